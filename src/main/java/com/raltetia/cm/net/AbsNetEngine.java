/*
 * Common contract each network engine implements to send requests, cancel them and shut down.
 */
package com.raltetia.cm.net;

public abstract class AbsNetEngine {
	public abstract void send(NRequest request);
	public abstract void cancel(NRequest request);
	public abstract void stop();
}

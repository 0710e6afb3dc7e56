/*
 * Runs Runnable requests on a fixed pool of four threads.
 */
package com.raltetia.cm.net.impl;

import com.raltetia.cm.net.AbsNetEngine;
import com.raltetia.cm.net.NRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 利用Runnable做的引擎实现
 */
public class NetEngineRunnable extends AbsNetEngine {

	private static final int MAX_THREAD_SIZE = 4;

	private ExecutorService mExecutor = Executors.newFixedThreadPool(MAX_THREAD_SIZE);

	@Override
	public void send(NRequest request) {
		// onStart fires on the caller's thread before queueing; the cast needs a request that
		// implements Runnable, as the file requests do.
		request.onStart();
		mExecutor.submit((Runnable) request);
	}

	@Override
	public void cancel(NRequest request) {
		// Only sets the cancel flag, which a running download checks between chunks.
		request.cancel();
	}

	@Override
	public void stop() {
		mExecutor.shutdownNow();
		mExecutor = null;
	}
}

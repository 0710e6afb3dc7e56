/*
 * Integer codes for message kinds: system messages and stock alerts.
 */
package com.syvador.doctor.xg;

public class MessageType {
    public static final int MESSAGE_SYSTEM = 0;
    public static final int MESSAGE_STOCK_ALERT = 1;
}

/*
 * Callback delivering an incoming SMS as its sender id and message text.
 */
package com.soltabex.interfaces;

public interface IncomingSmsListner {

    void onSmsReceived(String senderId, String sms);
}

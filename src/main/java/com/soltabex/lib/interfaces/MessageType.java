/*
 * Integer codes telling USSD messages (1) apart from SMS messages (2).
 */
package com.soltabex.lib.interfaces;

public interface MessageType {

  int USSD = 1;
  int SMS = 2;

}

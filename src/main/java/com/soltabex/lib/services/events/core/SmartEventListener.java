/*
 * Listener contract: declares handled event classes and receives matching events through listen.
 */
package com.soltabex.lib.services.events.core;

public interface SmartEventListener {

    public Class<? extends SmartEvent>[] getHandledEventClasses();

    public void listen(SmartEvent event);

}

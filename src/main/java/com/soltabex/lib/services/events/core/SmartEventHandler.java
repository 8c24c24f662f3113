/*
 * Contract for registering, unregistering and dispatching events; BasicEventHandler implements it.
 */
package com.soltabex.lib.services.events.core;

public interface SmartEventHandler {

    public void addListener(SmartEventListener listener);

    public void removeListener(SmartEventListener listener);

    public void triggerEvent(SmartEvent event);

}

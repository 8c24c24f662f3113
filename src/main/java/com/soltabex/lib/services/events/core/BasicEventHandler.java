/*
 * Routes events to listeners by the event's exact runtime class through one shared instance from
 * getInstance. addListener keeps one listener per listener class name and appends it to a
 * per-event-class list for each class returned by getHandledEventClasses. triggerEvent fetches the
 * list for event.getClass() and calls listen on each entry in registration order, so a subclass
 * event never reaches listeners registered for its parent class. removeListener prunes only the
 * per-event lists.
 */
package com.soltabex.lib.services.events.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicEventHandler implements SmartEventHandler {

    private static BasicEventHandler simpleEventHandler;
    /**
     * Keyed by listener class name, so a second listener of the same class replaces the first one
     * here.
     */
    private Map<String, SmartEventListener> smartListeners = new HashMap<String, SmartEventListener>();
    /**
     * Lists are created on first use and stay in the map even after they become empty.
     */
    private Map<Class<? extends SmartEvent>, List<SmartEventListener>> eventsToListeners = new HashMap<Class<? extends SmartEvent>, List<SmartEventListener>>();

    private BasicEventHandler() {
    }

    private void addEventToListener(Class<? extends SmartEvent> eventClass,
            SmartEventListener listener) {
        if (!eventsToListeners.containsKey(eventClass)) {
            ArrayList<SmartEventListener> listeners = new ArrayList<SmartEventListener>();
            eventsToListeners.put(eventClass, listeners);
        }
        eventsToListeners.get(eventClass).add(listener);
    }

    public static BasicEventHandler getInstance() {
        if (simpleEventHandler == null) {
            simpleEventHandler = new BasicEventHandler();
        }
        return simpleEventHandler;
    }

    public void addListener(SmartEventListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Event listener cannot be null");
        }
        String listenerKey = listener.getClass().getName();
        if (smartListeners.containsKey(listenerKey)) {
            // For an already registered class, removeListener runs with the incoming instance,
            // pruning entries equal to it before the map entry is overwritten.
            removeListener(listener);
        }
        smartListeners.put(listenerKey, listener);
        Class<? extends SmartEvent>[] eventList = listener.getHandledEventClasses();
        if (eventList.length > 0) {
            for (int i = 0; i < eventList.length; i++) {
                addEventToListener(eventList[i], listener);
            }
        }
    }

    public void removeListener(SmartEventListener listener) {
        for (Map.Entry<Class<? extends SmartEvent>, List<SmartEventListener>> eventListenerEntry : eventsToListeners
                .entrySet()) {
            List<SmartEventListener> listeners = eventListenerEntry.getValue();
            // List.remove drops only the first equal entry in each list; the smartListeners map is
            // left unchanged.
            listeners.remove(listener);
        }
    }

    public void triggerEvent(SmartEvent event) {
        List<SmartEventListener> listeners = eventsToListeners.get(event.getClass());
        if (listeners != null) {
            for (SmartEventListener listener : listeners) {
                listener.listen(event);
            }
        }
    }

}

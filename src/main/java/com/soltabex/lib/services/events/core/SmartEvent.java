/*
 * Marker type for events; dispatch keys on each implementer's class.
 */
package com.soltabex.lib.services.events.core;

public interface SmartEvent {

}

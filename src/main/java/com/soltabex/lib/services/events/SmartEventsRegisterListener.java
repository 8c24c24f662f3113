/*
 * Registers the UTM listener with the shared BasicEventHandler at most once per process; the
 * static flag turns later registerEvents calls into no-ops.
 */
package com.soltabex.lib.services.events;

import com.soltabex.lib.services.events.core.BasicEventHandler;
import com.soltabex.lib.services.events.services.UtmEventListner;

public class SmartEventsRegisterListener {
    private static boolean flag=false;

    public static void registerEvents() {
        if(!flag) {
            flag=true;
            registerUtmEvent();
        }
    }

    private static void registerUtmEvent(){
        BasicEventHandler.getInstance().addListener(UtmEventListner.getInstance());
    }
}

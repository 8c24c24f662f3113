// Stand-in for Fabric: keeps the kits the app starts, so each can be looked up by its class.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Fabric {

    private static Fabric singleton;

    private final Map<Class<? extends Kit>, Kit> kits = new HashMap<Class<? extends Kit>, Kit>();

    private Fabric() {
    }

    /**
     * Starts afresh with the given kits (and the kits inside kit groups).
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        Fabric fabric = new Fabric();
        for (Kit kit : kits) {
            fabric.add(kit);
        }
        singleton = fabric;
        return fabric;
    }

    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        if (singleton == null) {
            throw new IllegalStateException("Must Initialize Fabric before using singleton()");
        }
        return type.cast(singleton.kits.get(type));
    }

    private void add(Kit kit) {
        kits.put(kit.getClass(), kit);
        if (kit instanceof KitGroup) {
            for (Kit inner : ((KitGroup) kit).getKits()) {
                add(inner);
            }
        }
    }
}

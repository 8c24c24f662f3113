package com.soltabex.util;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Class maintained as java singleton to easily access google tag manager container holder from anywhere from the application
 */
public class ContainerHolderSingleton {

    private static ContainerHolder containerHolder;

    private ContainerHolderSingleton() {
    }

    /**
     * Returns null until setContainerHolder is called; each set replaces the previous holder.
     */
    public static ContainerHolder getContainerHolder() {
        return containerHolder;
    }

    public static void setContainerHolder(ContainerHolder c) {
        containerHolder = c;
    }
}

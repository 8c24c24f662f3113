// Stand-in for Google Tag Manager's ContainerHolder: holds the opened container.
package com.google.android.gms.tagmanager;

public class ContainerHolder {

    private final Container container;
    private ContainerAvailableListener listener;

    ContainerHolder(Container container) {
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    /**
     * Kept for a newer container; none ever arrives without Play services.
     */
    public void setContainerAvailableListener(ContainerAvailableListener listener) {
        this.listener = listener;
    }

    public interface ContainerAvailableListener {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }
}

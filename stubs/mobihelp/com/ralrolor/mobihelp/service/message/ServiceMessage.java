// Stand-in for the support desk SDK's service message: a ticket the user files, with the time it was written.
package com.ralrolor.mobihelp.service.message;

public class ServiceMessage {

    private String description;
    private long createdAt;

    public ServiceMessage() {
    }

    public ServiceMessage(String description) {
        this.description = description;
        this.createdAt = System.currentTimeMillis();
    }

    public String getDescription() {
        return description;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}

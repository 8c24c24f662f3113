/*
 * Holds a list of entries, each pairing a service provider with a whole-number amount.
 */
package com.soltabex.model;

import java.util.List;

public class AmountLimitModel {

    private List<DataEntity> data;

    /**
     * Reads the data field despite the BodyList name; null until set.
     */
    public List<DataEntity> getBodyList() {
        return data;
    }

    public void setBodyList(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * The fields are package-private, and setAmt and getAmt reach the amount field.
     */
    public static class DataEntity {

        String serviceProvider;
        int amount;

        public void setAmt(int amount) {
            this.amount = amount;
        }

        public int getAmt() {
            return amount;
        }

        public String getServiceProvider() {
            return serviceProvider;
        }

        public void setServiceProvider(String serviceProvider) {
            this.serviceProvider = serviceProvider;
        }
    }
}

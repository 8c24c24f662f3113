package com.soltabex.lib.model;

import java.util.List;

/**
 * The user's stored card tokens with the merchant hash of each, for one-click card payments.
 */
public class MerchantHashModel {

    private HeaderEntity header;
    private BodyEntity body;

    public HeaderEntity getHeader() {
        return header;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class HeaderEntity {
        private String status;

        public String getStatus() {
            return status;
        }
    }

    public static class BodyEntity {
        private List<DataEntity> dataEntity;

        public List<DataEntity> getDataEntity() {
            return dataEntity;
        }

        public static class DataEntity {
            private String card_token;
            private String merchant_hash;

            public String getCard_token() {
                return card_token;
            }

            public String getMerchant_hash() {
                return merchant_hash;
            }
        }
    }
}

package com.soltabex.lib.model;

import java.util.List;

/**
 * Response of the MNP lookup: the current circle and service provider of each phone number asked
 * for in an MNPRequest.
 */
public class CallClassificationMNP {

    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public static class BodyEntity {
        private List<PhoneDataEntity> phoneData;

        public List<PhoneDataEntity> getPhoneData() {
            return phoneData;
        }

        public static class PhoneDataEntity {
            private String phone;
            private String circleName;
            private String spName;

            public String getPhone() {
                return phone;
            }

            public String getCircleName() {
                return circleName;
            }

            public String getSpName() {
                return spName;
            }
        }
    }
}

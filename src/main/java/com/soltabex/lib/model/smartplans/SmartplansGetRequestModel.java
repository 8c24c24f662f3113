/*
 * Pairs a SmartplanHeaderEntity with a body for a smartplan fetch request. The body wraps the same
 * SmartPlansJsonObject type that SmartplansBeanRequestJson carries, so one filled object can go
 * into either request.
 */
package com.soltabex.lib.model.smartplans;

import com.soltabex.lib.model.SmartplanHeaderEntity;

public class SmartplansGetRequestModel {

    private GetSmartplanBodyEntity body;

    private SmartplanHeaderEntity header;

    public GetSmartplanBodyEntity getBody() {
        return body;
    }

    public SmartplanHeaderEntity getHeader() {
        return header;
    }

    public void setBody(GetSmartplanBodyEntity body) {
        this.body = body;
    }

    public void setHeader(SmartplanHeaderEntity header) {
        this.header = header;
    }

    public static class GetSmartplanBodyEntity {

        private SmartplansBeanRequestJson.SmartPlansJsonObject smartPlans;

        /**
         * The accessor names differ from the field name smartPlans, but they read and write that
         * field.
         */
        public SmartplansBeanRequestJson.SmartPlansJsonObject getSmartplansBeanJson() {
            return smartPlans;
        }

        public void setSmartplansBeanJson(SmartplansBeanRequestJson.SmartPlansJsonObject smartPlans) {
            this.smartPlans = smartPlans;
        }
    }

}

/*
 * Holds a request payload in which an outer object wraps one SmartPlansJsonObject. The inner
 * object carries device and user identifiers, a day-from-install count and a list of
 * SmartPlansBeanNew entries. Both levels use a field called smartPlans: the outer one holds the
 * nested object and the inner one holds the list. All members are plain getters and setters with
 * no checks.
 */
package com.soltabex.lib.model.smartplans;

import java.util.List;

public class SmartplansBeanRequestJson {

    private SmartPlansJsonObject smartPlans;

    public SmartPlansJsonObject getSmartPlans() {
        return smartPlans;
    }

    public void setSmartPlans(SmartPlansJsonObject smartPlans) {
        this.smartPlans = smartPlans;
    }

    /**
     * Static, so it can be built without an outer instance; SmartplansGetRequestModel reuses it as
     * its body content.
     */
    public static class SmartPlansJsonObject {
        private String androidId;
        /**
         * Stays 0 if the setter is never called, because it is a primitive int.
         */
        private int dayFromInstall;
        private String hostId;
        private List<SmartPlansBeanNew> smartPlans;
        private String ssoId;

        public String getAndroidId() {
            return androidId;
        }

        public int getDayFromInstall() {
            return dayFromInstall;
        }

        public String getHostId() {
            return hostId;
        }

        public List<SmartPlansBeanNew> getSmartPlans() {
            return smartPlans;
        }

        public String getSsoId() {
            return ssoId;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public void setDayFromInstall(int dayFromInstall) {
            this.dayFromInstall = dayFromInstall;
        }

        public void setHostId(String hostId) {
            this.hostId = hostId;
        }

        /**
         * Stores the caller's list reference, so later changes the caller makes to that list show
         * up here too.
         */
        public void setSmartPlans(List<SmartPlansBeanNew> smartPlans) {
            this.smartPlans = smartPlans;
        }

        public void setSsoId(String ssoId) {
            this.ssoId = ssoId;
        }
        
    }
}

/*
 * Persists one connection's preference settings as a Realm object, which SmartPlansBeanNew links
 * through its connectionPreference field. The public accessors go through realmGet$ and realmSet$,
 * so a managed proxy serves values from the database while a plain instance uses its own fields.
 * The class is also Serializable, and Java serialization writes the fields declared here.
 */
package com.soltabex.lib.model.smartplans;

import io.realm.RealmObject;
import io.realm.SmartplanConnectionPreferenceBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class SmartplanConnectionPreferenceBean extends RealmObject implements SmartplanConnectionPreferenceBeanRealmProxyInterface, Serializable {

    /**
     * The id fields are plain ints with no range checks, and any id never set reads 0.
     */
    private int serviceTypeId;
    /**
     * Reached through isIsDataSim and setIsDataSim, names built from the field name isDataSim.
     */
    private boolean isDataSim;
    private int serviceProviderId;
    private int circleId;
    private String dataPreference;

    /**
     * Injects an object context only when the instance is a Realm proxy. A plain new instance
     * skips the call and keeps default field values.
     */
    public SmartplanConnectionPreferenceBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getServiceTypeId() {
        return realmGet$serviceTypeId();
    }

    public void setServiceTypeId(int serviceTypeId) {
        realmSet$serviceTypeId(serviceTypeId);
    }

    public boolean isIsDataSim() {
        return realmGet$isDataSim();
    }

    public void setIsDataSim(boolean isDataSim) {
        realmSet$isDataSim(isDataSim);
    }

    public int getServiceProviderId() {
        return realmGet$serviceProviderId();
    }

    public void setServiceProviderId(int serviceProviderId) {
        realmSet$serviceProviderId(serviceProviderId);
    }

    public int getCircleId() {
        return realmGet$circleId();
    }

    public void setCircleId(int circleId) {
        realmSet$circleId(circleId);
    }

    public String getDataPreference() {
        return realmGet$dataPreference();
    }

    public void setDataPreference(String dataPreference) {
        realmSet$dataPreference(dataPreference);
    }

    /**
     * Unmanaged fallbacks that read or write the field directly. A managed proxy overrides all ten
     * of these methods.
     */
    @Override
    public int realmGet$serviceTypeId() {
        return serviceTypeId;
    }

    @Override
    public void realmSet$serviceTypeId(int n) {
        serviceTypeId = n;
    }

    @Override
    public boolean realmGet$isDataSim() {
        return isDataSim;
    }

    @Override
    public void realmSet$isDataSim(boolean b) {
        isDataSim = b;
    }

    @Override
    public int realmGet$serviceProviderId() {
        return serviceProviderId;
    }

    @Override
    public void realmSet$serviceProviderId(int n) {
        this.serviceProviderId = n;
    }

    @Override
    public int realmGet$circleId() {
        return circleId;
    }

    @Override
    public void realmSet$circleId(int n) {
        this.circleId = n;
    }

    @Override
    public String realmGet$dataPreference() {
        return dataPreference;
    }

    @Override
    public void realmSet$dataPreference(String dataPreference) {
        this.dataPreference = dataPreference;
    }
}

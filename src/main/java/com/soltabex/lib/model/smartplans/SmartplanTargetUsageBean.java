/*
 * Persists target usage figures (std, data, local and sms) as a Realm object that
 * SmartPlansBeanNew links through targetUsage. The getters and setters pass through realmGet$ and
 * realmSet$, so a managed proxy serves values from the database while a plain instance uses its
 * own fields. Only data is a double; the other three are ints and cannot hold fractions.
 */
package com.soltabex.lib.model.smartplans;

import io.realm.RealmObject;
import io.realm.SmartplanTargetUsageBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class SmartplanTargetUsageBean extends RealmObject implements SmartplanTargetUsageBeanRealmProxyInterface, Serializable {

    private int std;
    private double data;
    private int local;
    private int sms;

    /**
     * Injects the object context only when the instance is a Realm proxy. A plain new instance
     * skips the call, and its fields start at 0 or 0.0.
     */
    public SmartplanTargetUsageBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getStd() {
        return realmGet$std();
    }

    public void setStd(int std) {
        realmSet$std(std);
    }

    public double getData() {
        return realmGet$data();
    }

    public void setData(double data) {
        realmSet$data(data);
    }

    public int getLocal() {
        return realmGet$local();
    }

    public void setLocal(int local) {
        realmSet$local(local);
    }

    public int getSms() {
        return realmGet$sms();
    }

    public void setSms(int sms) {
        realmSet$sms(sms);
    }

    /**
     * Field-level bodies for the unmanaged case. Realm's proxy overrides all eight of these
     * methods for a managed instance.
     */
    @Override
    public int realmGet$std() {
        return std;
    }

    @Override
    public void realmSet$std(int std) {
        this.std = std;
    }

    @Override
    public double realmGet$data() {
        return data;
    }

    @Override
    public void realmSet$data(double data) {
        this.data = data;
    }

    @Override
    public int realmGet$local() {
        return local;
    }

    @Override
    public void realmSet$local(int local) {
        this.local = local;
    }

    @Override
    public int realmGet$sms() {
        return sms;
    }

    @Override
    public void realmSet$sms(int sms) {
        this.sms = sms;
    }
}

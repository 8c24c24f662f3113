/*
 * Stores one smart-plan record for a connection as a Realm entity, linking two other Realm
 * objects: a SmartplanConnectionPreferenceBean and a SmartplanTargetUsageBean. Each public getter
 * and setter calls the matching realmGet$ or realmSet$ method instead of touching its field
 * directly. On a plain instance those methods read and write the fields declared here. On a
 * managed instance, Realm's proxy subclass overrides them to read and write the database. The
 * constructor prepares a proxy's object context so that these overridden accessors have one to
 * use.
 */
package com.soltabex.lib.model.smartplans;

import io.realm.RealmObject;
import io.realm.SmartPlansBeanNewRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Implementing the proxy interface gives every persisted field a realmGet$/realmSet$ pair. A
 * managed proxy overrides each pair, so the private fields below hold values only while the object
 * is unmanaged.
 */
public class SmartPlansBeanNew extends RealmObject implements SmartPlansBeanNewRealmProxyInterface {

    /**
     * Carries no annotation in this class, so nothing here marks it as a primary key or index.
     */
    private int deviceSmartPlanUid;

    private String connectionId;
    /**
     * Stored under the name isConnectionActive but reached through isSmartplanActive and
     * setSmartplanActive, so the public accessor names differ from the stored field name.
     */
    private boolean isConnectionActive;
    private String connectionType;
    private String smartPlanType;
    private long orderId;
    private String orderStatus;
    /**
     * This field and targetUsage point to other RealmObject types, so they persist as links to
     * separate objects. Either one reads null when it was never set.
     */
    private SmartplanConnectionPreferenceBean connectionPreference;
    private int rechargeCount;
    private int numDays;
    /**
     * Kept as a String rather than a numeric time, so this class does no parsing or ordering of
     * it.
     */
    private String rechargeTxStamp;
    private SmartplanTargetUsageBean targetUsage;
    private int slotId;


    /**
     * A plain new instance fails the instanceof test and does nothing here. Only a Realm proxy
     * instance gets its object context injected, and that has to be in place before its overridden
     * accessors run.
     */
    public SmartPlansBeanNew() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getConnectionId() {
        return realmGet$connectionId();
    }

    public void setConnectionId(String connectionId) {
        realmSet$connectionId(connectionId);
    }

    /**
     * Goes through the overridable getter, so a managed copy returns the stored database value
     * instead of the field's default of false.
     */
    public boolean isSmartplanActive() {
        return realmGet$isConnectionActive();
    }

    public void setSmartplanActive(boolean smartplanActive) {
        realmSet$isConnectionActive(smartplanActive);
    }

    public String getConnectionType() {
        return realmGet$connectionType();
    }

    public void setConnectionType(String connectionType) {
        realmSet$connectionType(connectionType);
    }

    public String getSmartPlanType() {
        return realmGet$smartPlanType();
    }

    public void setSmartPlanType(String smartPlanType) {
        realmSet$smartPlanType(smartPlanType);
    }

    public long getOrderId() {
        return realmGet$orderId();
    }

    public void setOrderId(long orderId) {
        realmSet$orderId(orderId);
    }

    public int getDeviceSmartPlanUid() {
        return realmGet$deviceSmartPlanUid();
    }

    public void setDeviceSmartPlanUid(int deviceSmartPlanUid) {
        realmSet$deviceSmartPlanUid(deviceSmartPlanUid);
    }

    public String getOrderStatus() {
        return realmGet$orderStatus();
    }

    public void setOrderStatus(String orderStatus) {
        realmSet$orderStatus(orderStatus);
    }

    public SmartplanConnectionPreferenceBean getConnectionPreference() {
        return realmGet$connectionPreference();
    }

    public void setConnectionPreference(SmartplanConnectionPreferenceBean connectionPreference) {
        realmSet$connectionPreference(connectionPreference);
    }

    public int getRechargeCount() {
        return realmGet$rechargeCount();
    }

    public void setRechargeCount(int rechargeCount) {
        realmSet$rechargeCount(rechargeCount);
    }

    public int getNumDays() {
        return realmGet$numDays();
    }

    public void setNumDays(int numDays) {
        realmSet$numDays(numDays);
    }

    public String getRechargeTxStamp() {
        return realmGet$rechargeTxStamp();
    }

    public void setRechargeTxStamp(String rechargeTxStamp) {
        realmSet$rechargeTxStamp(rechargeTxStamp);
    }

    public SmartplanTargetUsageBean getTargetUsage() {
        return realmGet$targetUsage();
    }

    public void setTargetUsage(SmartplanTargetUsageBean targetUsage) {
        realmSet$targetUsage(targetUsage);
    }

    public int getSlotId() {
        return realmGet$slotId();
    }

    public void setSlotId(int slotId) {
        realmSet$slotId(slotId);
    }

    /**
     * These realmGet$/realmSet$ bodies are the unmanaged fallback and simply read or write the
     * field. Calling a private field directly from the public accessors would skip Realm's
     * override on a managed proxy.
     */
    @Override
    public String realmGet$connectionId() {
        return connectionId;
    }

    @Override
    public void realmSet$connectionId(String s) {
        this.connectionId = s;
    }

    @Override
    public boolean realmGet$isConnectionActive() {
        return isConnectionActive;
    }

    @Override
    public void realmSet$isConnectionActive(boolean b) {
        this.isConnectionActive = b;
    }

    @Override
    public String realmGet$connectionType() {
        return connectionType;
    }

    @Override
    public void realmSet$connectionType(String s) {
        this.connectionType = s;
    }

    @Override
    public String realmGet$smartPlanType() {
        return smartPlanType;
    }

    @Override
    public void realmSet$smartPlanType(String s) {
        this.smartPlanType = s;
    }

    @Override
    public long realmGet$orderId() {
        return orderId;
    }

    @Override
    public void realmSet$orderId(long n) {
        this.orderId = n;
    }

    @Override
    public String realmGet$orderStatus() {
        return orderStatus;
    }

    @Override
    public void realmSet$orderStatus(String s) {
        this.orderStatus = s;
    }

    @Override
    public SmartplanConnectionPreferenceBean realmGet$connectionPreference() {
        return connectionPreference;
    }

    /**
     * Keeps the reference as passed, so a later change made through the same
     * SmartplanConnectionPreferenceBean object shows here while the record is unmanaged.
     */
    @Override
    public void realmSet$connectionPreference(SmartplanConnectionPreferenceBean smartplanConnectionPreferenceBean) {
        this.connectionPreference = smartplanConnectionPreferenceBean;
    }

    @Override
    public int realmGet$rechargeCount() {
        return rechargeCount;
    }

    @Override
    public void realmSet$rechargeCount(int n) {
        this.rechargeCount = n;
    }

    @Override
    public int realmGet$numDays() {
        return numDays;
    }

    @Override
    public void realmSet$numDays(int n) {
        this.numDays = n;
    }

    @Override
    public String realmGet$rechargeTxStamp() {
        return rechargeTxStamp;
    }

    @Override
    public void realmSet$rechargeTxStamp(String s) {
        this.rechargeTxStamp = s;

    }

    @Override
    public SmartplanTargetUsageBean realmGet$targetUsage() {
        return targetUsage;
    }

    @Override
    public void realmSet$targetUsage(SmartplanTargetUsageBean smartplanTargetUsageBean) {
        this.targetUsage = smartplanTargetUsageBean;
    }

    @Override
    public int realmGet$slotId() {
        return slotId;
    }

    @Override
    public void realmSet$slotId(int n) {
        this.slotId = n;
    }

    @Override
    public int realmGet$deviceSmartPlanUid() {
        return deviceSmartPlanUid;
    }

    /**
     * Like the other setters, it writes the field directly only on an unmanaged instance. A proxy
     * instance sends the value to the database instead.
     */
    public void realmSet$deviceSmartPlanUid(int deviceSmartPlanUid) {
        this.deviceSmartPlanUid = deviceSmartPlanUid;
    }
}

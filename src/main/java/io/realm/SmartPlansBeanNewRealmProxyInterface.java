// Stands in for the field accessor interface that Realm generates for SmartPlansBeanNew.
package io.realm;

import com.soltabex.lib.model.smartplans.SmartplanConnectionPreferenceBean;
import com.soltabex.lib.model.smartplans.SmartplanTargetUsageBean;

public interface SmartPlansBeanNewRealmProxyInterface {
    String realmGet$connectionId();
    void realmSet$connectionId(String s);
    boolean realmGet$isConnectionActive();
    void realmSet$isConnectionActive(boolean b);
    String realmGet$connectionType();
    void realmSet$connectionType(String s);
    String realmGet$smartPlanType();
    void realmSet$smartPlanType(String s);
    long realmGet$orderId();
    void realmSet$orderId(long n);
    String realmGet$orderStatus();
    void realmSet$orderStatus(String s);
    SmartplanConnectionPreferenceBean realmGet$connectionPreference();
    void realmSet$connectionPreference(SmartplanConnectionPreferenceBean smartplanConnectionPreferenceBean);
    int realmGet$rechargeCount();
    void realmSet$rechargeCount(int n);
    int realmGet$numDays();
    void realmSet$numDays(int n);
    String realmGet$rechargeTxStamp();
    void realmSet$rechargeTxStamp(String s);
    SmartplanTargetUsageBean realmGet$targetUsage();
    void realmSet$targetUsage(SmartplanTargetUsageBean smartplanTargetUsageBean);
    int realmGet$slotId();
    void realmSet$slotId(int n);
    int realmGet$deviceSmartPlanUid();
}

// Stands in for the field accessor interface that Realm generates for SmartplanTargetUsageBean.
package io.realm;

public interface SmartplanTargetUsageBeanRealmProxyInterface {
    int realmGet$std();
    void realmSet$std(int std);
    double realmGet$data();
    void realmSet$data(double data);
    int realmGet$local();
    void realmSet$local(int local);
    int realmGet$sms();
    void realmSet$sms(int sms);
}

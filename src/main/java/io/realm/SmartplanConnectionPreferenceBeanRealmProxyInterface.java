// Stands in for the field accessor interface that Realm generates for SmartplanConnectionPreferenceBean.
package io.realm;

public interface SmartplanConnectionPreferenceBeanRealmProxyInterface {
    int realmGet$serviceTypeId();
    void realmSet$serviceTypeId(int n);
    boolean realmGet$isDataSim();
    void realmSet$isDataSim(boolean b);
    int realmGet$serviceProviderId();
    void realmSet$serviceProviderId(int n);
    int realmGet$circleId();
    void realmSet$circleId(int n);
    String realmGet$dataPreference();
    void realmSet$dataPreference(String dataPreference);
}

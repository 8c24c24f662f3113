// Stands in for the field accessor interface that Realm generates for UtmEntryData.
package io.realm;

import java.util.Date;

public interface UtmEntryDataRealmProxyInterface {
    String realmGet$id();
    String realmGet$androidId();
    String realmGet$ssoId();
    String realmGet$otpMode();
    String realmGet$googleAdId();
    String realmGet$imei();
    String realmGet$simNo();
    String realmGet$macAddress();
    String realmGet$appVersion();
    String realmGet$utmSource();
    String realmGet$utmMedium();
    String realmGet$tag();
    Date realmGet$capturedTime();
    Date realmGet$createdTime();
    Date realmGet$lastUpdateTime();
    boolean realmGet$isUninstalled();
    Date realmGet$lastAppOpenTimestamp();
    Date realmGet$installTimesStamp();
    void realmSet$id(String str);
    void realmSet$androidId(String str);
    void realmSet$ssoId(String str);
    void realmSet$otpMode(String str);
    void realmSet$googleAdId(String str);
    void realmSet$imei(String str);
    void realmSet$simNo(String str);
    void realmSet$macAddress(String str);
    void realmSet$appVersion(String str);
    void realmSet$utmSource(String str);
    void realmSet$utmMedium(String str);
    void realmSet$tag(String str);
    void realmSet$capturedTime(Date date);
    void realmSet$createdTime(Date date);
    void realmSet$lastUpdateTime(Date date);
    void realmSet$isUninstalled(boolean isUninstalled);
    void realmSet$lastAppOpenTimestamp(Date date);
    void realmSet$installTimesStamp(Date date);
}

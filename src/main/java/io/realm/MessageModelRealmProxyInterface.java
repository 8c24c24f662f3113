// Stands in for the field accessor interface that Realm generates for MessageModel.
package io.realm;

public interface MessageModelRealmProxyInterface {
    Integer realmGet$circleId();
    String realmGet$date_in_string();
    String realmGet$displayMessage();
    long realmGet$id();
    boolean realmGet$isParsed();
    String realmGet$originalMessage();
    Integer realmGet$patternId();
    String realmGet$senderAddress();
    Integer realmGet$serviceProviderId();
    Integer realmGet$simId();
    String realmGet$subscriptionId();
    long realmGet$timestamp();
    int realmGet$type();
    boolean realmGet$updatedOnServer();
    void realmSet$circleId(Integer circleId);
    void realmSet$date_in_string(String date_in_string);
    void realmSet$displayMessage(String displayMessage);
    void realmSet$isParsed(boolean isParsed);
    void realmSet$originalMessage(String originalMessage);
    void realmSet$patternId(Integer patternId);
    void realmSet$senderAddress(String senderAddress);
    void realmSet$serviceProviderId(Integer serviceProviderId);
    void realmSet$simId(Integer simId);
    void realmSet$subscriptionId(String subscriptionId);
    void realmSet$timestamp(long timestamp);
    void realmSet$type(int type);
    void realmSet$updatedOnServer(boolean updatedOnServer);
}

/*
 * Stores one message record as a Realm object: fourteen private fields hold its text, sender,
 * numeric ids, a timestamp, a date string, a type code and two flags. Each public getter and
 * setter goes through the realmGet$ or realmSet$ accessor of the same field instead of touching
 * the field, and those accessors are the only code that reads or writes the fields. A subclass
 * that overrides the accessors therefore changes what every public getter and setter sees, without
 * any change to callers. The constructor is the only code that checks for such a subclass.
 */
package com.soltabex.lib.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.MessageModelRealmProxyInterface;

/**
 * Implementing MessageModelRealmProxyInterface is what declares the realmGet$/realmSet$ pairs
 * below, which are the storage path for every field.
 */
public class MessageModel extends RealmObject implements MessageModelRealmProxyInterface {

    private String subscriptionId;
    /**
     * simId, serviceProviderId, circleId and patternId are boxed Integer, so they start as null
     * and can hold null; a caller that unboxes one of them to int gets a NullPointerException when
     * it is null.
     */
    private Integer simId;
    /**
     * Until set, isParsed and updatedOnServer are false, id, timestamp and type are 0, and the
     * String fields are null.
     */
    private boolean isParsed;
    private boolean updatedOnServer;
    private String displayMessage;
    private Integer serviceProviderId;
    private Integer circleId;
    private String senderAddress;
    private long id;
    private String originalMessage;
    private Integer patternId;
    private long timestamp;
    private String date_in_string;
    private int type;


    /**
     * The call below runs only when this instance also implements RealmObjectProxy. A plain
     * MessageModel skips it.
     */
    public MessageModel() {
        // realm$injectObjectContext is declared on RealmObjectProxy, so the cast is needed; it is
        // reached only after instanceof has passed, which keeps a plain instance from throwing
        // ClassCastException.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Integer getCircleId() {
        return realmGet$circleId();
    }

    public String getDate_in_string() {
        return realmGet$date_in_string();
    }

    public String getDisplayMessage() {
        return realmGet$displayMessage();
    }

    public long getId() {
        return realmGet$id();
    }

    public String getOriginalMessage() {
        return realmGet$originalMessage();
    }

    public Integer getPatternId() {
        return realmGet$patternId();
    }

    public String getSenderAddress() {
        return realmGet$senderAddress();
    }

    public Integer getServiceProviderId() {
        return realmGet$serviceProviderId();
    }

    public Integer getSimId() {
        return realmGet$simId();
    }

    public String getSubscriptionId() {
        return realmGet$subscriptionId();
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public int getType() {
        return realmGet$type();
    }

    /**
     * Boolean getters take the is prefix: isParsed reads field isParsed and pairs with setParsed,
     * while isUpdatedOnServer reads field updatedOnServer and pairs with setUpdatedOnServer.
     */
    public boolean isParsed() {
        return realmGet$isParsed();
    }

    public boolean isUpdatedOnServer() {
        return realmGet$updatedOnServer();
    }

    /**
     * Each realmGet$ accessor returns its plain field as stored; for the Integer fields that can
     * be null.
     */
    @Override
    public Integer realmGet$circleId() {
        return circleId;
    }

    @Override
    public String realmGet$date_in_string() {
        return date_in_string;
    }

    @Override
    public String realmGet$displayMessage() {
        return displayMessage;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isParsed() {
        return isParsed;
    }

    @Override
    public String realmGet$originalMessage() {
        return originalMessage;
    }

    @Override
    public Integer realmGet$patternId() {
        return patternId;
    }

    @Override
    public String realmGet$senderAddress() {
        return senderAddress;
    }

    @Override
    public Integer realmGet$serviceProviderId() {
        return serviceProviderId;
    }

    @Override
    public Integer realmGet$simId() {
        return simId;
    }

    @Override
    public String realmGet$subscriptionId() {
        return subscriptionId;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public boolean realmGet$updatedOnServer() {
        return updatedOnServer;
    }

    /**
     * Each realmSet$ accessor stores its argument as given, with no null or range check, so null
     * is accepted for the String and Integer fields.
     */
    @Override
    public void realmSet$circleId(Integer circleId) {
        this.circleId = circleId;
    }

    @Override
    public void realmSet$date_in_string(String date_in_string) {
        this.date_in_string = date_in_string;
    }

    @Override
    public void realmSet$displayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public void realmSet$id(long realId) {
        this.id = realId;
    }

    @Override
    public void realmSet$isParsed(boolean isParsed) {
        this.isParsed = isParsed;
    }

    @Override
    public void realmSet$originalMessage(String originalMessage) {
        this.originalMessage = originalMessage;
    }

    @Override
    public void realmSet$patternId(Integer patternId) {
        this.patternId = patternId;
    }

    @Override
    public void realmSet$senderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    @Override
    public void realmSet$serviceProviderId(Integer serviceProviderId) {
        this.serviceProviderId = serviceProviderId;
    }

    @Override
    public void realmSet$simId(Integer simId) {
        this.simId = simId;
    }

    @Override
    public void realmSet$subscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$updatedOnServer(boolean updatedOnServer) {
        this.updatedOnServer = updatedOnServer;
    }

    /**
     * The public setters mirror the getters: each forwards to the realmSet$ of the matching field,
     * so a subclass override of an accessor applies to writes as well as reads.
     */
    public void setCircleId(Integer circleId) {
        realmSet$circleId(circleId);
    }

    public void setDate_in_string(String date_in_string) {
        realmSet$date_in_string(date_in_string);
    }

    public void setDisplayMessage(String displayMessage) {
        realmSet$displayMessage(displayMessage);
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setOriginalMessage(String originalMessage) {
        realmSet$originalMessage(originalMessage);
    }

    public void setParsed(boolean parsed) {
        realmSet$isParsed(parsed);
    }

    public void setPatternId(Integer patternId) {
        realmSet$patternId(patternId);
    }

    public void setSenderAddress(String senderAddress) {
        realmSet$senderAddress(senderAddress);
    }

    public void setServiceProviderId(Integer serviceProviderId) {
        realmSet$serviceProviderId(serviceProviderId);
    }

    public void setSimId(Integer simId) {
        realmSet$simId(simId);
    }

    public void setSubscriptionId(String subscriptionId) {
        realmSet$subscriptionId(subscriptionId);
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public void setUpdatedOnServer(boolean updatedOnServer) {
        realmSet$updatedOnServer(updatedOnServer);
    }
}

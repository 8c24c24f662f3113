package com.soltabex.lib.model;

/**
 * One quick-help entry of a SIM slot. type is 1 for a USSD code and 2 for a service request (0
 * when the entry is neither). The default codes keep the server's values; the updated codes are
 * the ones in use, as the user may edit them.
 */
public class USSDDetailModel {

    private int slotNum;
    private String title;
    private String description;
    private int type;
    private String defaultDialCode;
    private String updatedDialCode;
    private String dialInstruction;
    private String defaultSMSCode;
    private String updatedSMSCode;
    private String smsMessage;
    private String smsInstruction;

    public int getSlotNum() {
        return slotNum;
    }

    public void setSlotNum(int slotNum) {
        this.slotNum = slotNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDefaultDialCode() {
        return defaultDialCode;
    }

    public void setDefaultDialCode(String defaultDialCode) {
        this.defaultDialCode = defaultDialCode;
    }

    public String getUpdatedDialCode() {
        return updatedDialCode;
    }

    public void setUpdatedDialCode(String updatedDialCode) {
        this.updatedDialCode = updatedDialCode;
    }

    public String getDialInstruction() {
        return dialInstruction;
    }

    public void setDialInstruction(String dialInstruction) {
        this.dialInstruction = dialInstruction;
    }

    public String getDefaultSMSCode() {
        return defaultSMSCode;
    }

    public void setDefaultSMSCode(String defaultSMSCode) {
        this.defaultSMSCode = defaultSMSCode;
    }

    public String getUpdatedSMSCode() {
        return updatedSMSCode;
    }

    public void setUpdatedSMSCode(String updatedSMSCode) {
        this.updatedSMSCode = updatedSMSCode;
    }

    public String getSmsMessage() {
        return smsMessage;
    }

    public void setSmsMessage(String smsMessage) {
        this.smsMessage = smsMessage;
    }

    public String getSmsInstruction() {
        return smsInstruction;
    }

    public void setSmsInstruction(String smsInstruction) {
        this.smsInstruction = smsInstruction;
    }

    /**
     * The entry as named in a report: its title and the code in use (dial code first, else SMS
     * code).
     */
    public String getString() {
        String code = updatedDialCode != null && updatedDialCode.length() != 0 ? updatedDialCode : updatedSMSCode;
        return code == null || code.length() == 0 ? title : title + " (" + code + ")";
    }
}

package com.soltabex.lib.model;

/**
 * One row of the device's SIM table: row id, display name, ICC id and slot.
 */
public class SimInfo {

    private int id_;
    private String display_name;
    private String icc_id;
    private int slot;

    public SimInfo(int id_, String display_name, String icc_id, int slot) {
        this.id_ = id_;
        this.display_name = display_name;
        this.icc_id = icc_id;
        this.slot = slot;
    }

    public int getId_() {
        return id_;
    }

    public int getSlot() {
        return slot;
    }

    @Override
    public String toString() {
        return "SimInfo{id_=" + id_ + ", display_name=" + display_name + ", icc_id=" + icc_id + ", slot=" + slot + "}";
    }
}

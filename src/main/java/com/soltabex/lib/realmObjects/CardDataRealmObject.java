/*
 * Realm record for the core of a card: visibility, numeric id, name, parent id, a fixed-position
 * flag and an update timestamp. These are the same six fields CardDataModelObject carries, without
 * its ranking values. Fields are package-private, so code in this package can read and write them
 * directly without going through the accessors.
 */
package com.soltabex.lib.realmObjects;

import io.realm.RealmObject;

public class CardDataRealmObject extends RealmObject{

    int card_visibility;

    int card_id;

    /**
     * Human readable name of the card
     */
    String card_name;

    /*
        ID of the parent card
     */
    int parent_card_id;

    /**
     * An int like card_visibility; any value is accepted, with no range check.
     */
    int pos_fixed;

    long update_timestamp;

    public int getCard_visibility() {
        return card_visibility;
    }

    public void setCard_visibility(int card_visibility) {
        this.card_visibility = card_visibility;
    }

    public int getCard_id() {
        return card_id;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public int getParent_card_id() {
        return parent_card_id;
    }

    public void setParent_card_id(int parent_card_id) {
        this.parent_card_id = parent_card_id;
    }

    public int getPos_fixed() {
        return pos_fixed;
    }

    public void setPos_fixed(int pos_fixed) {
        this.pos_fixed = pos_fixed;
    }

    public long getUpdate_timestamp() {
        return update_timestamp;
    }

    public void setUpdate_timestamp(long update_timestamp) {
        this.update_timestamp = update_timestamp;
    }
}

package com.soltabex.lib.model;

/**
 * One home card as listed in the raw carddata resources (field names are the JSON keys), or as
 * built from a stored card for the ranking. child_card is a card shown together with this one.
 */
public class CardDataModel {

    private int card_id;
    private String card_name;
    private int parent_card_id;
    private int card_visibility;
    private int pos_fixed;
    private CardDataModel child_card;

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

    public int getCard_visibility() {
        return card_visibility;
    }

    public int getPos_fixed() {
        return pos_fixed;
    }

    public void setPos_fixed(int pos_fixed) {
        this.pos_fixed = pos_fixed;
    }

    public CardDataModel getChild_card() {
        return child_card;
    }
}

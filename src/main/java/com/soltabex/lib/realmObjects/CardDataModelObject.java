/*
 * Realm record describing one card together with the values used to rank it: visibility and
 * position flags, context and recency requirements, a context coefficient, fallback priority and
 * values, a score, card data held as a String, and a category name. A card may link to one child
 * card of the same type, so records can form a chain. Fields are private and reached only through
 * the paired getters and setters, which store values as given without checks.
 */
package com.soltabex.lib.realmObjects;

import io.realm.RealmObject;

public class CardDataModelObject extends RealmObject {

    private int card_visibility;

    private int card_id;

    private String card_name;

    private int parent_card_id;

    private int pos_fixed;

    /**
     * A link to another CardDataModelObject. Null means no child, and calling getChild_card
     * repeatedly walks the chain until it reaches a null link.
     */
    private CardDataModelObject child_card;

    private int context_calc_reqd;

    private int receny_calc_reqd;

    private String view_card;

    private String exclude_card;

    /**
     * Held as a double although score is a float; both setCoeff_context overloads write here.
     */
    private double coeff_context;

    private int priority_fallback;

    private int val_context_fallback;

    private int val_recency_fallback;

    /**
     * Single-precision value set from outside; nothing in this class computes or clamps it.
     */
    private float score;

    private String card_data;

    private String category_name;

    /**
     * Same name and type as the timestamp in CardDataRealmObject; no unit is fixed here.
     */
    private long update_timestamp;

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

    public CardDataModelObject getChild_card() {
        return child_card;
    }

    public void setChild_card(CardDataModelObject child_card) {
        this.child_card = child_card;
    }

    public int getContext_calc_reqd() {
        return context_calc_reqd;
    }

    public void setContext_calc_reqd(int context_calc_reqd) {
        this.context_calc_reqd = context_calc_reqd;
    }

    public int getReceny_calc_reqd() {
        return receny_calc_reqd;
    }

    public void setReceny_calc_reqd(int receny_calc_reqd) {
        this.receny_calc_reqd = receny_calc_reqd;
    }

    public String getView_card() {
        return view_card;
    }

    public void setView_card(String view_card) {
        this.view_card = view_card;
    }

    public String getExclude_card() {
        return exclude_card;
    }

    public void setExclude_card(String exclude_card) {
        this.exclude_card = exclude_card;
    }

    public double getCoeff_context() {
        return coeff_context;
    }

    public void setCoeff_context(double coeff_context) {
        this.coeff_context = coeff_context;
    }

    /**
     * Float overload of the setter, which widens the value to double. A float argument such as
     * 0.1f is stored as about 0.10000000149, not exactly 0.1. Calls with a float argument resolve
     * here, and calls with a double go to the overload above.
     */
    public void setCoeff_context(float coeff_context) {
        this.coeff_context = coeff_context;
    }

    public int getPriority_fallback() {
        return priority_fallback;
    }

    public void setPriority_fallback(int priority_fallback) {
        this.priority_fallback = priority_fallback;
    }

    public int getVal_context_fallback() {
        return val_context_fallback;
    }

    public void setVal_context_fallback(int val_context_fallback) {
        this.val_context_fallback = val_context_fallback;
    }

    public int getVal_recency_fallback() {
        return val_recency_fallback;
    }

    public void setVal_recency_fallback(int val_recency_fallback) {
        this.val_recency_fallback = val_recency_fallback;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getCard_data() {
        return card_data;
    }

    public void setCard_data(String card_data) {
        this.card_data = card_data;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public long getUpdate_timestamp() {
        return update_timestamp;
    }

    public void setUpdate_timestamp(long update_timestamp) {
        this.update_timestamp = update_timestamp;
    }
}

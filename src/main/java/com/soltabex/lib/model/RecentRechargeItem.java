/*
 * Represents a recent recharge entry. equals compares the number and provider name without regard
 * to case, plus the amount, stype, catId and spId, while hashCode leaves out spId. Only spId can
 * change after construction.
 */
package com.soltabex.lib.model;

public class RecentRechargeItem {
    String provider_name;
    String number;
    int recamount;
    int stype;
    int catId;
    int spId;

    public RecentRechargeItem(String provider_name, String number, int recamount, int stype, int catId, int spId) {
        this.provider_name = provider_name;
        this.number = number;
        this.recamount = recamount;
        this.stype = stype;
        this.catId = catId;
        this.spId = spId;
    }

    /**
     * Returns false for null or any other type, because instanceof fails for them. Otherwise it
     * calls equalsIgnoreCase on the argument's number and provider name, which throws
     * NullPointerException when either is null in the argument.
     */
    public boolean equals(Object obj){
        RecentRechargeItem item=null;
        if(obj instanceof RecentRechargeItem)
            item=(RecentRechargeItem)obj;
        else
            return false;
        if(obj==null)
            return false;
        else return item.getNumber().equalsIgnoreCase(this.getNumber()) && item.getProvider_name().equalsIgnoreCase(this.getProvider_name())
                && item.getRecamount() == this.getRecamount() && item.getStype() == this.getStype() && item.getCatId() == this.getCatId() && item.getSpId() == this.getSpId();
    }

    @Override
    public int hashCode() {
        // Uses foldHash so that strings equal under equalsIgnoreCase hash alike. spId is left out,
        // so changing it through setSpId never changes the hash.
        int h = foldHash(number);
        h = 31 * h + foldHash(provider_name);
        h = 31 * h + recamount;
        h = 31 * h + stype;
        h = 31 * h + catId;
        return h;
    }

    private static int foldHash(String s) {
        if (s == null)
            return 0;
        int h = 0;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            // Maps each code point to upper case and then to lower case, so "Ab" and "aB" both
            // give 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return h;
    }


    public int getCatId() {
        return catId;
    }

    public String getNumber() {
        return number;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public int getRecamount() {
        return recamount;
    }

    public int getSpId() {
        return spId;
    }

    public int getStype() {
        return stype;
    }

    public void setSpId(int spId) {
        this.spId = spId;
    }
}

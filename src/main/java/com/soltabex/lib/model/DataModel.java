/*
 * Holds data-usage figures per network type (4G, 3G, 2G, Wi-Fi) as floats, with a total and unit
 * labels as strings. An optional map can hold further DataModel instances keyed by string. The
 * merge method copies non-null getter values from one object into another by reflection, pairing
 * each getter with a setter of the same name and type.
 */
package com.soltabex.lib.model;

import java.lang.reflect.Method;
import java.util.HashMap;

public class DataModel {

    /**
     * 3G
     */
    private float threeG=0;
    /**
     * 2G
     */
    private float twoG=0;
    /**
     * Wifi
     */

    private float wifi=0;
    /**
     * 4G
     */
    private float fourG=0;
    /**
     * total data usage
     */

    private String total="";

    /**
     * longUnit in string
     */

    private String longunit="";

    /**
     * ShortUnit in string
     */

    private String shortunit="";

    /**
     * Null unless supplied through the six-argument constructor or setHashMap.
     */
    private HashMap<String,DataModel> hashMap;

    public DataModel()
    {}

    /**
     * The arguments are ordered 4G, 3G, 2G, Wi-Fi, which differs from the order the fields are
     * declared in. Callers must pass fourG first.
     */
    public DataModel(float fourG,float threeG, float twoG, float wifi, String total, String longunit, String shortunit) {
        this.threeG = threeG;
        this.twoG = twoG;
        this.wifi = wifi;
        this.total = total;
        this.longunit = longunit;
        this.shortunit = shortunit;
        this.fourG=fourG;
    }

    /**
     * Takes a raw HashMap and stores it in the typed field without any check. longunit and
     * shortunit keep their "" defaults here.
     */
    public DataModel( float fourG,float threeG, float twoG, float wifi, String total,HashMap hashMap) {
        this.threeG = threeG;
        this.twoG = twoG;
        this.wifi = wifi;
        this.total = total;
        this.fourG=fourG;
        this.hashMap=hashMap;

    }

    public float getFourG() {
        return fourG;
    }

    public HashMap<String, DataModel> getHashMap() {
        return hashMap;
    }

    public String getLongunit() {
        return longunit;
    }

    public String getShortunit() {
        return shortunit;
    }

    public float getThreeG() {
        return threeG;
    }

    public String getTotal() {
        return total;
    }

    public float getTwoG() {
        return twoG;
    }

    public float getWifi() {
        return wifi;
    }


    /**
     * Works only on its two arguments and never reads or writes this instance. If update's class
     * is neither dest's class nor a subclass of it, the method returns with nothing copied.
     */
    public void merge(Object dest, Object update) {
        if (!dest.getClass().isAssignableFrom(update.getClass())) {
            return;
        }

        Method[] methods = dest.getClass().getMethods();

        for (Method fromMethod : methods) {
            // Only getters declared directly on dest's runtime class are used. Inherited ones such
            // as getClass are skipped, because their declaring class differs.
            if (fromMethod.getDeclaringClass().equals(dest.getClass())
                    && fromMethod.getName().startsWith("get")) {

                String fromName = fromMethod.getName();
                // For example, getFourG maps to setFourG. Looking that setter up with the getter's
                // float return type finds setFourG(float).
                String toName = fromName.replace("get", "set");

                try {
                    Method toMetod = dest.getClass().getMethod(toName, fromMethod.getReturnType());
                    // A float getter returns a boxed Float, which is never null, so the numeric
                    // fields are always copied. String and map values are skipped when null in
                    // update, which keeps dest's existing value.
                    Object value = fromMethod.invoke(update, (Object[]) null);
                    if (value != null) {
                        toMetod.invoke(dest, value);
                    }
                } catch (Exception e) {
                    // A failure for one getter, such as a missing matching setter, is printed and
                    // the loop goes on with the remaining getters.
                    e.printStackTrace();
                }
            }
        }
    }
    public void setFourG(float fourG) {
        this.fourG = fourG;
    }

    public void setHashMap(HashMap<String, DataModel> hashMap) {
        this.hashMap = hashMap;
    }

    public void setLongunit(String longunit) {
        this.longunit = longunit;
    }

    public void setShortunit(String shortunit) {
        this.shortunit = shortunit;
    }

    public void setThreeG(float threeG) {
        this.threeG = threeG;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTwoG(float twoG) {
        this.twoG = twoG;
    }

    public void setWifi(float wifi) {
        this.wifi = wifi;
    }

    @Override
    public String toString() {
        return "DataModel{" +
                "threeG=" + threeG +
                ", twoG=" + twoG +
                ", wifi=" + wifi +
                ", fourG=" + fourG +
                ", total='" + total + '\'' +
                ", longunit='" + longunit + '\'' +
                ", shortunit='" + shortunit + '\'' +
                ", hashMap=" + hashMap +
                '}';
    }
}

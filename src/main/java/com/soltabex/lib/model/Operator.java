/*
 * Pairs an Integer id with a String value; toString returns only the value, so string conversion
 * shows the value and not the id.
 */
package com.soltabex.lib.model;

public class Operator {
    private Integer _ID;
    private String _Value = "";

    /**
     * Defaults are id 0 and an empty value.
     */
    public Operator() {
        _ID = 0;
        _Value = "";
    }

    public Operator(Integer iD, String Value) {
        _ID = iD;
        _Value = Value;
    }

    public Integer getId() {
        return _ID;
    }

    public String getValue() {
        return _Value;
    }

    public void set_ID(Integer iD) {
        _ID = iD;
    }

    public void set_Value(String Value) {
        _Value = Value;
    }

    @Override
    public String toString() {
        return _Value;
    }

}

/*
 * Accumulates call counts split into local, national and international, plus a total count, a map
 * from strings to integers, the current call type and a start time. Counters can be supplied all
 * at once through the five-argument constructor or changed one by one through the setters. Neither
 * constructor sets the call type or start time.
 */
package com.soltabex.lib.model;

import java.util.HashMap;

public class CallModel {


    /**
     * The explicit 0 initialisers match Java's defaults, so the no-argument constructor yields all
     * counters at 0.
     */
    private int local_call=0;
    private int national_call=0;
    private int international_call=0;
    /**
     * Set independently of the three category counters; nothing here keeps it equal to their sum.
     */
    private int call_count=0;

    /**
     * Left null and 0 by both constructors until setCall_type and setStart_call_time are called.
     */
    private  String call_type;
    private long start_call_time;
    /**
     * The constructor and setter store the caller's map reference, so later changes the caller
     * makes to that map show through getHashMap(). The no-argument constructor leaves it null.
     */
    private HashMap<String,Integer> hashMap;

    public CallModel(int local_call, int national_call, int international_call, int call_count, HashMap<String, Integer> hashMap) {
        this.local_call = local_call;
        this.national_call = national_call;
        this.international_call = international_call;
        this.call_count = call_count;
        this.hashMap = hashMap;
    }

    public CallModel()
    {

    }

    public int getCall_count() {
        return call_count;
    }

    public String getCall_type() {
        return call_type;
    }

    public HashMap<String, Integer> getHashMap() {
        return hashMap;
    }

    public int getInternational_call() {
        return international_call;
    }

    public int getLocal_call() {
        return local_call;
    }

    public int getNational_call() {
        return national_call;
    }

    public long getStart_call_time() {
        return start_call_time;
    }

    public void setCall_count(int call_count) {
        this.call_count = call_count;
    }

    public void setCall_type(String call_type) {
        this.call_type = call_type;
    }

    public void setHashMap(HashMap<String, Integer> hashMap) {
        this.hashMap = hashMap;
    }

    public void setInternational_call(int international_call) {
        this.international_call = international_call;
    }

    public void setLocal_call(int local_call) {
        this.local_call = local_call;
    }

    public void setNational_call(int national_call) {
        this.national_call = national_call;
    }

    public void setStart_call_time(long start_call_time) {
        this.start_call_time = start_call_time;
    }
}

package com.facebook.ads.internal.dto;

import java.util.ArrayList;
import java.util.List;

public class c {
    /**
     * Read cursor for b(); it only moves forward, so each item is handed out once, even if added
     * late.
     */
    private int b = 0;
    private List<a_2> a = new ArrayList<a_2>();
    private d c;

    public c(d source) {
        this.c = source;
    }

    public d a() {
        return c;
    }

    public void a(a_2 item){
        a.add(item);
    }

    // Returns the next queued item, or null once every item has been handed out
    public a_2 b(){
        a_2 item = null;
        if(b < a.size()) {
            item = a.get(b++);
        }
        return item;
    }
}

/*
 * Holds the list of strings found under the presentNumbers key. Its static helper has Gson read
 * the whole input as a JSON array of such objects, and it catches no errors.
 */
package com.soltabex.lib.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RegisteredContactListmodel {
    private List<String> presentNumbers;

    public static List<RegisteredContactListmodel> arrayRegisteredContactListmodelFromData(String str) {

        Type listType = new TypeToken<ArrayList<RegisteredContactListmodel>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }


    public List<String> getPresentNumbers() {
        return presentNumbers;
    }

    public void setPresentNumbers(List<String> presentNumbers) {
        this.presentNumbers = presentNumbers;
    }



}

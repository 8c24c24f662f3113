/*
 * Declares a serializable model with no instance fields; its only member is a private static
 * parcel creator.
 */
package com.soltabex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CallDetailsModel implements Serializable {

    private static Parcelable.Creator<CallDetailsModel> CREATOR = new Parcelable.Creator<CallDetailsModel>() {
        @Override
        public CallDetailsModel createFromParcel(Parcel source) {
            return null;
        }

        @Override
        public CallDetailsModel[] newArray(int size) {
            return new CallDetailsModel[0];
        }
    };
}

/*
 * Holds one email record: verified, email, primary and status, all strings. It implements
 * Android's Parcelable so it can be passed between components. writeToParcel writes the four
 * strings in a fixed order, and the CREATOR rebuilds an instance by reading them back in the same
 * order through the protected constructor. That constructor is the only one shown, so instances
 * come from a parcel or a subclass.
 */
package com.soltabex.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EmailEntity implements Parcelable {

    private String verified;
    private String email;
    private String primary;
    private String status;
    /**
     * Android uses this to recreate instances and arrays from a parcel. Parcelable classes are
     * expected to expose it under this name.
     */
    public static final Creator<EmailEntity> CREATOR = new Creator<EmailEntity>() {
        @Override
        public EmailEntity createFromParcel(Parcel in) {
            return new EmailEntity(in);
        }

        @Override
        public EmailEntity[] newArray(int size) {
            return new EmailEntity[size];
        }
    };

    /**
     * The read order must match the write order: verified, email, primary, status. Swapping two
     * lines would shift each value into the wrong field with no error.
     */
    protected EmailEntity(Parcel in) {
        verified = in.readString();
        email = in.readString();
        primary = in.readString();
        status = in.readString();
    }

    public String getEmail() {
        return email;
    }

    public String getPrimary() {
        return primary;
    }

    public String getStatus() {
        return status;
    }

    public String getVerified() {
        return verified;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }


    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(verified);
        dest.writeString(email);
        dest.writeString(primary);
        dest.writeString(status);
    }

}

/*
 * Realm-persisted record of one phone call, holding the number and contact, timing, call and
 * network type, roaming and night flags, sync status, location names and SIM identifiers, and able
 * to travel between Android components as a Parcelable. Data enters through the setters or the
 * Parcel constructor, and leaves through the getters or writeToParcel. The Parcel constructor and
 * writeToParcel must walk the fields in the same order with the same types, since a Parcel carries
 * no field names. CREATOR is the entry point Android uses to rebuild an instance from that stream.
 */
package com.soltabex.lib.realmObjects;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class CallObject extends RealmObject implements Parcelable {

    /*
        id
     */
    private String call_id;

    /*
        contact_number
     */
    private String contact_number;

    private String contact_name;

    /**
     * Kept as a long with no unit or range enforced here. It is written with writeLong and read
     * with readLong, so changing its type means changing both sides of the parcel layout at the
     * same position.
     */
    private long call_time;

    /*
        duration_seconds
     */
    private int call_duration_in_sec;

    /*
        duration_in_minutes
     */
    private int call_duration_in_min;

    /*
        call_type
     */
    private String call_type;

    /**
     * Stored as an int rather than a boolean, and any int value is accepted; is_night below
     * follows the same pattern.
     */
    private int is_roaming;

    /*
        number_type
     */
    private String number_type;

    private int is_night;

    /**
     * Stored and parcelled exactly as given; the class computes no hash itself.
     */
    private String hash;

    /*
        network_type
     */
    private String network_type;

    /*
        circle_id
     */
    private String circle_id;

    /**
     * Separate from call_location_country; the class keeps both and never copies one into the
     * other.
     */
    private String country_name;

    /*
        is synced or not
     */
    private String is_synced;

    /**
     * A String, unlike the long call_time, so it must be parsed before any time arithmetic.
     */
    private String sync_time;

    /*
        name of the location
     */
    private String call_location_locality;

    /*
        name of state
     */
    private String call_location_state;

    /*
        name of country
     */
    private String call_location_country;

    /*
        feature name from location
     */
    private String call_location_feature;

    private String sim_id;

    private String sim_connection_id;

    /**
     * Kept alongside contact_number so both forms survive. It is the last value in the parcel
     * layout, so a new field must be appended last in both writeToParcel and the Parcel
     * constructor.
     */
    private String contact_number_original;

    /**
     * No-argument constructor, which Realm needs to create instances when loading rows. It leaves
     * every field at its Java default: null strings and zero numbers.
     */
    public CallObject() {
    }

    /**
     * Rebuilds an object by reading values in exactly the order writeToParcel wrote them. Reading
     * one field out of order would shift every later value into the wrong field.
     */
    public CallObject(Parcel in) {
        call_id = in.readString();
        contact_number = in.readString();
        contact_name = in.readString();
        call_time = in.readLong();
        call_duration_in_sec = in.readInt();
        call_duration_in_min = in.readInt();
        call_type = in.readString();
        is_roaming = in.readInt();
        number_type = in.readString();
        is_night = in.readInt();
        hash = in.readString();
        network_type = in.readString();
        circle_id = in.readString();
        country_name = in.readString();
        is_synced = in.readString();
        sync_time = in.readString();
        call_location_locality = in.readString();
        call_location_state = in.readString();
        call_location_country = in.readString();
        call_location_feature = in.readString();
        sim_id = in.readString();
        sim_connection_id = in.readString();
        contact_number_original = in.readString();
    }

    public String getCall_id() {
        return call_id;
    }

    public void setCall_id(String call_id) {
        this.call_id = call_id;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public long getCall_time() {
        return call_time;
    }

    public void setCall_time(long call_time) {
        this.call_time = call_time;
    }

    public int getCall_duration_in_sec() {
        return call_duration_in_sec;
    }

    public void setCall_duration_in_sec(int call_duration_in_sec) {
        this.call_duration_in_sec = call_duration_in_sec;
    }

    public int getCall_duration_in_min() {
        return call_duration_in_min;
    }

    /**
     * Minutes are set independently of setCall_duration_in_sec. Nothing in this class derives one
     * from the other, so the two can disagree unless the caller sets both.
     */
    public void setCall_duration_in_min(int call_duration_in_min) {
        this.call_duration_in_min = call_duration_in_min;
    }

    public String getCall_type() {
        return call_type;
    }

    public void setCall_type(String call_type) {
        this.call_type = call_type;
    }

    public int getIs_roaming() {
        return is_roaming;
    }

    public void setIs_roaming(int is_roaming) {
        this.is_roaming = is_roaming;
    }

    public String getNumber_type() {
        return number_type;
    }

    public void setNumber_type(String number_type) {
        this.number_type = number_type;
    }

    public int getIs_night() {
        return is_night;
    }

    public void setIs_night(int is_night) {
        this.is_night = is_night;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getIs_synced() {
        return is_synced;
    }

    public void setIs_synced(String is_synced) {
        this.is_synced = is_synced;
    }

    public String getSync_time() {
        return sync_time;
    }

    public void setSync_time(String sync_time) {
        this.sync_time = sync_time;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getCall_location_locality() {
        return call_location_locality;
    }

    public void setCall_location_locality(String call_location_locality) {
        this.call_location_locality = call_location_locality;
    }

    public String getCall_location_state() {
        return call_location_state;
    }

    public void setCall_location_state(String call_location_state) {
        this.call_location_state = call_location_state;
    }

    public String getCall_location_country() {
        return call_location_country;
    }

    public void setCall_location_country(String call_location_country) {
        this.call_location_country = call_location_country;
    }

    public String getCall_location_feature() {
        return call_location_feature;
    }

    public void setCall_location_feature(String call_location_feature) {
        this.call_location_feature = call_location_feature;
    }

    public String getSim_id() {
        return sim_id;
    }

    public void setSim_id(String sim_id) {
        this.sim_id = sim_id;
    }

    public String getSim_connection_id() {
        return sim_connection_id;
    }

    public void setSim_connection_id(String sim_connection_id) {
        this.sim_connection_id = sim_connection_id;
    }

    public String getContact_number_original() {
        return contact_number_original;
    }

    public void setContact_number_original(String contact_number_original) {
        this.contact_number_original = contact_number_original;
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested length
     * filled with nulls.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public CallObject createFromParcel(Parcel parcel) {
            return new CallObject(parcel);
        }

        @Override
        public CallObject[] newArray(int i) {
            return new CallObject[i];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the object holds only strings and primitives and writes no file
        // descriptors.
        return 0;
    }

    /**
     * Writes every field in the order the Parcel constructor reads them. Null strings are allowed,
     * since writeString records a null and readString returns it, but the field order here is the
     * layout contract.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(call_id);
        dest.writeString(contact_number);
        dest.writeString(contact_name);
        // The only long in the stream; it must stay paired with readLong at the same position.
        dest.writeLong(call_time);
        dest.writeInt(call_duration_in_sec);
        dest.writeInt(call_duration_in_min);
        dest.writeString(call_type);
        dest.writeInt(is_roaming);
        dest.writeString(number_type);
        dest.writeInt(is_night);
        dest.writeString(hash);
        dest.writeString(network_type);
        dest.writeString(circle_id);
        dest.writeString(country_name);
        dest.writeString(is_synced);
        dest.writeString(sync_time);
        dest.writeString(call_location_locality);
        dest.writeString(call_location_state);
        dest.writeString(call_location_country);
        dest.writeString(call_location_feature);
        dest.writeString(sim_id);
        dest.writeString(sim_connection_id);
        dest.writeString(contact_number_original);
    }
}

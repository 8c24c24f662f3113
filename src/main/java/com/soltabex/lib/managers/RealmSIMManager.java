/*
 * Reads and writes per-SIM detail rows in the Realm database opened with the SIM_DETAILS_DB
 * config, keyed by a connection id and a 0-based sim slot. Each public method that touches the
 * database opens its own handle through getRealm, finds the row with getSimObjectByConnectionId or
 * a query, and closes the handle before returning, so callers get plain values back. Writers do
 * the lookup and the change inside one transaction and leave absent rows alone. Within this class
 * only updateSIMInfo creates rows, and it then calls setActive so the other connection ids in that
 * slot are marked inactive. The connection id for each slot is read from SharedPrefManager keys.
 */
package com.soltabex.lib.managers;

import android.content.Context;
import android.text.TextUtils;

import com.soltabex.lib.realmObjects.SIMDetailObject;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Realm;

public class RealmSIMManager {

    /**
     * No fields are kept, so each call returns a fresh instance and any two instances behave the
     * same.
     */
    public static RealmSIMManager getInstance() {
        return new RealmSIMManager();
    }

    /**
     * Goes through Realm.getInstance with the SIM_DETAILS_DB config. Every caller in this class closes the
     * returned handle, and any new caller must do the same.
     */
    public Realm getRealm(Context context) {

        return Realm.getInstance(RConfig.getConfig(context, RConfig.RConfigs.SIM_DETAILS_DB));
    }

    /**
     * Returns 0 when no row has this connectionId; the value is read before realm.close() because
     * the row object is bound to the open handle.
     */
    public long getPostpaidBillDays(Context context, String connectionId) {
        long day = 0;
        Realm realm = getRealm(context);

        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null) {
            day = simObj.getPostpaid_bill_days();
        }
        realm.close();
        return day;

    }

    /**
     * True only when query.count() is 0 for this connectionId. Both branches close the handle before
     * returning.
     */
    public boolean isNewSim(Context context, String connectionId) {

        Realm realm = getRealm(context);
        boolean isNewSim;

        RealmQuery<SIMDetailObject> query = realm.where(SIMDetailObject.class).equalTo("connection_id", connectionId);

        if (query.count() == 0) {
            realm.close();
            isNewSim=true;
        } else {
            realm.close();
            isNewSim=false;
        }
        return isNewSim;
    }

    /**
     * Touches every row stored for this slot, whatever its connectionId. Each row is changed
     * inside its own realm.beginTransaction()/realm.commitTransaction() pair, so rows are written one by one rather than under a
     * single pair.
     */
    public void deactivateSim(Context context, int slot) {
        Realm realm = getRealm(context);

        // The filter is on sim_slot only, so flipping is_active does not drop rows from the live
        // results while the loop walks them.
        RealmQuery<SIMDetailObject> query = realm.where(SIMDetailObject.class).equalTo("sim_slot", slot);

        if (query.count() > 0) {
            RealmResults<SIMDetailObject> results = query.findAll();
            for (SIMDetailObject obj : results) {
                realm.beginTransaction();
                obj.setIs_active(false);
                realm.commitTransaction();
            }
        }
        realm.close();
    }

    /**
     * Returns "" both for a missing row and for a null or empty stored date, so callers cannot
     * tell the two cases apart.
     */
    public String getPostpaidBillDate(Context context, String connectionId) {
        String postpaid_bill_date = "";
        Realm realm = getRealm(context);

        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null && !TextUtils.isEmpty(simObj.getPostpaid_bill_date())) {
            postpaid_bill_date = simObj.getPostpaid_bill_date();
        }
        realm.close();
        return postpaid_bill_date;
    }

    /**
     * Same empty-string fallback as getPostpaidBillDate; the limit is kept as text and returned
     * without parsing.
     */
    public String getPostpaidDataLimit(Context context, String connectionId) {
        String postpaid_data_limit = "";

        Realm realm = getRealm(context);

        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null && !TextUtils.isEmpty(simObj.getPostpaid_data_limit())) {
            postpaid_data_limit = simObj.getPostpaid_data_limit();
        }
        realm.close();
        return postpaid_data_limit;
    }

    /**
     * circle_name is the field updateSIMInfo fills from its circleName argument; a missing row or
     * empty value gives "".
     */
    public String getCircleName(Context context, String connectionId) {
        String circle_name = "";
        Realm realm = getRealm(context);


        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null && !TextUtils.isEmpty(simObj.getCircle_name())) {
            circle_name = simObj.getCircle_name();
        }
        realm.close();
        return circle_name;
    }

    /**
     * operator_name is the field updateSIMInfo fills from its operatorName argument.
     */
    public String getServiceProviderName(Context context, String connectionId) {
        Realm realm = getRealm(context);

        String serviceProvider = "";
        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null && !TextUtils.isEmpty(simObj.getOperator_name())) {
            serviceProvider = simObj.getOperator_name();
        }
        realm.close();
        return serviceProvider;
    }

    /**
     * findFirst gives null when no row matches and only the first match when several share the id;
     * the row is bound to the given realm, so writers here call this after beginTransaction and
     * readers read fields before closing.
     */
    public SIMDetailObject getSimObjectByConnectionId(Realm realm, String connectionId) {
        return realm.where(SIMDetailObject.class).equalTo("connection_id", connectionId).findFirst();
    }


    /**
     * Reads is_active only when query.isValid() holds and query.count() equals 1. Every other outcome
     * returns false, and both branches close the handle.
     */
    public boolean isActive(Context context, String connectionId, int sim_slot) {

        Realm realm = getRealm(context);

        boolean isActive = false;

        RealmQuery<SIMDetailObject> query = realm.where(SIMDetailObject.class).equalTo("connection_id", connectionId).equalTo("sim_slot", sim_slot);

        // is_active is read before close in this branch because simObj is bound to the open
        // handle.
        if (query != null && query.isValid() && (query.count() == 1)) {
            SIMDetailObject simObj = query.findFirst();
            isActive = simObj.is_active();
            realm.close();
        } else {
            realm.close();
        }

        return isActive;
    }

    /**
     * The lookup runs after realm.beginTransaction(), so the row found is the one changed before
     * realm.commitTransaction(). If no row matches, the pair still runs and nothing is changed.
     */
    public void setBillStartTimeInMillis(Context context, String connectionId, long billStartTimeInMillis) {
        Realm realm = getRealm(context);

        realm.beginTransaction();
        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null) {
            simObj.setPostpaid_bill_start_timeInMillis(billStartTimeInMillis);
        }
        realm.commitTransaction();

        realm.close();
    }

    /**
     * -1 marks a missing row; a found row returns whatever start time it stores.
     */
    public long getBillStartTimeInMillis(Context context, String connectionId) {
        long start_time = -1;

        Realm realm = getRealm(context);

        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null) {
            start_time = simObj.getPostpaid_bill_start_timeInMillis();
        }
        realm.close();
        return start_time;
    }

    /**
     * Mirrors setBillStartTimeInMillis for the end time: the lookup sits inside the transaction
     * and an absent row is left unchanged.
     */
    public void setBillEndTimeInMillis(Context context, String connectionId, long billEndTimeInMillis) {
        Realm realm = getRealm(context);

        realm.beginTransaction();
        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null) {
            simObj.setPostpaid_bill_end_timeInMillis(billEndTimeInMillis);
        }
        realm.commitTransaction();

        realm.close();
    }

    /**
     * -1 when no row matches, as in getBillStartTimeInMillis.
     */
    public long getBillEndTimeInMillis(Context context, String connectionId) {

        long end_time = -1;

        Realm realm = getRealm(context);

        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null) {
            end_time = simObj.getPostpaid_bill_end_timeInMillis();
        }
        realm.close();
        return end_time;
    }

    /**
     * True only when query.count() over rows with is_active true is above 1. A single active row
     * counts as not dual.
     */
    public boolean isPhoneDualSIM(Context context) {

        boolean isDualSIM = false;
        Realm realm = getRealm(context);

        // Counts active rows across all slots, not per slot: one active row in slot 0 and one in
        // slot 1 give a count of 2.
        RealmQuery<SIMDetailObject> query = realm.where(SIMDetailObject.class).equalTo("is_active", true);

        if (query != null && (query.count() > 1)) {
            isDualSIM = true;
            realm.close();
        } else {
            realm.close();
        }
        return isDualSIM;
    }

    /**
     * First sets the row for this connectionId and slot active. Then it sets inactive every row
     * from queryForOtherActiveConnectionId, which filters on the same slot. Both steps sit inside
     * one realm.beginTransaction()/realm.commitTransaction() pair. If the first row is absent, the second step still runs.
     */
    public void setActive(Context context, String connectionId, int slot) {

        Realm realm = getRealm(context);

        RealmQuery<SIMDetailObject> query = realm.where(SIMDetailObject.class).equalTo("connection_id", connectionId).equalTo("sim_slot", slot);

        realm.beginTransaction();
        // Requiring count() == 1 leaves duplicates alone: two rows with this connection id and
        // slot give count 2, and neither is activated.
        if (query.isValid() && (query.count() == 1)) {
            SIMDetailObject simObj = query.findFirst();
            simObj.setIs_active(true);
        }

        // notEqualTo excludes connectionId, so the row just activated is not switched back off in
        // the same transaction.
        RealmQuery<SIMDetailObject> queryForOtherActiveConnectionId = realm.where(SIMDetailObject.class).equalTo("sim_slot", slot).notEqualTo("connection_id", connectionId);

        if (queryForOtherActiveConnectionId.isValid() && queryForOtherActiveConnectionId.count() > 0) {
            RealmResults<SIMDetailObject> results = queryForOtherActiveConnectionId.findAll();
            for (SIMDetailObject obj : results) {
                obj.setIs_active(false);
            }

        }
        // One commit publishes the activation and the deactivations together, so no reader sees
        // the new row active while the old ones in its slot still are.
        realm.commitTransaction();

        realm.close();

    }

    /**
     * Stores the operator and circle onboarded for a SIM. slotNumber counts from 1, as the
     * onboarding screens do; the row is the one of that slot's connection id ("connection_id_1"
     * or "_2"), kept with the 0-based sim_slot the readers here query, and is created on first
     * use. It then becomes the slot's active SIM, as setActive does. Ids that are not numbers
     * store 0.
     */
    public void updateSIMInfo(Context context, String operatorName, String operatorId, String circleName, String circleId, int slotNumber) {
        // For example, slotNumber 2 gives slot 1 and reads the id stored under the key
        // "connection_id_2".
        int slot = slotNumber - 1;
        String connectionId = new SharedPrefManager(context).getStringValue("connection_id_" + slotNumber);
        Realm realm = getRealm(context);

        realm.beginTransaction();
        // The lookup sits inside the write transaction, so no other writer can create the row
        // between this check and copyToRealm.
        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj == null) {
            // copyToRealm returns the managed copy, and the fields below are set on that copy; the
            // onboarding time is stamped only when the row is new.
            simObj = realm.copyToRealm(new SIMDetailObject());
            simObj.setConnection_id(connectionId);
            simObj.setSim_onboarding_time(System.currentTimeMillis());
        }
        // These fields are overwritten on every call, the slot included, so an existing connection
        // id moves to the slot just given.
        simObj.setSim_slot(slot);
        simObj.setOperator_name(operatorName);
        simObj.setOperator_id(parseId(operatorId));
        simObj.setCircle_name(circleName);
        simObj.setCircle_id(parseId(circleId));
        realm.commitTransaction();

        realm.close();
        // setActive opens its own handle and begins its own transaction, so it runs only after
        // this commit and close.
        setActive(context, connectionId, slot);
    }

    /**
     * trim lets " 42 " parse as 42; text such as "4a", or a null id, ends in the catch and yields
     * 0.
     */
    private int parseId(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same write pattern as the other setters: with no row for connectionId the transaction
     * commits with no change.
     */
    public void setOnboardingDataSimUsed(Context context, String connectionId, boolean isDataSimUsed) {
        Realm realm = getRealm(context);

        realm.beginTransaction();
        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null) {
            simObj.setIs_data_usage_sim(isDataSimUsed);
        }
        realm.commitTransaction();

        realm.close();
    }

    /**
     * A missing row reads as false.
     */
    public boolean getOnboardingDataSimUsed(Context context, String connectionId) {
        Realm realm = getRealm(context);

        boolean isDataSimUsed = false;
        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null) {
            isDataSimUsed = simObj.is_data_usage_sim();
        }
        realm.close();

        return isDataSimUsed;
    }

    public void setOnboardingSimType(Context context, String connectionId, String simType) {
        Realm realm = getRealm(context);

        realm.beginTransaction();
        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null) {
            simObj.setSim_pre_post_type(simType);
        }
        realm.commitTransaction();

        realm.close();
    }

    /**
     * A missing row, or a null or empty stored type, falls back to "Prepaid".
     */
    public String getOnboardingSimType(Context context, String connectionId) {
        Realm realm = getRealm(context);

        String simType = "";
        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null) {
            simType = simObj.getSim_pre_post_type();
        }
        realm.close();

        if (TextUtils.isEmpty(simType)) {
            simType = "Prepaid";
        }
        return simType;


    }

    /**
     * Stores the number exactly as given; with no row for connectionId nothing changes.
     */
    public void setOnboardingMobileNumber(Context context, String connectionId, String mobileNumber) {
        Realm realm = getRealm(context);

        realm.beginTransaction();
        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null) {
            simObj.setMobile_number(mobileNumber);
        }
        realm.commitTransaction();

        realm.close();
    }

    /**
     * A missing row or an empty stored number gives "".
     */
    public String getOnboardingMobileNumber(Context context, String connectionId) {
        Realm realm = getRealm(context);

        String mobileNumber = "";
        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null && !TextUtils.isEmpty(simObj.getMobile_number())) {
            mobileNumber = simObj.getMobile_number();
        }
        realm.close();
        return mobileNumber;
    }

    /**
     * Stores the type as given; getOnboardingPreferredType returns it, or "" when it is absent or
     * empty.
     */
    public void setOnboardingPreferredType(Context context, String connectionId, String type) {
        Realm realm = getRealm(context);

        realm.beginTransaction();
        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null) {
            simObj.setData_preferred_type(type);
        }
        realm.commitTransaction();

        realm.close();
    }

    public String getOnboardingPreferredType(Context context, String connectionId) {
        Realm realm = getRealm(context);

        String preferredType = "";
        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null && !TextUtils.isEmpty(simObj.getData_preferred_type())) {
            preferredType = simObj.getData_preferred_type();
        }
        realm.close();
        return preferredType;
    }

    /**
     * Stores the text as given; getPostpaidDataLimit hands it back unchanged.
     */
    public void setPostpaidDataLimit(Context context, String connectionId, String dataLimit) {
        Realm realm = getRealm(context);

        realm.beginTransaction();
        SIMDetailObject simObj = getSimObjectByConnectionId(realm, connectionId);
        if (simObj != null) {
            simObj.setPostpaid_data_limit(dataLimit);
        }
        realm.commitTransaction();

        realm.close();
    }

    /**
     * simSlot is 0-based, as in the rest of this class: 1 selects connection_id_2, and 0 or any
     * other value selects connection_id_1. Both keys are read either way.
     */
    public String getConnectionId(Context context, int simSlot) {
        SharedPrefManager prefManager = new SharedPrefManager(context);
        String connectionId2 = prefManager.getStringValue("connection_id_2");
        String connectionId1 = prefManager.getStringValue("connection_id_1");

        return simSlot == 1 ? connectionId2 : connectionId1;
    }
}

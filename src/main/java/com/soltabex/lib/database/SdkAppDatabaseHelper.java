package com.soltabex.lib.database;

import android.content.Context;

import com.soltabex.lib.managers.RealmRechargerDbManager;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import ussd.data.model.MessageTemplate;
import ussd.data.model.UssdSessionInfo;

/**
 * Lookups in the recharger store: its service providers (UssdSessionInfo rows, id and name), its
 * circles (MessageTemplate rows, id and name) and its number series, each series being the first
 * five digits of mobile numbers with the circle and the provider they belong to.
 */
public class SdkAppDatabaseHelper {

    /** The misspelt circle name some stores hold, and its right spelling. */
    private static final String OLD_BIHAR_CIRCLE = "Bihar and Jharkand";
    private static final String BIHAR_CIRCLE = "Bihar and Jharkhand";

    /**
     * A number series of the store: the first five digits of a mobile number, with the ids of its
     * circle and service provider.
     */
    public static class NumberSeries extends RealmObject {
        String series;
        int circle_id;
        int operator_id;
    }

    public static RealmResults<UssdSessionInfo> getServiceProviderList(Realm realm) {
        return realm.where(UssdSessionInfo.class).findAll();
    }

    public static RealmResults<MessageTemplate> getAllCircle(Realm realm) {
        return realm.where(MessageTemplate.class).findAll();
    }

    /**
     * The circle (entry 0) and the service provider (entry 1) of the number series that five
     * digits start; an empty list when the store has no such series, or lacks its circle or
     * provider.
     */
    public static RealmList<RealmObject> getCircleAndOperator(Realm realm, String series) {
        RealmList<RealmObject> result = new RealmList<>();
        NumberSeries numberSeries = realm.where(NumberSeries.class).equalTo("series", series).findFirst();
        if (numberSeries == null) {
            return result;
        }
        MessageTemplate circle = realm.where(MessageTemplate.class).equalTo("id", numberSeries.circle_id).findFirst();
        UssdSessionInfo operator = realm.where(UssdSessionInfo.class).equalTo("id", numberSeries.operator_id).findFirst();
        if (circle != null && operator != null) {
            result.add(circle);
            result.add(operator);
        }
        return result;
    }

    /**
     * Gives the circle stored as "Bihar and Jharkand" (any case, spaces around it) its right name.
     */
    public static void updateCircle(Context context) {
        Realm realm = RealmRechargerDbManager.getInstance(context).getRealm();
        realm.beginTransaction();
        for (MessageTemplate circle : realm.where(MessageTemplate.class).findAll()) {
            if (circle.getName() != null && circle.getName().trim().equalsIgnoreCase(OLD_BIHAR_CIRCLE)) {
                circle.setName(BIHAR_CIRCLE);
            }
        }
        realm.commitTransaction();
        realm.close();
    }
}

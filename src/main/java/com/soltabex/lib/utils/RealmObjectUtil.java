/*
 * Turns Realm model objects into org.json values by reflection. realmObjectToMap keeps the getters
 * annotated @Exposed, invokes each one and stores its result under a name derived from the getter.
 * realmObjectToList converts every list element the same way and keeps list order. Nested Realm
 * objects are converted only when the caller asks for it.
 */
package com.soltabex.lib.utils;

import io.realm.RealmObject;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ussd.json.annotation.DateFormat;
import ussd.json.annotation.Exposed;

@SuppressWarnings("unused")
public class RealmObjectUtil {

    private static String getFieldName(String methodName){
        // For "getMainBalance" the text becomes "MainBalance" and then "mainBalance".
        methodName=methodName.replace("get","");
        methodName=methodName.substring(0,1).toLowerCase()+methodName.substring(1);
        return methodName;
    }

    private static String getFieldName(Method method){
        return getFieldName(method.getName());
    }

    private static Object getValue(Method method,RealmObject realmObject){
        try {
            return method.invoke(realmObject);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each @Exposed getter's value goes under getFieldName(getter); a null value leaves the key
     * out. A Date is written with its @DateFormat pattern, and with flag set a nested Realm object
     * becomes its own map.
     */
    public static JSONObject realmObjectToMap(RealmObject realmObject, Class<? extends RealmObject> realmClass, boolean flag){
        JSONObject result= null;
        result=new JSONObject();
        // Only methods declared by realmClass itself are seen, so inherited getters are not
        // exported.
        Method[] methods= realmClass.getDeclaredMethods();
        for (Method method : methods) {
            if (!method.isAnnotationPresent(Exposed.class))
                continue;
            Object value = getValue(method, realmObject);
            DateFormat format = method.getAnnotation(DateFormat.class);
            if (value instanceof Date && format != null)
                value = new SimpleDateFormat(format.pattern(), Locale.US).format((Date) value);
            else if (flag && value instanceof RealmObject)
                value = realmObjectToMap((RealmObject) value, ((RealmObject) value).getClass(), true);
            try {
                result.put(getFieldName(method), value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static JSONArray realmObjectToList(List<? extends RealmObject> realmObjectList, Class<? extends RealmObject> realmClass,boolean isDeepCopy){
        JSONArray result= new JSONArray();
        for(RealmObject realmObj:realmObjectList)
            result.put(realmObjectToMap(realmObj,realmClass,isDeepCopy));
        return result;
    }
}

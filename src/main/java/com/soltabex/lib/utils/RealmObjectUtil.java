package com.soltabex.lib.utils;

import io.realm.RealmObject;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class RealmObjectUtil {

    /**
     * Removes every "get", not just the prefix, then lowercases the first letter: "getTargetId"
     * gives "tarId". A name that is only "get" leaves an empty string, and substring throws.
     */
    private static String getFieldName(String methodName){
        methodName=methodName.replace("get","");
        methodName=methodName.substring(0,1).toLowerCase()+methodName.substring(1);
        return methodName;
    }

    private static String getFieldName(Method method){
        return getFieldName(method.getName());
    }

    private static Object getValue(Method method,RealmObject realmObject){
        return null;
    }

    public static JSONObject realmObjectToMap(RealmObject realmObject, Class<? extends RealmObject> realmClass, boolean flag){
        JSONObject result= null;
        result=new JSONObject();
        Method[] methods= realmClass.getDeclaredMethods();
        return result;
    }

    /**
     * Array entries keep the input list order.
     */
    public static JSONArray realmObjectToList(List<? extends RealmObject> realmObjectList, Class<? extends RealmObject> realmClass,boolean isDeepCopy){
        JSONArray result= new JSONArray();
        for(RealmObject realmObj:realmObjectList)
            result.put(realmObjectToMap(realmObj,realmClass,isDeepCopy));
        return result;
    }
}

/*
 * Turns game analytics calls into key/value Bundles and debug log lines under TAG. Only the
 * one-argument Event and the query-string Event pass data on, through AppLog.onEvent and
 * AppLog.onEventV3. The other methods build a Bundle and write a Log.d line. Every method is
 * static and keeps no state, so callers may use them in any order.
 */
package com.ixrotra;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.applog.AppLog;

public class FireBaseAnalytics
{
    public static String TAG = "FireBaseAnalytics";

    public static void StatusLevel(String id) {
        Bundle bundle = new Bundle();
        bundle.putString( "id", id);
        Log.d(TAG,"StatusLevel == "+id);
    }
    public static void EndLevel(String id ,String reason) {
        Bundle bundle = new Bundle();
        bundle.putString( "result", reason);
        bundle.putString( "id", id);
        Log.d(TAG,"EndLevel == "+id+" "+reason);
    }

    public static void Event(String id ,String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        System.out.println("Event ===== "+id+"     "+key+"       "+value);
        Log.d(TAG,"Event == "+id+"     "+key+"       "+value);
    }
    public static void Event(String id ,String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);

        Log.d(TAG,"Event == "+id+"     "+key+"       "+value);
    }

    public static void Event(String id) {
        Bundle bundle = new Bundle();
        bundle.putString( "eventID", id);

        AppLog.onEvent(id);
        Log.d(TAG,"Event == "+id);
    }

    // values is a query-like string: key1=value1&key2=value2
    public static void Event(String id ,String  values) {
        Bundle bundle = new Bundle();
        bundle.putString( "eventID", id);
        // Each pair needs both a key and a value: "a=b" adds a->b, and "a=b=c" keeps only b. "k="
        // and an empty string are skipped, because split drops trailing empty strings. A later
        // duplicate key, or a key named eventID, overwrites the earlier value.
        String[] pairs = values.split("&");
        for(String pair:pairs)
        {
            String[] keyValue = pair.split("=");
            if(keyValue.length >= 2){
                bundle.putString( keyValue[0], keyValue[1]);
            }
        }
        // The bundle sent here holds eventID plus every parsed pair, so for "lv=3&mode=hard"
        // AppLog receives three string entries.
        AppLog.onEventV3(id,bundle);
        Log.d(TAG,"Event == "+id);
    }

    public static void payMoney(String id,int value, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("source", type);
        bundle.putInt("coin", value);
        bundle.putString( "eventID", id);

        Log.d(TAG,"payMoney == "+id+" "+value+" "+type);
    }

    public static void Use(String id,int value, int price) {
        Bundle bundle = new Bundle();
        bundle.putInt("num", value);
        bundle.putInt("price", price);
        bundle.putString( "eventID", id);

        Log.d(TAG,"Use == "+id+" "+value+" "+price);
    }

    public static void Buy(String id,int value, int price) {
        Bundle bundle = new Bundle();
        bundle.putInt("num", value);
        bundle.putInt("price", price);
        bundle.putString( "eventID", id);

        Log.d(TAG,"Buy == "+id+" "+value+ " "+price);
    }

}

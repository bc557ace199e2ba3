// Stand-in for Umeng's analytics agent (its servers can't be had): each call and its values go to the log, tag "Umeng".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onPageStart(String pageName) {
        Log.i("Umeng", "onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.i("Umeng", "onPageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i("Umeng", "onEvent " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> values) {
        Log.i("Umeng", "onEventObject " + eventId + " " + values);
    }

    public static void onProfileSignIn(String userId) {
        Log.i("Umeng", "onProfileSignIn " + userId);
    }

    public static void onProfileSignOff() {
        Log.i("Umeng", "onProfileSignOff");
    }

    public static void onKillProcess(Context context) {
        // This only logs; Umeng saves its pending data here before the process ends.
        Log.i("Umeng", "onKillProcess");
    }
}

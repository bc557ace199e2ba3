// Stand-in for Umeng's analytics SDK setup (no registry serves it and its servers can't be had): init notes the
// start in the log; the device's anonymous id service isn't here, so getOaid answers one random id kept per install.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.UUID;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * The context and pushSecret are ignored.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i("Umeng", "init appkey=" + appkey + " channel=" + channel + " deviceType=" + deviceType);
    }

    public static void getOaid(final Context context, final OnGetOaidListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String oaid;
                synchronized (UMConfigure.class) {
                    SharedPreferences preferences = context.getSharedPreferences("umeng", Context.MODE_PRIVATE);
                    oaid = preferences.getString("oaid", null);
                    if (oaid == null) {
                        oaid = UUID.randomUUID().toString();
                        preferences.edit().putString("oaid", oaid).commit();
                    }
                }
                listener.onGetOaid(oaid);
            }
        }).start();
    }
}

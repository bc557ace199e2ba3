// Stand-in for Umeng's link SDK: the server that matches an install to a clicked link can't be had,
// so install params answer with no params and no link.
package com.umeng.umlink;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class MobclickLink {
    public static void getInstallParams(Context context, boolean clipboardEnabled, UMLinkListener listener) {
        Log.i("Umeng", "getInstallParams");
        listener.onInstall(new HashMap<String, String>(), null);
    }
}

// Stand-in for Umeng's link listener: answered by MobclickLink.getInstallParams.
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {
    void onInstall(HashMap<String, String> params, Uri link);
}

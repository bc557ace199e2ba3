/*
 * Starts Bugly crash reporting for the given app id, passing false as CrashReport's debug flag.
 */
package org.cocos2dx.javascript.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class BuglyAgent {
    public static void initSDK(Context context, String appId) {
        CrashReport.initCrashReport(context, appId, false);
    }
}

/*
 * Keeps the running Application in a static field set in onCreate, so getApplication returns null
 * until onCreate has run.
 */
package org.cocos2dx.javascript;

import android.app.Application;

public class AppApplication extends Application {
    private static AppApplication sApplication;

    public static AppApplication getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }
}

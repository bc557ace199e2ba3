/*
 * Checks what consent starts and what analytics calls reach, by reading the log tags the SDK
 * classes write. Before userAgreePrivcy, wxInstalled answers false. After it, Umeng, ThirdPartySdk
 * and Bugly are initialised, install params are fetched and launch_flag is stored. The other tests
 * cover routing of analytics calls, process exit and a stable OAID.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.javascript.bridge.Bridge;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class SdkInitTest extends GameTestBase {
    @Test
    public void consentStartsTheSdksAndInstallParamsComeOnTheFirstLaunchOnly() throws Exception {
        assertFalse(gl(() -> Bridge.wxInstalled()));
        gl(() -> Bridge.userAgreePrivcy());
        assertEquals("init appkey= channel= deviceType=1", logs("Umeng").get(0));
        assertEquals(Arrays.asList("hwInit", "initNotification alias=", "initActivity"), logs("ThirdPartySdk"));
        assertEquals(Collections.singletonList("initCrashReport appId="), logs("Bugly"));
        assertTrue(logs("Umeng").contains("getInstallParams"));
        // launch_flag in the "bridge" preferences records that the first launch has been handled.
        assertTrue(activity.getSharedPreferences("bridge", Context.MODE_PRIVATE).getBoolean("launch_flag", false));
        // The game's start call after consent, on the same GL thread: the SDKs start once
        gl(() -> Bridge.initSDK("true"));
        assertEquals(1, Collections.frequency(logs("ThirdPartySdk"), "initActivity"));

        // A relaunch resets Bridge's static flags but keeps the stored launch_flag. So initSDK
        // starts the SDKs again, while install params are not fetched a second time.
        launch(); // the app starts again
        gl(() -> Bridge.initSDK("true"));
        assertEquals(2, Collections.frequency(logs("ThirdPartySdk"), "initActivity"));
        assertEquals(1, Collections.frequency(logs("Umeng"), "getInstallParams"));
    }

    @Test
    public void analyticsReachUmengWithTheirValues() throws Exception {
        gl(() -> Bridge.event("shop_open", "{\"from\":\"lobby\"}"));
        // An empty value string is expected to log as a plain onEvent, and a JSON one as
        // onEventObject.
        gl(() -> Bridge.event("lobby_enter", ""));
        gl(() -> Bridge.beginLogPageView("shop"));
        gl(() -> Bridge.endLogPageView("shop"));
        gl(() -> Bridge.onLogin("u42"));
        gl(() -> Bridge.onLogout());
        settle(() -> true);
        assertEquals(Arrays.asList("onEventObject shop_open {\"from\":\"lobby\"}", "onEvent lobby_enter", "onPageStart shop",
                "onPageEnd shop", "onProfileSignIn u42", "onProfileSignOff"), logs("Umeng"));
        // onLogin and onLogout also set and clear the push alias.
        assertEquals(Arrays.asList("push alias=u42", "push alias removed: u42"), logs("ThirdPartySdk"));
        gl(() -> Bridge.forceExitApp());
        settle(() -> true);
        assertTrue(logs("Umeng").contains("onKillProcess"));
        // forceExitApp is expected both to report onKillProcess to Umeng and to kill the process,
        // which the shadow records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void oaidIsTheSameOnEachCall() throws Exception {
        gl(() -> Bridge.fetchOAID());
        settle(() -> js().size() == 1);
        gl(() -> Bridge.fetchOAID());
        settle(() -> js().size() == 2);
        // The OAID arrives as a script holding a 36-character string of hex digits and dashes, and
        // a second call returns the same value.
        assertTrue(js().get(0).matches("window\\['Bridge'\\]\\['callback'\\]\\('fetchOAID',\\[true,'','[0-9a-f-]{36}'\\]\\);"));
        assertEquals(js().get(0), js().get(1));
    }
}

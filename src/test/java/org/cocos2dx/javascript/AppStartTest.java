/*
 * Checks that the manifest starts the app as expected. The Application is AppApplication, and it
 * is the same instance AppApplication stored. The launcher intent targets AppActivity, which
 * reaches RESUMED and is Cocos2dxActivity's context.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends GameTestBase {
    @Test
    public void startsFromTheManifest() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppApplication.getApplication());
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertSame(activity, Cocos2dxActivity.getContext());
        Thread main = Thread.currentThread();
        // The game's calls run on a thread other than the test's main thread, and that thread has
        // no Looper of its own.
        assertNotSame(main, gl(() -> Thread.currentThread()));
        assertNull(gl(() -> Looper.myLooper()));
    }
}

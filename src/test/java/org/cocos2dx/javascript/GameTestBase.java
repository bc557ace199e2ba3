/*
 * Shared Robolectric harness. Before each test it clears FileProvider's cache and resets Bridge's
 * static state, then builds AppActivity up to resumed with a given intent. gl() queues a
 * FutureTask on the activity's GL thread and waits up to 10 s, so values and exceptions from
 * Bridge reach the test. settle() alternates the main looper and the GL thread. serve() and url()
 * give a local HTTP source, and logs() and js() read logged messages by tag; the tests compare the
 * JS tag's lines with the scripts sent to the game.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.bridge.Bridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// Launches AppActivity as the app starts and plays the engine: the game's calls run on the GL thread.
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() throws Exception {
        // Each test has its own data folder, which FileProvider would otherwise keep from the first one
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Bridge keeps this state in static fields, so each test resets them before its activity
        // starts.
        Bridge.isCocosInit = false;
        Bridge.isAgree = false;
        Bridge.uid = "";
        Bridge.cacheDeepLinkValue = "";
        Bridge.cacheNotificationValue = "";
        // _isInitSDK is private, so it is reset by reflection; SdkInitTest relies on each test
        // starting with the SDKs not yet started.
        Field initSDK = Bridge.class.getDeclaredField("_isInitSDK");
        initSDK.setAccessible(true);
        initSDK.set(null, false);
        launch(new Intent(Intent.ACTION_MAIN));
    }

    protected void launch(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the activity is RESUMED
        // when launch returns.
        controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        activity = controller.get();
    }

    protected <T> T gl(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        activity.runOnGLThread(task);
        // get() rethrows a failure inside call as ExecutionException, and throws TimeoutException
        // if the GL thread has not run the task within 10 s.
        return task.get(10, TimeUnit.SECONDS);
    }

    protected interface GameCall {
        void run() throws Exception;
    }

    protected void gl(GameCall run) throws Exception {
        // Wraps a void call as a Callable returning null, so it shares the same wait and error
        // handling.
        gl(() -> {
            run.run();
            return null;
        });
    }

    // Runs the main looper and the GL thread until done (at most 5 s)
    protected void settle(BooleanSupplier done) throws Exception {
        // 100 rounds with 50 ms sleeps give the 5 s cap; the empty gl() call returns only after
        // the GL tasks queued before it have run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            gl(() -> { });
            // done is checked only after a full round, so settle(() -> true) still idles once; if
            // done never holds, settle returns quietly and the next assertion reports the failure.
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
    }

    // A local HTTP server answering every path with body
    protected static HttpServer serve(byte[] body) throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The exact body length is given, so clients see a fixed Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    protected static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/file";
    }

    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        // Keeps only the message text, in logged order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    protected static List<String> js() {
        return logs("JS");
    }
}

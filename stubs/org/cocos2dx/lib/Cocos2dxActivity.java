// Stand-in for the Cocos2d-x engine's activity (the engine can't be had here): it keeps the running
// activity and runs the game's calls on its own GL thread, a plain thread with no Looper like the render thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;
    private final ExecutorService mGLThread = Executors.newSingleThreadExecutor(r -> new Thread(r, "GLThread"));

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This sets up no GL view or engine; the real activity creates its GLSurfaceView here.
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public void runOnGLThread(Runnable runnable) {
        mGLThread.execute(runnable);
    }

    @Override
    protected void onDestroy() {
        mGLThread.shutdown();
        super.onDestroy();
    }
}

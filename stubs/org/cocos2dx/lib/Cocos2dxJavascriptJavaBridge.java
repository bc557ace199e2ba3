// Stand-in for the Cocos2d-x engine's JavaScript bridge: no JavaScript engine runs here, so the script
// that would reach the game is written to the log with tag "JS".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.i("JS", value);
        return 0;
    }
}

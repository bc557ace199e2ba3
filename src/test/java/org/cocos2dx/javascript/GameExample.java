/*
 * A scripted walk through the calls the game makes after start, printing each result to stdout.
 * The calls are the handshake, consent, device queries, an analytics event, a clipboard round trip
 * and wxLogin.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.bridge.Bridge;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

// The example: plays the game's JavaScript against Bridge on the GL thread and prints what comes back.
// Not part of the test suite; run it with: mvn -B -q test -Dtest=GameExample
public class GameExample extends GameTestBase {
    @Test
    public void play() throws Exception {
        System.out.println("started: " + activity.getClass().getName());
        // Sending ShadowLog to stdout shows the SDK and Bridge log lines interleaved with the
        // printed results.
        ShadowLog.stream = System.out;
        gl(() -> Bridge.bridgeInitSucceed("1.0.0"));
        gl(() -> Bridge.userAgreePrivcy());
        System.out.println("fetchVersionCode -> " + gl(() -> Bridge.fetchVersionCode()));
        System.out.println("fetchScreenSize -> " + gl(() -> Bridge.fetchScreenSize()));
        System.out.println("fetchManifestURL -> " + gl(() -> Bridge.fetchManifestURL()));
        System.out.println("fetchOAID -> " + gl(() -> Bridge.fetchOAID()));
        gl(() -> Bridge.event("game_start", "{\"level\":1}"));
        gl(() -> Bridge.saveTextToClipboard("hello from the game"));
        settle(() -> true);
        System.out.println("readTextFromClipboard -> " + gl(() -> Bridge.readTextFromClipboard()));
        gl(() -> Bridge.wxLogin());
        // Waits up to 5 s for a second script, though the assertion needs only one.
        settle(() -> js().size() >= 2);
        assertTrue(js().size() >= 1);
    }
}

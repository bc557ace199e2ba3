/*
 * Drives Bridge's static entry points on the GL thread, as the game's script does, and checks each
 * one against Robolectric shadows. It covers the clipboard, permission requests, device facts,
 * asset copying, the agora ping window, vibration, deep-link delivery and APK download. Results
 * come back either as return values of gl() or as JS log lines read through js(). settle() is used
 * wherever an effect may show up only after the main looper has run.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.cocos2dx.javascript.bridge.Bridge;
import org.junit.Test;

public class BridgeTest extends GameTestBase {
    @Test
    public void clipboardGivesBackTheSavedText() throws Exception {
        gl(() -> Bridge.saveTextToClipboard("邀请码 42"));
        // settle runs the main looper and the GL queue at least once, so any work the save posted
        // has finished before the read.
        settle(() -> true);
        assertEquals("邀请码 42", gl(() -> Bridge.readTextFromClipboard()));
    }

    @Test
    public void permissionsAreCheckedAndRequested() throws Exception {
        // While RECORD_AUDIO is not granted, checkAudioPermission(true) returns false and requests
        // it; the shadow keeps only the last request, so each check is asserted right after its
        // call.
        assertFalse(gl(() -> Bridge.checkAudioPermission(true)));
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(gl(() -> Bridge.checkVideoPermission(true)));
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // After the grant, the same call returns true.
        assertTrue(gl(() -> Bridge.checkVideoPermission(true)));
    }

    @Test
    public void deviceFactsComeFromTheDevice() throws Exception {
        // The value is written through Settings.System under the ANDROID_ID key, and fetchIMEI is
        // expected to return it unchanged.
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", gl(() -> Bridge.fetchIMEI()));
        BatteryManager battery = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        assertEquals(64, (int) gl(() -> Bridge.fetchBatteryLevel()));
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        // The expected percent follows integer division: if max were 15, the volume set is 7, and
        // 7*100/15 = 46.67 rounds to 47.
        assertEquals(Math.round(max / 2 * 100f / max), (int) gl(() -> Bridge.fetchDeviceVolume()));
        // Width and height of the runner's default display, joined by a comma.
        assertEquals("320,470", gl(() -> Bridge.fetchScreenSize()));
        assertEquals(1, (int) gl(() -> Bridge.fetchVersionCode()));
    }

    @Test
    public void assetsAreCopiedToWritableFiles() throws Exception {
        File manifest = new File(gl(() -> Bridge.fetchManifestURL()));
        // fetchManifestURL is expected to copy the bundled project.manifest to filesDir/build_1
        // and return that path.
        assertEquals(new File(activity.getFilesDir(), "build_1/project.manifest"), manifest);
        byte[] asset = activity.getAssets().open("project.manifest").readAllBytes();
        assertArrayEquals(asset, Files.readAllBytes(manifest.toPath()));
        String copy = activity.getFilesDir() + "/copy/project.manifest";
        // Only filesDir exists beforehand, so the true result also means the copy/ folder was
        // created; a missing asset gives false rather than an exception.
        assertTrue(gl(() -> Bridge.copyAssetsFileToWritableFile("project.manifest", copy)));
        assertArrayEquals(asset, Files.readAllBytes(new File(copy).toPath()));
        assertFalse(gl(() -> Bridge.copyAssetsFileToWritableFile("missing.json", activity.getFilesDir() + "/missing.json")));
    }

    @Test
    public void agoraPresenceLastsOneAndAHalfSeconds() throws Exception {
        gl(() -> Bridge.pingAgora());
        assertTrue(gl(() -> Bridge.inAgoraChannel()));
        // Moving the last ping 1600 ms into the past puts it outside the 1.5 s window, so
        // inAgoraChannel turns false.
        Bridge.agoraPingTimeMS = System.currentTimeMillis() - 1600;
        assertFalse(gl(() -> Bridge.inAgoraChannel()));
    }

    @Test
    public void phoneShockVibratesHalfASecond() throws Exception {
        gl(() -> Bridge.phoneShock());
        // The shadow Vibrator keeps the duration of the last vibrate call.
        assertEquals(500, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void deepLinkIsHeldUntilTheHandshakeAndSentOnce() throws Exception {
        // The relaunch hands the link to Bridge from onCreate, but no script may reach the game
        // before the handshake.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("manila://room?id=7")));
        settle(() -> true);
        assertTrue(js().isEmpty());
        gl(() -> Bridge.bridgeInitSucceed("1.0.0"));
        // A second handshake checks that the held link is sent once, not once per handshake.
        gl(() -> Bridge.bridgeInitSucceed("1.0.0"));
        settle(() -> true);
        assertEquals(Arrays.asList("window['Bridge']['callback']('deepLink',['manila://room?id=7']);"), js());
        // After the handshake, a link arriving through onNewIntent is sent straight away, as the
        // second script.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("manila://room?id=8")));
        settle(() -> js().size() == 2);
        assertEquals("window['Bridge']['callback']('deepLink',['manila://room?id=8']);", js().get(1));
    }

    @Test
    public void downloadAndInstallHandsTheApkToTheInstaller() throws Exception {
        byte[] apk = "PK apk bytes".getBytes();
        HttpServer server = serve(apk);
        try {
            // The server stops as soon as gl() returns, so the test expects the download to be
            // finished by then.
            gl(() -> Bridge.downloadAndInstall(url(server)));
        } finally {
            server.stop(0);
        }
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is granted read access to a content URI, whose bytes must equal the served
        // body.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }
}

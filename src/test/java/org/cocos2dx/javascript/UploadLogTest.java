/*
 * Checks uploadLogToServer. A folder of logs is zipped, stored under the given name in a cos
 * folder below filesDir, and answered with uploadLog true. A path that does not exist answers
 * false with a failure message.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipFile;

import org.cocos2dx.javascript.bridge.Bridge;
import org.junit.Test;

public class UploadLogTest extends GameTestBase {
    @Test
    public void logIsZippedAndStored() throws Exception {
        File logDir = new File(activity.getFilesDir(), "logs");
        logDir.mkdirs();
        byte[] log = "12:00 game started\n".getBytes();
        Files.write(new File(logDir, "game.log").toPath(), log);
        gl(() -> Bridge.uploadLogToServer(logDir.getPath(), "u42.zip"));
        settle(() -> !js().isEmpty());
        assertEquals(Collections.singletonList("window['Bridge']['callback']('uploadLog',[true,'']);"), js());
        try (ZipFile zip = new ZipFile(new File(activity.getFilesDir(), "cos/examplebucket-1250000000/log/u42.zip"))) {
            // Entries are named by the full source folder path plus the file name, not relative to
            // the folder.
            assertArrayEquals(log, zip.getInputStream(zip.getEntry(logDir.getPath() + "/game.log")).readAllBytes());
        }
    }

    @Test
    public void missingLogFailsToZip() throws Exception {
        gl(() -> Bridge.uploadLogToServer(new File(activity.getFilesDir(), "none.log").getPath(), "u42.zip"));
        settle(() -> !js().isEmpty());
        assertEquals(Collections.singletonList("window['Bridge']['callback']('uploadLog',[false,'压缩日志文件失败']);"), js());
    }
}

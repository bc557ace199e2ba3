/*
 * Checks the picture flow end to end. A Bridge request starts a camera or gallery intent, answer()
 * writes a 400x600 JPEG where that intent expects it and returns the result, and pictureSent()
 * decodes the Base64 JPEG from the imagePicker script. The expected sizes show the crop and scale:
 * a square request gives 300x300, and a 200:100 ratio gives 300x150.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;

import org.cocos2dx.javascript.bridge.Bridge;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PictureTest extends GameTestBase {
    // Plays the camera or the gallery: a 400x600 JPEG, then the result back to AppActivity
    private void answer(int resultCode, boolean camera) throws Exception {
        settle(() -> true);
        // The activity started for a result must carry the camera or pick action the test asked
        // for.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, request.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        Intent data = null;
        if (camera) {
            // For the camera, the JPEG goes to the EXTRA_OUTPUT uri the request named, and the
            // result carries no data intent.
            try (OutputStream out = activity.getContentResolver().openOutputStream(request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } else {
            File picked = new File(activity.getCacheDir(), "gallery.jpg");
            try (OutputStream out = new FileOutputStream(picked)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // For the gallery, the picked file's uri travels in the result data.
            data = new Intent().setData(Uri.fromFile(picked));
        }
        // The result goes through AppActivity.onActivityResult, which hands it to PicturePicker.
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        settle(() -> !js().isEmpty());
    }

    private Bitmap pictureSent() {
        String prefix = "window['Bridge']['callback']('imagePicker',[true,'','";
        String script = js().get(0);
        assertTrue(script.startsWith(prefix) && script.endsWith("']);"));
        // Strips the fixed prefix and the trailing "']);" (4 characters), leaving only the Base64
        // text.
        byte[] jpeg = Base64.decode(script.substring(prefix.length(), script.length() - 4), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void cameraPhotoIsSentSquare() throws Exception {
        gl(() -> Bridge.requestPicture(true));
        answer(Activity.RESULT_OK, true);
        Bitmap picture = pictureSent();
        assertEquals(300, picture.getWidth());
        assertEquals(300, picture.getHeight());
    }

    @Test
    public void albumPictureIsSentInTheAskedRatio() throws Exception {
        gl(() -> Bridge.requestCustomPicture(false, false, 200, 100));
        answer(Activity.RESULT_OK, false);
        Bitmap picture = pictureSent();
        assertEquals(300, picture.getWidth());
        // 200:100 is 2:1, so a width of 300 gives a height of 150.
        assertEquals(150, picture.getHeight());
    }

    @Test
    public void cancelledPickTellsTheGame() throws Exception {
        gl(() -> Bridge.fetchPicturesFromAlbum());
        answer(Activity.RESULT_CANCELED, false);
        // A cancelled pick answers false with a message and an empty third element, and it is the
        // only script sent.
        assertEquals(Collections.singletonList("window['Bridge']['callback']('imagePicker',[false,'已取消选择图片','']);"), js());
    }
}

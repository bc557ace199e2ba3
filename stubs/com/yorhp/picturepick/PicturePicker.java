// Replacement for com.yorhp.picturepick's picker (no registry serves the library), named as Bridge calls it:
// takes a photo or picks one from the album, then crops it to the set ratio, scales its longest side
// to the set size and saves it as a JPEG in the cache folder. The activity hands its results to onActivityResult.
package com.yorhp.picturepick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * takePhoto, pickPhoto and onActivityResult share one pending request through static fields. A
 * second request made before the result arrives replaces the first callback. The callback is
 * cleared before it is answered, so each request gets at most one answer. The crop, ratio and size
 * settings are read when the result arrives, not when the picker starts.
 */
public class PicturePicker {
    private static final int REQUEST_CAMERA = 0x5a01;
    private static final int REQUEST_ALBUM = 0x5a02;
    private static String sAuthority;
    private static int sWidth = 1;
    private static int sHeight = 1;
    private static int sSize = 1080;
    private static boolean sCrop;
    private static boolean sSquare;
    private static Context sContext;
    private static File sPhoto;
    private static PictureCallback sCallback;

    public static void setAuthority(String authority) {
        sAuthority = authority;
    }

    public static void setSize(int width, int height, int size) {
        sWidth = width;
        sHeight = height;
        sSize = size;
    }

    public static void setCrop(boolean crop) {
        sCrop = crop;
    }

    public static void setSquare(boolean square) {
        sSquare = square;
    }

    public static void takePhoto(Activity activity, PictureCallback callback) {
        sContext = activity.getApplicationContext();
        sCallback = callback;
        sPhoto = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, sAuthority, sPhoto))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void pickPhoto(Activity activity, PictureCallback callback) {
        sContext = activity.getApplicationContext();
        sCallback = callback;
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM);
    }

    public static void pickFromAlbum(Activity activity, PictureCallback callback) {
        pickPhoto(activity, callback);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) || sCallback == null) {
            return;
        }
        PictureCallback callback = sCallback;
        sCallback = null;
        if (resultCode != Activity.RESULT_OK) {
            callback.onError("已取消选择图片");
            return;
        }
        try {
            Bitmap bitmap;
            if (requestCode == REQUEST_CAMERA) {
                bitmap = BitmapFactory.decodeFile(sPhoto.getPath());
            } else {
                InputStream in = sContext.getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
            if (bitmap == null) {
                callback.onError("无法读取图片");
                return;
            }
            if (sCrop) {
                float ratio = sSquare ? 1f : (float) sWidth / sHeight;
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int cropW = Math.min(w, Math.round(h * ratio));
                int cropH = Math.min(h, Math.round(w / ratio));
                bitmap = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
            }
            float scale = (float) sSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            File file = new File(sContext.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            callback.onSuccess(file);
        } catch (IOException | RuntimeException e) {
            callback.onError("无法读取图片");
        }
    }
}

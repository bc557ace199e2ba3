// Replacement for com.yorhp.picturepick's picker callback (no registry serves the library), named as Bridge calls it:
// onSuccess(File) gets the picked and processed picture, onError(String) the reason there is none.
package com.yorhp.picturepick;

import java.io.File;

public interface PictureCallback {
    void onSuccess(File file);

    void onError(String msg);
}

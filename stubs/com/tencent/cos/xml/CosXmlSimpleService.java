// Replacement for Tencent Cloud COS's Android SDK (no registry serves it; the bucket can't be reached):
// the service; its object store is the folder <the app's files folder>/cos on this machine.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;

public class CosXmlSimpleService {
    private final File root;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
        // The config and credentials are ignored; the real service signs its requests with them.
        root = new File(context.getFilesDir(), "cos");
    }

    public File objectFile(String bucket, String cosPath) {
        return new File(new File(root, bucket), cosPath);
    }
}

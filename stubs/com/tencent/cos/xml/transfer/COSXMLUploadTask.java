// Replacement for Tencent Cloud COS's Android SDK (no registry serves it; the bucket can't be reached):
// an upload, started off the calling thread when its listener is set: the local file is copied into the store.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class COSXMLUploadTask {
    private final CosXmlSimpleService service;
    private final String srcPath;
    private final CosXmlRequest request;

    COSXMLUploadTask(CosXmlSimpleService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.srcPath = srcPath;
        this.request = new CosXmlRequest(bucket, cosPath);
    }

    /**
     * Each call starts a copy; in the COS SDK, upload starts the transfer and this only sets the
     * listener.
     */
    public void setCosXmlResultListener(final CosXmlResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = service.objectFile(request.bucket, request.cosPath);
                try {
                    target.getParentFile().mkdirs();
                    Files.copy(new File(srcPath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    listener.onFail(request, new CosXmlClientException("上传失败: " + srcPath, e), null);
                    return;
                }
                // This is a local path, not the object's URL.
                listener.onSuccess(request, new CosXmlResult(target.getPath()));
            }
        }).start();
    }
}

// Replacement for Tencent Cloud COS's Android SDK (no registry serves it; the bucket can't be reached):
// a failure on this side, such as a file that can't be read or stored.
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}

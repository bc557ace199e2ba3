// Replacement for Tencent Cloud COS's Android SDK (no registry serves it; the bucket can't be reached):
// a failure answered by the store.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
}

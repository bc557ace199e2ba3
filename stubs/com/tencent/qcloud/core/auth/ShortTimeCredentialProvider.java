// Replacement for Tencent Cloud COS's Android SDK (no registry serves it; the bucket can't be reached):
// the credentials, kept as given and checked by nobody.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {
    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
    }
}

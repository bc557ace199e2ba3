// Replacement for Tencent Cloud COS's Android SDK (no registry serves it; the bucket can't be reached):
// the transfer settings (none are used here).
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}

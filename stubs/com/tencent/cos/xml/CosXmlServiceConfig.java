// Replacement for Tencent Cloud COS's Android SDK (no registry serves it; the bucket can't be reached):
// the service's settings (the store here needs none).
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    public static class Builder {
        /**
         * The region is dropped here; the real builder uses it to pick the endpoint.
         */
        public Builder setRegion(String region) {
            return this;
        }

        public Builder isHttps(boolean isHttps) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig();
        }
    }
}

// Stand-in for Qiniu's Configuration (com.qiniu.android.storage): the options the app sets.
// Only the timeouts (seconds) are used by the stand-in UploadManager.
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;

public class Configuration {

    final int connectTimeout;
    final int responseTimeout;

    Configuration(Builder builder) {
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
    }

    public static class Builder {

        int connectTimeout = 10;
        int responseTimeout = 60;

        /**
         * chunkSize, putThreshhold, useHttps and zone are ignored here; Qiniu uploads files over
         * the threshold in chunks.
         */
        public Builder chunkSize(int size) {
            return this;
        }

        public Builder putThreshhold(int size) {
            return this;
        }

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            return this;
        }

        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Builder zone(FixedZone zone) {
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}

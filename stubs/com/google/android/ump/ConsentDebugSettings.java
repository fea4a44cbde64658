// Stand-in for Google's UMP consent service, which can't be reached here.
package com.google.android.ump;

import android.content.Context;

/** The geography to act as: 0 disabled, 1 EEA, 2 not EEA, 3 regulated US state, 4 other. */
public class ConsentDebugSettings {
    final int geography;

    ConsentDebugSettings(int geography) {
        this.geography = geography;
    }

    public static class Builder {
        private int geography;

        public Builder(Context context) {
        }

        /** Every device here gets the debug values. */
        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public Builder setDebugGeography(int geography) {
            this.geography = geography;
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(geography);
        }
    }
}

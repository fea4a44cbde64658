// Stand-in for the LevelPlay ad service, which can't be reached here.
package com.unity3d.mediation;

public class LevelPlayInitRequest {
    final String appKey;

    LevelPlayInitRequest(String appKey) {
        this.appKey = appKey;
    }

    public static class Builder {
        private final String appKey;

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public LevelPlayInitRequest build() {
            return new LevelPlayInitRequest(appKey);
        }
    }
}

// Stand-in for the LevelPlay ad service, which can't be reached here.
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LevelPlay {
    private static final String TAG = "LevelPlay";
    public static final Map<String, String> metaData = new HashMap<>();

    /** Answers later on the main thread: it fails for an empty app key. */
    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(request.appKey)) listener.onInitFailed(new LevelPlayInitError());
            else listener.onInitSuccess(new LevelPlayConfiguration());
        });
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    /**
     * Only logs here; the real call checks the installed adapters and logs what it finds.
     */
    public static void validateIntegration(Context context) {
        Log.d(TAG, "integration validated");
    }

    public static void launchTestSuite(Context context) {
        if ("enable".equals(metaData.get("is_test_suite"))) Log.d(TAG, "test suite opened");
    }
}

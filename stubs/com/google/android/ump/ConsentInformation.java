// Stand-in for Google's UMP consent service, which can't be reached here.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** The app's consent state: whether consent was obtained and whether the last update requires it. */
public class ConsentInformation {
    static final String TAG = "UMP";
    final Context app;
    boolean obtained, required;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    ConsentInformation(Context app) {
        this.app = app;
    }

    /** Answers later on the main thread. Consent is required in the EEA until it is obtained. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // Without debug settings the geography counts as 0, so consent is never required here; the
        // real service decides from its server's answer for the device's location.
        int geography = params.debugSettings == null ? 0 : params.debugSettings.geography;
        post(() -> {
            if (geography < 0 || geography > 4) {
                Log.d(TAG, "consent info update failed: unknown debug geography " + geography);
                onFailure.onConsentInfoUpdateFailure(new FormError("Unknown debug geography " + geography));
                return;
            }
            required = geography == 1 && !obtained;
            Log.d(TAG, "consent info updated, consent required: " + required);
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    /** Answers come later on the main thread, as the service's do. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void reset() {
        obtained = required = false;
        Log.d(TAG, "consent reset");
    }
}

// Stand-in for Google's UMP consent service, which can't be reached here.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class UserMessagingPlatform {
    private static ConsentInformation information;

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    /** One consent state per app. */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        Context app = context.getApplicationContext();
        if (information == null || information.app != app) information = new ConsentInformation(app);
        return information;
    }

    /**
     * Shows the form when the last update requires consent. Nobody can tap it here, so it counts
     * as answered: consent is then obtained.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        ConsentInformation.post(() -> {
            if (!info.required) {
                listener.onConsentFormDismissed(null);
            } else if (activity.isFinishing()) {
                Log.d(ConsentInformation.TAG, "consent form not shown: the activity is finishing");
                listener.onConsentFormDismissed(new FormError("The activity is finishing"));
            } else {
                Log.d(ConsentInformation.TAG, "consent form shown and answered");
                info.obtained = true;
                info.required = false;
                listener.onConsentFormDismissed(null);
            }
        });
    }
}

/*
 * onCreate stores each new instance and a handler on its main looper in static fields, replacing
 * any earlier ones; both stay null until the first activity is created.
 */
package com.talbevio.pure_gore_sandbox_playground;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * The activity that the game runs in. Extensions read the current one and post view work to the
 * UI thread through its handler.
 */
public class RunnerActivity extends Activity {
    public static RunnerActivity CurrentActivity;
    public static Handler ViewHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CurrentActivity = this;
        ViewHandler = new Handler(getMainLooper());
    }
}

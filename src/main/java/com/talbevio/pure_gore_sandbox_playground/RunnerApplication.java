package com.talbevio.pure_gore_sandbox_playground;

import androidx.multidex.MultiDexApplication;

import com.yoyogames.runner.RunnerJNILib;

public class RunnerApplication extends MultiDexApplication
{
	// Called before any activities, services, and receivers have been started
	public void onCreate()
	{
		super.onCreate();

		// Initialise the runner JNILib library
		if (!RunnerJNILib.ms_loadLibraryFailed)
		{
			RunnerJNILib.Init();
		}
	}

}

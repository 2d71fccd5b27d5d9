/*
 * Application base that stores itself in a static context and requests a ControlService start as
 * soon as the process is created.
 */
package com.md.net;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class ControlApplication extends Application {
	/**
	 * Set in onCreate and null before it; Utils.getUrl reads it to resolve the config server
	 * address.
	 */
	public static Context staCtx;

	@Override
	public void onCreate() {
		super.onCreate();
		staCtx = this;

		startService(new Intent(this, ControlService.class));
	}
}

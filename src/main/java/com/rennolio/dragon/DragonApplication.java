/*
 * The game's Application runs the base start-up first, so staCtx is set and ControlService is
 * requested, and then calls Setting.getSetting(); StartTest shows a Setting installed in
 * NetControl afterwards.
 */
package com.rennolio.dragon;

import com.md.mine.Setting;
import com.md.net.ControlApplication;

public class DragonApplication extends ControlApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		Setting.getSetting();
	}
}

/*
 * Checks start-up under Robolectric: the application is DragonApplication, it has set staCtx, it
 * has installed a Setting as the ParseAble, and its first queued service start is ControlService.
 * It then checks that the launcher intent opens AndDragonHunter and that the activity reports the
 * app's name and version.
 */
package com.rennolio.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.md.mine.Setting;
import com.md.net.ControlService;
import com.md.net.NetControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void appStartsWithTheGameActivity() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof DragonApplication);
		assertSame(app, DragonApplication.staCtx);
		assertTrue(NetControl.getParseAble() instanceof Setting);
		// Robolectric records this start request without running ControlService.
		assertEquals(ControlService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Resolved from the manifest's launcher intent filter.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(AndDragonHunter.class.getName(), launch.getComponent().getClassName());
		Robolectric.buildActivity(AndDragonHunter.class, launch).create().start().resume();

		// Checked after the activity has been created and resumed with the launch intent.
		assertEquals("Dragon Hunter", AndDragonHunter.getAppName());
		assertEquals("1.0", AndDragonHunter.getVersion());
	}
}

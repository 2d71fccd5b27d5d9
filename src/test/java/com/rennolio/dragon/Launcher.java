/*
 * Builds the game activity under Robolectric and then runs by hand each service start the app
 * queued. It waits three seconds for the first fetch from the live config server, prints the app
 * name, version and every Setting flag, then destroys the activity and ends the fetch loop. It
 * asserts nothing, so the output is the only result.
 */
package com.rennolio.dragon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.md.mine.Setting;
import com.md.net.ControlService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app with Robolectric as its Android host and prints what it gives the game. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<AndDragonHunter> game = Robolectric.buildActivity(AndDragonHunter.class).create().start().resume();

		List<Intent> asked = new ArrayList<>();
		// Drains the shadow's queue first, because Robolectric records start requests but does not
		// run the services.
		for(Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
			asked.add(i);
		}
		for(Intent i : asked) {
			// asSubclass throws ClassCastException if a queued component is not a Service.
			Class<? extends Service> service = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
			// Passes the queued intent so each service sees the intent it was started with.
			Robolectric.buildService(service, i).create().startCommand(0, 1);
		}
		Thread.sleep(3000); // the first fetch from the config server

		Setting s = Setting.getSetting();
		System.out.println("app name: " + AndDragonHunter.getAppName() + ", version: " + AndDragonHunter.getVersion());
		System.out.println("chapterOpen=" + s.isChapterOpen() + " startOpen=" + s.isStartOpen()
				+ " gameOverOpen=" + s.isGameOverOpen() + " clickOpen=" + s.isClickOpen() + " exitOpen=" + s.isExitOpen()
				+ " heGame=" + s.isHeGame() + " miSdkOpen=" + s.isMiSdkOpen() + " allOpen=" + s.isAllOpen()
				+ " allClose=" + s.isAllCLose());

		game.pause().stop().destroy();
		// Ends ControlService's static fetch loop, as ServicesTest also does in its finally block.
		ControlService.setRun(false);
	}
}

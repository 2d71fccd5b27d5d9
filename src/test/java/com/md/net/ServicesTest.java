/*
 * Robolectric tests of the two services that restart each other. The first test starts
 * ControlService while nothing listens on the config address and checks that it asks for
 * DemonService. It then serves a flag list on that address with the JDK HTTP server and waits for
 * the singleton Setting to pick it up. The second test checks DemonService's restart choice
 * against the running-service list of the shadow ActivityManager. setRun(false) in finally ends
 * the static fetch loop so that it does not outlive the test.
 */
package com.md.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.md.mine.Setting;
import com.rennolio.dragon.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	@Test
	public void controlServiceAsksForDemonServiceAndFetchesTheSettings() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Setting setting = Setting.getSetting();
		// Drops the start the application queued at launch, so that the next checks see only what
		// ControlService asks for.
		shadowOf(app).clearStartedServices();
		ServiceController<ControlService> control = Robolectric.buildService(ControlService.class).create();
		// The server is later bound to this URL's host and port, so getUrl reaches it without any
		// change.
		URL config = new URL(app.getString(R.string.config_url));
		// Created unbound, so the first fetch finds nothing listening and fails.
		HttpServer server = HttpServer.create();
		try {
			// No server yet: the fetch fails, and the loop waits before it asks again.
			control.startCommand(0, 1);
			// Gives the background fetch time to fail and the loop time to enter its wait.
			Thread.sleep(1000);
			assertEquals(DemonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
			// Exactly one start was requested, and it was DemonService.
			assertNull(shadowOf(app).getNextStartedService());

			// Answers the config path with one item that turns clickOpen on.
			server.createContext(config.getPath(), exchange -> {
				byte[] body = "{\"data\":[{\"PackageName\":\"clickOpen\",\"Status\":true}]}".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			// A backlog of 0 lets the system choose its default.
			server.bind(new InetSocketAddress(config.getHost(), config.getPort()), 0);
			server.start();
			// A service started anew fetches at once.
			Robolectric.buildService(ControlService.class).create().startCommand(0, 1);
			// Polls up to 100 times at 100 ms each, about 10 seconds, until the fetched flag
			// arrives.
			for(int i = 0; i < 100 && !setting.isClickOpen(); i++) {
				Thread.sleep(100);
			}
			assertTrue(setting.isClickOpen());
		} finally {
			// setRun is static, so this ends the loop of both ControlService instances built
			// above.
			ControlService.setRun(false);
			// stop(0) closes the server without waiting for exchanges in progress.
			server.stop(0);
		}
	}

	@Test
	public void demonServiceStartsControlServiceOnlyWhenItIsNotRunning() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearStartedServices();
		ServiceController<DemonService> demon = Robolectric.buildService(DemonService.class).create();
		// No running ControlService is listed yet, so DemonService starts one.
		demon.startCommand(0, 1);
		assertEquals(ControlService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, ControlService.class);
		// Lists ControlService as running; isServiceAlive matches it by class name.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		demon.startCommand(0, 2);
		// No new start is requested, because ControlService is now seen as running.
		assertNull(shadowOf(app).getNextStartedService());
	}
}

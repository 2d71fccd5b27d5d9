/*
 * On every start command, this service starts ControlService unless the activity manager lists a
 * running service of that class, and it offers no binding.
 */
package com.md.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps ControlService alive, as ControlService keeps this one. */
public class DemonService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind to this service.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(Utils.isServiceAlive(this, ControlService.class) == false) {
			startService(new Intent(this, ControlService.class));
		}

		// The default result asks the system to recreate the service after it is killed
		// (START_STICKY on current targets).
		return super.onStartCommand(intent, flags, startId);
	}
}

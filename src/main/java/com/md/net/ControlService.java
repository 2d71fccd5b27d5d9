/*
 * Background service whose one worker thread, every 10 to 15 seconds, restarts DemonService if it
 * is not running and, when the network is up, fetches a reply and hands it to NetControl's
 * registered ParseAble.
 */
package com.md.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Random;

public class ControlService extends Service implements Runnable {
	private static volatile boolean run = true;
	private Thread th;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(th == null) {
			th = new Thread(this);
			th.start();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void run() {
		Random r = new Random();
		
		// Loops until setRun(false). The first onStartCommand starts the one thread running this loop.
		while(run) {
			if(Utils.isServiceAlive(ControlApplication.staCtx, DemonService.class) == false) {
				ControlApplication.staCtx.startService(new Intent(ControlApplication.staCtx, DemonService.class));
			}
			
			
			// 10000 plus 0..4999, so each pause lasts 10000 to 14999 ms.
			int sleep = 10000 + r.nextInt(5000);
			
			// Exceptions, including a null ParseAble, are printed here and the loop carries on.
			try {
				try {
					if(Utils.isNetAvalible(this)) {
						String json = Utils.getUrl("");
						NetControl.getParseAble().parse(json);
					} 
				} finally {
					// Also after a failed fetch, so the loop never spins.
					Thread.sleep(sleep);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void setRun(boolean r) {
		run = r;
	}
}

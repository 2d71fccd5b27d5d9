/*
 * Static helpers: Boolean-only preference storage in a private file named after the package, a
 * check by class name for a running service, a network check, and a blocking HTTP GET that returns
 * the body as UTF-8 text. getUrl resolves the server address through ControlApplication.staCtx, so
 * it works only after the application's onCreate has run. All other helpers take their Context
 * from the caller.
 */
package com.md.net;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rennolio.dragon.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {

	private static SharedPreferences preferences(Context ctx) {
		return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
	}

	/** Only Boolean values are kept. */
	public static <T> T getSharePreference(Context ctx, String key, Class<T> type, T def) {
		// def and the stored value must be Booleans: a null def fails on unboxing, and type.cast
		// fails unless type is Boolean.class.
		return type.cast(preferences(ctx).getBoolean(key, (Boolean) def));
	}

	public static <T> void saveSharePreference(Context ctx, String key, Class<T> type, T value) {
		// commit writes synchronously, and its boolean result is not checked; value must be a
		// non-null Boolean.
		preferences(ctx).edit().putBoolean(key, (Boolean) value).commit();
	}

	public static boolean isServiceAlive(Context ctx, Class<?> service) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service. Only the full class name is compared,
		// and since Android 8 the list holds only the caller's own services.
		for(ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			if(info.service.getClassName().equals(service.getName())) {
				return true;
			}
		}
		return false;
	}

	public static boolean isNetAvalible(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as not available.
		return info != null && info.isConnected();
	}

	/** GETs the config server's address (R.string.config_url) plus path and returns the body. */
	public static String getUrl(String path) throws IOException {
		// path is appended as given, with no separator added between it and the base address.
		URL url = new URL(ControlApplication.staCtx.getString(R.string.config_url) + path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// getInputStream throws an IOException both for connection failures and for HTTP error
		// statuses of 400 and above, and the caller receives it.
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies the body 4 KB at a time until read returns -1 at end of stream.
			for(int n; (n = in.read(buf)) != -1; ) {
				body.write(buf, 0, n);
			}
			return body.toString("UTF-8");
		} finally {
			// Runs after try-with-resources has closed the stream, whether the read succeeded or
			// threw.
			conn.disconnect();
		}
	}
}

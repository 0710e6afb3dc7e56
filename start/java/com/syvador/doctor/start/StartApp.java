/*
 * Gives BaseApplication.onCreate a BaseUrl that already holds the local server's address, since
 * the assignment comes before the super call.
 */
package com.syvador.doctor.start;

import com.raltetia.cm.BaseApplication;
import com.syvador.doctor.url.BaseUrl;

import stubserver.DoctorServer;

/**
 * The application under Robolectric: starts the replacement server on 127.0.0.1 once per JVM and
 * points BaseUrl at it before any *Urls class is loaded, then starts the app as usual.
 */
public class StartApp extends BaseApplication {

	public static DoctorServer server;

	@Override
	public void onCreate() {
		// Only the first onCreate starts a server; later ones reuse it through the static field.
		if (server == null) {
			server = DoctorServer.start(0);
		}
		BaseUrl.baseUrl = server.baseUrl();
		super.onCreate();
	}
}

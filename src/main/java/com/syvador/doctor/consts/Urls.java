/*
 * Builds endpoint addresses by appending a path to the shared HOST base, so pointing the app at
 * another server means changing HOST alone.
 */
package com.syvador.doctor.consts;

public class Urls {

	private static final String HOST = "https://203.0.113.10:8088/";

	/**
	 * login
	 */
	public static final String LOGINURL = HOST + "hyde-pluto-web/getToken.json";

}

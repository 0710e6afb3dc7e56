/*
 * Holds three final endpoints that sit directly under baseUrl with no subdirectory.
 */
package com.syvador.doctor.url;

public class SetupUrl extends BaseUrl {

	//免责协议
	public static final String protocal = baseUrl + "disclaimer.json";
	
	public static final String jhfwglDoctor = baseUrl + "jhfwglDoctor.json";
	
	public static final String bzzx = baseUrl + "bzzx.json";
}

/*
 * Supplies the shared server prefix that every endpoint class here extends and prepends to its
 * paths.
 */
package com.syvador.doctor.url;

public class BaseUrl {

	/**
	 * The trailing slash lets subclasses append paths that have no leading slash.
	 */
	public static String baseUrl = "https://api.medapp.example/v1/";//服务器地址前缀
}

/*
 * Holds the server host and the endpoint URLs formed by appending paths to it.
 */
package com.raltetia.cm.net;

public class Urls {
    public final static String HOST = "https://203.0.113.10:8083";

    /** 获取token **/
    public final static String GET_TOKEN = HOST+"/hyde-pluto-web/getToken.json";

}

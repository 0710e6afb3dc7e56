/*
 * Keeps one process-wide session holding a request token and an identifier; getInstance builds it
 * lazily under a class lock, so all callers share the values set through it.
 */
package com.raltetia.cm;

import java.util.UUID;

public class AppSession {

    private static AppSession instance = null;

    /**
     * toeken
     */
    private String tocken = "notoken";
    
    private String uuid = "00000000000000000000000000000";

    private AppSession() {
    	// The constructor replaces the field default with a random UUID, so every session starts
    	// with a random identifier.
    	uuid = UUID.randomUUID().toString();
    }

    public static AppSession getInstance() {
        synchronized (AppSession.class) {
            if (instance == null) {
                instance = new AppSession();
            }
        }
        return instance;
    }

    public String getTocken() {
        return tocken;
    }

    public void setTocken(String tocken) {
        this.tocken = tocken;
    }

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
    
}

package com.raltetia.cm.photo.polites;

/**
 * Implementations are stepped with the millis since the previous step; returning false ends the
 * animation.
 */
public abstract interface Animation {

    /**
     * @param elapsed
     *            number of millis since last update.
     *
     * @return true to continue
     */
    public abstract boolean update(GestureImageView view, long elapsed);

}

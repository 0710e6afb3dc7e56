/*
 * Callbacks for a zoom: each step's scale and point, then completion.
 */
package com.raltetia.cm.photo.polites;

public interface ZoomAnimationListener {
    void onComplete();
    
    void onZoom(float scale, float x, float y);
}

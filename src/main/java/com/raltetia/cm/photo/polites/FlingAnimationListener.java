/*
 * Callbacks for a fling: each step's move, then its end.
 */
package com.raltetia.cm.photo.polites;

public interface FlingAnimationListener {
    void onComplete();
    
    void onMove(float x, float y);
}

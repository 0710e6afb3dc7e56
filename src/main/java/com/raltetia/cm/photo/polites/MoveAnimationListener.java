/*
 * Single callback receiving an x and y pair during a move.
 */
package com.raltetia.cm.photo.polites;

public interface MoveAnimationListener {
    void onMove(float x, float y);
}

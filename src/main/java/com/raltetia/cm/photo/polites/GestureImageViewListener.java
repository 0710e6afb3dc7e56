/*
 * Callbacks reporting a touch point, a position and a scale.
 */
package com.raltetia.cm.photo.polites;

public interface GestureImageViewListener {
    void onTouch(float x, float y);
    
    void onPosition(float x, float y);
    
    void onScale(float scale);
}

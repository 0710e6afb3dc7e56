/*
 * Advances a fling by one step per update call: the velocities, in units per second, times the
 * elapsed seconds give that step's move, and then both velocities are scaled by factor. The
 * listener gets each move through onMove, and gets onComplete on the step that returns false.
 */
package com.raltetia.cm.photo.polites;

public class FlingAnimation implements Animation {
    private FlingAnimationListener listener;

    private float velocityX;

    private float velocityY;

    private float factor = 0.95f;

    private float threshold = 10f;

    @Override
    public boolean update(GestureImageView view, long elapsedMillis) {
        float elapsed = elapsedMillis / 1000f;
        
        float vx = velocityX * elapsed;
        float vy = velocityY * elapsed;
        
        velocityX *= factor;
        velocityY *= factor;
        
        // The fling ends once either axis reaches 10 or less; for example, a velocityY of 10.5
        // becomes 9.975 after one step with factor 0.95, and that ends it.
        boolean cont = Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold;
        
        if(null != listener) {
            listener.onMove(vx, vy);
            
            if(!cont) {
                listener.onComplete();
            }
        }
        
        return cont;
    }

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

    public void setFactor(float factor) {
        this.factor = factor;
    }
    
    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }
}

/*
 * Draws the drawable through an image matrix made from a fit-to-view base scale times a user zoom
 * of 1 to 4, plus a translation clamped so the image edge never moves inside the view. Pinches go
 * to the scale detector. While no pinch is in progress, the gesture detector handles drag, fling,
 * double tap and single tap. Fling steps are posted every 16 ms to a FlingAnimation until it stops
 * or a new touch clears it. Any change to scale, offset, drawable or size rebuilds the matrix in
 * applyMatrix.
 */
package com.raltetia.cm.photo.polites;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、拖动、甩动的图片。图片先按 fitCenter 摆放，放大后才能拖动；拖到边上时交给外层
 * （如 ViewPager）翻页。
 */
public class GestureImageView extends ImageView {

	private static final float MAX_SCALE = 4f;

	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	private final Matrix drawMatrix = new Matrix();
	// 相对 fitCenter 的放大倍数和平移
	private float scale = 1f;
	/**
	 * Offset in view pixels from the centred position, kept within the overflow bounds by
	 * applyMatrix.
	 */
	private float tx, ty;

	private FlingAnimation fling;
	/**
	 * Uptime of the last fling step, used to give each update the milliseconds elapsed since then.
	 */
	private long lastFlingTime;

	public GestureImageView(Context context) {
		this(context, null);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				setScale(scale * detector.getScaleFactor());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Clearing fling on touch down makes a pending flingStep find null and stop.
				fling = null;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Scroll distances are the previous position minus the current one, so they are
				// negated to follow the finger.
				moveBy(-distanceX, -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Flings at base scale are ignored, because the image cannot move then
				// (maxTranslate gives 0).
				if (scale > 1f) {
					startFling(velocityX, velocityY);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Double tap switches between 1× and 2×; from any zoom above 1×, for example 3×,
				// it goes back to 1×.
				setScale(scale > 1f ? 1f : 2f);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}
		});
	}

	public float getScale() {
		return scale;
	}

	/**
	 * 以中心缩放，范围 1 到 4 倍
	 */
	public void setScale(float s) {
		// Clamped to the range, for example 5 becomes 4 and 0.5 becomes 1; the existing offset is
		// kept and clamped again in applyMatrix.
		scale = Math.max(1f, Math.min(MAX_SCALE, s));
		applyMatrix();
	}

	public void moveBy(float dx, float dy) {
		tx += dx;
		ty += dy;
		applyMatrix();
	}

	private void startFling(float vx, float vy) {
		fling = new FlingAnimation();
		fling.setVelocityX(vx);
		fling.setVelocityY(vy);
		fling.setListener(new FlingAnimationListener() {
			@Override
			public void onMove(float x, float y) {
				moveBy(x, y);
			}

			@Override
			public void onComplete() {
				fling = null;
			}
		});
		lastFlingTime = SystemClock.uptimeMillis();
		postDelayed(flingStep, 16);
	}

	private final Runnable flingStep = new Runnable() {
		@Override
		public void run() {
			FlingAnimation a = fling;
			if (a == null) {
				return;
			}
			long now = SystemClock.uptimeMillis();
			// Another step is posted only while update returns true, and lastFlingTime moves
			// forward with each step.
			if (a.update(GestureImageView.this, now - lastFlingTime)) {
				lastFlingTime = now;
				postDelayed(this, 16);
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// The gesture detector is skipped during a pinch so a two-finger zoom is not also read as
		// a drag; returning true keeps the rest of the gesture coming here.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}

	/**
	 * 放大后还没拖到边时自己处理横向滑动，ViewPager 据此决定是否翻页
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		// For example, with a 1000 px view and an image shown 1600 px wide, maxTx is 300; once a
		// drag brings tx to -300, direction > 0 returns false and the pager can take over.
		float maxTx = maxTranslate(getWidth(), imageWidth());
		if (maxTx <= 0) {
			return false;
		}
		return direction > 0 ? tx > -maxTx : tx < maxTx;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// 父类构造时（布局里的 src）字段还没初始化
		if (drawMatrix == null) {
			return;
		}
		// A new drawable resets zoom and offset so it starts fitted and centred.
		scale = 1f;
		tx = 0;
		ty = 0;
		applyMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The base scale depends on the view size, so the matrix is rebuilt when the size changes.
		applyMatrix();
	}

	private float baseScale() {
		Drawable d = getDrawable();
		// Falls back to 1 when there is no drawable, when it reports no intrinsic size, or before
		// layout gives the view a size.
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0 || getHeight() == 0) {
			return 1f;
		}
		// Fit-centre scale: a 2000×1000 image in a 1000×800 view gives min(0.5, 0.8) = 0.5, so it
		// is drawn at 1000×500.
		return Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
	}

	private float imageWidth() {
		Drawable d = getDrawable();
		return d == null ? 0 : d.getIntrinsicWidth() * baseScale() * scale;
	}

	private float imageHeight() {
		Drawable d = getDrawable();
		return d == null ? 0 : d.getIntrinsicHeight() * baseScale() * scale;
	}

	private static float maxTranslate(float viewSize, float imageSize) {
		// Half the overflow, because the image is centred; a 1600 px image in a 1000 px view may
		// shift ±300.
		return imageSize > viewSize ? (imageSize - viewSize) / 2f : 0f;
	}

	/**
	 * 平移限制在图片盖住的范围内，然后居中摆放
	 */
	private void applyMatrix() {
		float w = imageWidth();
		float h = imageHeight();
		float maxTx = maxTranslate(getWidth(), w);
		float maxTy = maxTranslate(getHeight(), h);
		// Clamping here keeps the offset valid after a zoom out as well as after a drag.
		tx = Math.max(-maxTx, Math.min(maxTx, tx));
		ty = Math.max(-maxTy, Math.min(maxTy, ty));
		float s = baseScale() * scale;
		drawMatrix.reset();
		drawMatrix.postScale(s, s);
		// Centres the scaled image and then adds the offset; with view 1000, w 1600 and tx 300 the
		// left edge is at (1000 − 1600) / 2 + 300 = 0, flush with the view.
		drawMatrix.postTranslate((getWidth() - w) / 2f + tx, (getHeight() - h) / 2f + ty);
		setImageMatrix(drawMatrix);
	}
}

/*
 * Zooms its image by feeding every touch event to a ScaleGestureDetector and applying each pinch
 * step to a Matrix the view draws with. mScale tracks the total zoom so that each step can be
 * clamped to keep it between 1 and mMaxScale. Scaling is about the pinch's focus point.
 */
package formula1.general.bis.util;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture zooms under a two-finger pinch, between its own size and the factor
 * given to setMaxZoom.
 */
public class TouchImageView extends ImageView {

	private final Matrix mMatrix = new Matrix();
	private final ScaleGestureDetector mScaleDetector;
	private float mScale = 1f;
	/**
	 * Until setMaxZoom runs, the maximum equals the starting scale, so every step is clamped to 1
	 * and pinches do nothing.
	 */
	private float mMaxScale = 1f;

	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The step is clamped so the running scale lands within 1 to mMaxScale. At mScale
				// 2 with a maximum of 5, a detector factor of 3 becomes 2.5, ending at 5. A factor
				// of 0.25 becomes 0.5, ending at 1.
				float factor = Math.max(1f / mScale, Math.min(detector.getScaleFactor(), mMaxScale / mScale));
				mScale *= factor;
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(mMatrix);
				return true;
			}
		});
	}

	public void setMaxZoom(float maxZoom) {
		mMaxScale = maxZoom;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		// Always claiming the event keeps the rest of the gesture coming to this view after
		// ACTION_DOWN.
		return true;
	}
}

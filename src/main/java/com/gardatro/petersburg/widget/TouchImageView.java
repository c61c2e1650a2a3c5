package com.gardatro.petersburg.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that zooms with two fingers (up to 4 times the size it is shown at) and, while
 * zoomed, pans with one finger.
 */
public class TouchImageView extends ImageView {
	private static final float MAX_ZOOM = 4f;
	private Matrix matrix = new Matrix();
	private float[] values = new float[9];
	private float minScale;
	private float lastX, lastY;
	/**
	 * False after a finger leaves, so the next move starts a new drag instead of jumping.
	 */
	private boolean anchored;
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = currentScale();
				float factor = Math.max(minScale / scale,
						Math.min(detector.getScaleFactor(), minScale * MAX_ZOOM / scale));
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	private float currentScale() {
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		if (getScaleType() != ScaleType.MATRIX) {
			// Zooming starts from the way the picture is shown now.
			matrix.set(getImageMatrix());
			minScale = currentScale();
			setScaleType(ScaleType.MATRIX);
			setImageMatrix(matrix);
		}
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				anchored = true;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				anchored = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (anchored && event.getPointerCount() == 1 && currentScale() > minScale) {
					matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					setImageMatrix(matrix);
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				lastX = event.getX();
				lastY = event.getY();
				anchored = true;
				break;
		}
		return true;
	}
}

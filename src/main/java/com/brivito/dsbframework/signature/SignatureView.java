/*
 * Records touch strokes into one Path and paints it with a fixed black, round-jointed,
 * round-capped stroke 5 pixels wide. onTouchEvent extends the path and invalidates, onDraw
 * repaints it, and clearSignature empties it. getImage renders the same path with the same paint
 * into a new bitmap, so the exported image matches what is on screen.
 */
package com.brivito.dsbframework.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The surface DrawingSurface signs on: each touch stroke is drawn as a line that follows it.
 */
public class SignatureView extends View {

	/**
	 * Holds every stroke since the last clear: each ACTION_DOWN starts a new sub-path in this same
	 * Path through moveTo instead of creating a new Path.
	 */
	private final Path path = new Path();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SignatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(5f);
		setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false for any other action, such as a cancel, declines it, while returning
		// true for ACTION_DOWN keeps this view receiving the MOVE and UP events of that gesture.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// UP also adds a segment, ending the stroke exactly where the finger lifted.
			path.lineTo(event.getX(), event.getY());
			break;
		default:
			return false;
		}
		invalidate();
		return true;
	}

	public void clearSignature() {
		path.reset();
		invalidate();
	}

	/**
	 * The signature as drawn on a white background, the size of the view.
	 */
	public Bitmap getImage() {
		// Math.max keeps both sizes at 1 or more, because createBitmap rejects a zero size. Before
		// layout, for example, the result is a 1x1 white bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// White is painted here because the view's background is not part of a new bitmap, which
		// starts transparent.
		canvas.drawColor(Color.WHITE);
		canvas.drawPath(path, paint);
		return bitmap;
	}

}

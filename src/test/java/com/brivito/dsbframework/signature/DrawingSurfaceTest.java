/*
 * Starts the DrawingSurface signature activity and draws horizontal strokes into its SignatureView
 * with synthetic touch events. It reads back what the view's bitmap recorded through Robolectric's
 * legacy bitmap description. Erase clears the points. Accept finishes with RESULT_OK and the
 * bitmap in the 'data' extra. Cancel finishes with RESULT_CANCELED and no result intent.
 */
package com.brivito.dsbframework.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brivito.dsbframework.R;
import com.brivito.micalendario.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The signature screen draws strokes, erases them, and returns the drawing or nothing. */
public class DrawingSurfaceTest extends AppTestBase {

	/**
	 * Sends a down, a move to the midpoint and an up, 10 ms apart, all at one height; a stroke
	 * from 10 to 100 at y 20 passes through 55.
	 */
	private static void stroke(SignatureView view, float fromX, float toX, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
	}

	/** What was drawn on the bitmap, as Robolectric's legacy graphics record it. */
	private static String drawing(Bitmap bitmap) {
		return shadowOf(bitmap).getDescription();
	}

	@Test
	public void strokesAreDrawnErasedAndAcceptedOrCancelled() {
		DrawingSurface screen = start(DrawingSurface.class);
		SignatureView view = (SignatureView) screen.findViewById(R.id.signature_view);

		stroke(view, 10, 100, 20);
		// The up point of the stroke shows in the description as a LINE_TO entry.
		assertTrue(drawing(view.getImage()).contains("Point(100.0,20.0,LINE_TO)"));
		screen.findViewById(R.id.imgErase).performClick();
		assertFalse(drawing(view.getImage()).contains("Point("));
		assertFalse(screen.isFinishing());

		stroke(view, 10, 100, 40);
		screen.findViewById(R.id.imgAccept).performClick();
		ShadowActivity accepted = shadowOf(screen);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, accepted.getResultCode());
		Bitmap data = accepted.getResultIntent().getParcelableExtra("data");
		// The second stroke begins with MOVE_TO at its start point, and no point from the erased
		// stroke at y 20 is left.
		assertTrue(drawing(data).contains("Point(10.0,40.0,MOVE_TO)"));
		assertFalse(drawing(data).contains(",20.0,"));

		// A second activity shows that cancel returns no drawing even after a stroke.
		DrawingSurface other = start(DrawingSurface.class);
		stroke((SignatureView) other.findViewById(R.id.signature_view), 10, 100, 20);
		other.findViewById(R.id.imgCancel).performClick();
		assertTrue(other.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
		assertNull(shadowOf(other).getResultIntent());
	}
}

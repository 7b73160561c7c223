/*
 * Activity that shows a signature pad and hands the result back to its caller: accept stores the
 * pad image in the launching intent under "data" and finishes with RESULT_OK, while the cancel
 * image or back button finishes with RESULT_CANCELED; erase only clears the pad.
 */
package com.brivito.dsbframework.signature;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brivito.dsbframework.R;

/**
 * Activity para mostrar la dibujología del signature
 *
 */
public class DrawingSurface extends Activity {

	private SignatureView view;

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dsb_signature_layout);

		// Must follow setContentView, since the lookup searches the inflated layout; accept and
		// erase both use this field.
		view = (SignatureView) findViewById(R.id.signature_view);

		ImageView imgAccept = (ImageView) findViewById(R.id.imgAccept);
		imgAccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accept();
			}
		});

		ImageView imgErase = (ImageView) findViewById(R.id.imgErase);
		imgErase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.clearSignature();
			}
		});

		ImageView imgCancel = (ImageView) findViewById(R.id.imgCancel);
		imgCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		cancel();
	}

	/**
	 * Acción cuando el usuario presiona aceptar para guardar la firma
	 */
	private void accept() {
		// Reuses the launching intent as the result, so its existing extras travel back with the
		// image.
		getIntent().putExtra("data", view.getImage());
		setResult(Activity.RESULT_OK, getIntent());
		finish();
	}

	/**
	 * Acción cuando el usuario cancela la escritura de la firma
	 */
	private void cancel() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
}

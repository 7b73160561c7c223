package com.brivito.dsbframework.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A picture waiting to be sent: its row id and its encoded image bytes.
 */
public class PictureBean extends Bean {

	private long id;
	private byte[] image;

	public void setId(long id) {
		this.id = id;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

	/**
	 * Decodes the stored bytes; null when there are none or they are not an image.
	 */
	public Bitmap getImageBitmap() {
		return image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
	}
}

/*
 * Response model whose "image" member starts as an empty nested response object, so it is never
 * null before parsing.
 */
package com.brivito.dsbframework.controller.picture.internet;

import com.brivito.dsbframework.model.ResponseBase;
import com.google.gson.annotations.SerializedName;

public class PictureResponse extends ResponseBase {

	@SerializedName("image")
    public DataResponse image = new DataResponse();
	
	public class DataResponse extends ResponseBase {
		
	}
}

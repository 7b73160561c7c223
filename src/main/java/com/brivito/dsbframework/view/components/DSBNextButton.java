/*
 * A clickable vertical LinearLayout styled as a default platform button, showing the next icon
 * above a text label. The icon's content description and the label use the same string resource.
 * Each constructor calls initialize after super, so the two child views are added once per
 * instance.
 */
package com.brivito.dsbframework.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivito.dsbframework.R;

public class DSBNextButton extends LinearLayout {

	private TextView nextTextView;
	private ImageView nextImageView;
	
	public DSBNextButton(Context context) {
		super(context);	
		initialize();
	}
	
	private void initialize(){
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setClickable(true);
		// Uses the platform default button drawable so the layout looks like a standard button.
		setBackgroundDrawable(getResources().getDrawable(android.R.drawable.btn_default));
		
		nextImageView = new ImageView(getContext());
		nextTextView = new TextView(getContext());
		
		nextImageView.setContentDescription(getContext().getString(R.string.os_string_seguir));
		nextImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.next));
		nextTextView.setText(getContext().getString(R.string.os_string_seguir));		
		nextTextView.setTextColor(getContext().getResources().getColor(R.color.black));
		
		// One wrap_content params object is shared by both children, and the CENTER gravity set
		// above keeps them centred.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		addView(nextImageView, params);
		addView(nextTextView, params);
		
	}
	
	public DSBNextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(l);
	}
	
	
}

/*
 * Holds one menu row: title, subtitle and icon resource IDs plus at most one action, which is an
 * Intent, a click listener or an Activity class, depending on the constructor used. Values are
 * read back through getters, and only the listener can be replaced after construction.
 */
package com.brivito.dsbframework.view.components;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class DSBListMenuButton {

	private int icon = -1;
	private int title;
	private int subtitle;
	private Intent intent;
	private Class<?> _class;
	Context context;
	private View.OnClickListener onClickListener;
	
	/**
	 * Builds a row with no action, so getIntent, getOnClickListener and get_Class all return null.
	 */
	public DSBListMenuButton(Context context, int title, int subtitle, int icon) {
		this.context = context;
		this.title = title;
		this.subtitle = subtitle;
		this.icon = icon;
	}

	
	public DSBListMenuButton(Context context, int title, int subtitle, int icon, Intent intent) {
		this.context = context;
		this.title = title;
		this.subtitle = subtitle;
		this.icon = icon;
		this.intent = intent;
	}
	
	
	public DSBListMenuButton(Context context, int title, int subtitle, int icono, View.OnClickListener onClickListener) {
		this.context = context;
		this.title = title;
		this.subtitle = subtitle;
		this.icon = icono;
		this.onClickListener = onClickListener;
	}
	
	
	public DSBListMenuButton(Context context, int title, int subtitle, int icon, Class<?> _class) {
		this.context = context;
		this.title = title;
		this.subtitle = subtitle;
		this.icon = icon;
		this._class = _class;
		
	}
	
	
	public void setSubtitle(int subtitle) {
		this.subtitle = subtitle;
	}

	
	public int getSubtitle() {
		return subtitle;
	}

	
	public void setIcon(int icon) {
		this.icon = icon;
	}

	
	public int getIcon() {
		return icon;
	}

	
	public void setTitle(int title) {
		this.title = title;
	}

	
	public int getTitle() {
		return title;
	}


	/**
	 * Replaces any listener given at construction; the Intent and class targets have no setter.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}


	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}


	public Intent getIntent() {
		return intent;
	}


	/**
	 * Named get_Class because Object.getClass is final and cannot be redeclared with this
	 * signature.
	 */
	public Class<?> get_Class() {
		return _class;
	}
}

/*
 * A ListView that keeps its constructing Context in a package-visible field.
 */
package com.brivito.dsbframework.view;

import android.content.Context;
import android.widget.ListView;

public class DynappListView extends ListView {
	Context  context;
	public DynappListView(Context context) {
		super(context);
		this.context = context;
	}	
}

/*
 * A ListView whose rows are DSBListMenuButton entries shown through a DSBListMenuAdapter;
 * replacing the buttons installs a fresh adapter built from the new list.
 */
package com.brivito.dsbframework.view.components;

import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;

public class DSBListMenu extends ListView {

	private ArrayList<DSBListMenuButton> buttons = new ArrayList<DSBListMenuButton>();
			
	public DSBListMenu(Context context, int[] titles, int[] subtitles, int[] icons, Class<?>[] nextActivities) {
		super(context);			
		
		// The length of icons sets the row count, so titles, subtitles and nextActivities must
		// each be at least as long, or indexing throws.
		for(int i=0;i<icons.length;i++)
			buttons.add(new DSBListMenuButton(context, titles[i], subtitles[i], icons[i], nextActivities[i]));
		
	
		DSBListMenuAdapter adapter = new DSBListMenuAdapter(context, buttons);
		this.setAdapter(adapter);
		
	}
	
	public void setButtons(ArrayList<DSBListMenuButton> buttons) {
		this.buttons = buttons;
		this.setAdapter(new DSBListMenuAdapter(getContext(), buttons));
	}
	
	public ArrayList<DSBListMenuButton> getButtons() {
		return buttons;
	}

}

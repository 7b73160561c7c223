/*
 * Binds DSBListMenuButton items to list rows. getView reuses or inflates a row, fills its title,
 * subtitle and icon from the item at that position, and attaches a click handler bound to that
 * item.
 */
package com.brivito.dsbframework.view.components;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivito.dsbframework.R;

import java.util.ArrayList;

/**
 * Shows each DSBListMenuButton as a row of dsb_list_menu_button_view; a tap runs the row's
 * listener, or starts its intent, or its activity class.
 */
public class DSBListMenuAdapter extends ArrayAdapter<DSBListMenuButton> {

	public DSBListMenuAdapter(Context context, ArrayList<DSBListMenuButton> buttons) {
		super(context, R.layout.dsb_list_menu_button_view, buttons);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every field and the click listener are set again
		// below, so nothing from the row's earlier item remains.
		View row = convertView != null ? convertView : LayoutInflater.from(getContext())
				.inflate(R.layout.dsb_list_menu_button_view, parent, false);
		final DSBListMenuButton button = getItem(position);
		((TextView) row.findViewById(R.id.nextel_list_menu_button_titulo)).setText(button.getTitle());
		((TextView) row.findViewById(R.id.nextel_list_menu_button_descripcion)).setText(button.getSubtitle());
		((ImageView) row.findViewById(R.id.nextel_list_menu_button_icono)).setImageResource(button.getIcon());
		// The listener is replaced on each bind, so a recycled row acts on its current item and
		// not on the one it showed before.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks go in order: listener, then intent, then activity class. The first
				// one present wins, and with all three null the tap does nothing.
				if (button.getOnClickListener() != null) {
					button.getOnClickListener().onClick(v);
				} else if (button.getIntent() != null) {
					getContext().startActivity(button.getIntent());
				} else if (button.get_Class() != null) {
					getContext().startActivity(new Intent(getContext(), button.get_Class()));
				}
			}
		});
		return row;
	}
}

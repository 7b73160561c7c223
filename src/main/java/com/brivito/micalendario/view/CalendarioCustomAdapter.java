/*
 * Draws each Caldroid grid cell as a TextView from calendario_celda. getView takes the cell's date
 * from datetimeList, writes the day number, greys days outside the shown month, and sets a
 * background from a date-to-resource map passed in extraData under BACKGROUND_RESOURCE_MAP.
 */
package com.brivito.micalendario.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivito.micalendario.R;
import com.roomorama.caldroid.CaldroidGridAdapter;

import java.util.Map;

import hirondelle.date4j.DateTime;

/**
 * Caldroid's month grid with the app's day cell: the day number on the background resource that
 * CalendarioCustomFragment set for that date; days of the other months are greyed.
 */
public class CalendarioCustomAdapter extends CaldroidGridAdapter {

	public CalendarioCustomAdapter(Context context, int month, int year,
			Map<String, Object> caldroidData, Map<String, Object> extraData) {
		super(context, month, year, caldroidData, extraData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires the root of calendario_celda to be a TextView. A recycled cell is
		// reused, and its text, color and background are all set again below.
		TextView cell = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.calendario_celda, parent, false));
		DateTime dateTime = datetimeList.get(position);
		cell.setText(String.valueOf(dateTime.getDay()));
		// Only the month is compared, because the grid also shows days of the neighbouring months,
		// such as the last days of the month before in the first row.
		cell.setTextColor(dateTime.getMonth() == month ? Color.BLACK : Color.GRAY);
		@SuppressWarnings("unchecked")
		Map<DateTime, Integer> fondos = (Map<DateTime, Integer>) extraData
				.get(CalendarioCustomFragment.BACKGROUND_RESOURCE_MAP);
		// With no map, or no entry for that date, the cell falls back to white. The map keys must
		// be equal to the grid's DateTime values for the lookup to find them.
		Integer fondo = fondos == null ? null : fondos.get(dateTime);
		cell.setBackgroundResource(fondo != null ? fondo : android.R.color.white);
		return cell;
	}
}

package com.brivito.micalendario.view;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CalendarHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import hirondelle.date4j.DateTime;

/**
 * Caldroid fragment that swaps in the app's own grid adapter.
 */
public class CalendarioCustomFragment extends CaldroidFragment {

	/**
	 * The key in extraData of the background resource of each marked day.
	 */
	public static final String BACKGROUND_RESOURCE_MAP = "BACKGROUND_RESOURCE_MAP";

	private final HashMap<DateTime, Integer> backgroundResourceForDateTimeMap = new HashMap<DateTime, Integer>();

	public CalendarioCustomFragment() {
		extraData.put(BACKGROUND_RESOURCE_MAP, backgroundResourceForDateTimeMap);
	}

	@Override
	public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) 
	{
		// Called for each month page; passes Caldroid's data and extraData through to the custom
		// adapter.
		return new CalendarioCustomAdapter(getActivity(), month, year, getCaldroidData(), extraData);
	}

	/**
	 * Lays each date's background resource over what is already set, so a later map wins.
	 */
	public void setBackgroundResourceForDates(Map<Date, Integer> backgroundForDateMap) {
		for (Map.Entry<Date, Integer> entry : backgroundForDateMap.entrySet()) {
			backgroundResourceForDateTimeMap.put(CalendarHelper.convertDateToDateTime(entry.getKey()), entry.getValue());
		}
	}

	/**
	 * Clears the background of every marked date.
	 */
	public void cleanCalendario() {
		backgroundResourceForDateTimeMap.clear();
	}
	
}

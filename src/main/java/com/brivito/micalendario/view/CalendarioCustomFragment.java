package com.brivito.micalendario.view;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

/**
 * Caldroid fragment that swaps in the app's own grid adapter.
 */
public class CalendarioCustomFragment extends CaldroidFragment {

	@Override
	public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) 
	{
		// Called for each month page; passes Caldroid's data and extraData through to the custom
		// adapter.
		return new CalendarioCustomAdapter(getActivity(), month, year, getCaldroidData(), extraData);
	}
	
}

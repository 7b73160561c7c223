/*
 * Shows nine instruction pages that the user can swipe through, in a full-screen activity with no
 * title bar. onCreate inflates the pager layout and attaches an adapter. The adapter maps each
 * page index to a new instance of the matching instruction fragment, which the support fragment
 * manager creates on demand.
 */
package com.brivito.micalendario.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.brivito.micalendario.R;

public class InstruccionesSlide extends FragmentActivity {
    
	/**
	 * Must match the number of cases in getItem, because the pager only asks for positions 0 to
	 * NUM_PAGES - 1.
	 */
	private static final int NUM_PAGES = 9;
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstaceState) {
        super.onCreate(savedInstaceState);
        
        // Has to run before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.screen_slide);

        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);        
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }

        @Override
        public Fragment getItem(int position) {
        	Fragment f = null;
        	// Position 0 maps to the first instruction fragment and position 8 to the ninth; a new
        	// fragment is built each time the state adapter needs that page.
        	switch (position) {
			case 0:
				f = new Fragment_ins_1();
				break;
				
			case 1:
				f = new Fragment_ins_2();
				break;

			case 2:
				f = new Fragment_ins_3();
				break;

			case 3:
				f = new Fragment_ins_4();
				break;

			case 4:
				f = new Fragment_ins_5();
				break;

			case 5:
				f = new Fragment_ins_6();
				break;

			case 6:
				f = new Fragment_ins_7();
				break;
				
			case 7:
				f = new Fragment_ins_8();
				break;
				
			case 8:
				f = new Fragment_ins_9();
				break;
			}
        	
        	
            return f;
        }
    }
}

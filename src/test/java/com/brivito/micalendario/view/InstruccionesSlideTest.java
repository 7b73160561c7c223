/*
 * Tests the instructions pager and the legal screen, each of which loads its own asset HTML page
 * into a WebView. The pager's nine pages are shown one at a time and checked for their pages. The
 * exit buttons close the screen, and also open the welcome screen when started with ORIGEN set to
 * "Splash".
 */
package com.brivito.micalendario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brivito.micalendario.AppTestBase;
import com.brivito.micalendario.R;

import org.junit.Test;

public class InstruccionesSlideTest extends AppTestBase {

	/**
	 * Depth-first search for the first WebView in a page's view tree, or null if there is none.
	 */
	private static WebView webViewOf(View page) {
		if (page instanceof WebView) {
			return (WebView) page;
		}
		if (page instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
				WebView found = webViewOf(((ViewGroup) page).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static Fragment page(InstruccionesSlide slide, int n) throws Exception {
		// Pages are found by class name, Fragment_ins_1 to Fragment_ins_9, among the fragments the
		// activity currently holds; a page the pager has not created fails the test.
		Class<?> pageClass = Class.forName("com.brivito.micalendario.view.Fragment_ins_" + n);
		for (Fragment f : slide.getSupportFragmentManager().getFragments()) {
			if (pageClass.isInstance(f)) {
				return f;
			}
		}
		throw new AssertionError("page " + n + " not shown");
	}

	@Test
	public void pagesThroughTheNineInstructionsAndClosesIntoRegistration() throws Exception {
		InstruccionesSlide slide = start(InstruccionesSlide.class,
				new Intent().putExtra("ORIGEN", "Splash"));
		ViewPager pager = (ViewPager) slide.findViewById(R.id.pager);
		assertEquals(9, pager.getAdapter().getCount());
		Fragment page = null;
		for (int n = 1; n <= 9; n++) {
			// Jumping without a smooth scroll, then running idle(), lets the pager create page n
			// before it is looked up.
			pager.setCurrentItem(n - 1, false);
			idle();
			page = page(slide, n);
			assertEquals("file:///android_asset/ins" + n + ".html",
					shadowOf(webViewOf(page.getView())).getLastLoadedUrl());
		}
		page.getView().findViewById(R.id.ins_btn_salir).performClick();
		nextStarted(slide, BienvenidaActivity.class);
		assertTrue(slide.isFinishing());

		// Started without ORIGEN, the first page's own exit button just closes the screen.
		InstruccionesSlide fromMenu = start(InstruccionesSlide.class);
		page(fromMenu, 1).getView().findViewById(R.id.ins1_btn_salir).performClick();
		assertTrue(fromMenu.isFinishing());
	}

	@Test
	public void legalScreenOpensItsPageAndCloses() {
		Fragment_ins_ley ley = start(Fragment_ins_ley.class);
		assertEquals("file:///android_asset/insley.html",
				shadowOf((WebView) ley.findViewById(R.id.instruccion5_text)).getLastLoadedUrl());
		ley.findViewById(R.id.ins5_btn_salir).performClick();
		assertTrue(ley.isFinishing());
	}
}

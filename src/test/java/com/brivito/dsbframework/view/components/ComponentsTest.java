/*
 * Builds DSBListMenu and DSBNextButton inside a started DrawingSurface activity, which serves only
 * as their host context. The list menu's adapter makes one row per title, subtitle, icon and
 * target class. Clicking a row starts that row's activity, and setButtons replaces the rows. A
 * next button built from an empty attribute set holds an image child and a text child.
 */
package com.brivito.dsbframework.view.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.brivito.dsbframework.R;
import com.brivito.dsbframework.signature.DrawingSurface;
import com.brivito.micalendario.AppTestBase;
import com.brivito.micalendario.view.CitaActivity;
import com.brivito.micalendario.view.InfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The list menu and the next button. */
public class ComponentsTest extends AppTestBase {

	@Test
	public void listMenuRowsShowTheirTextsAndIconAndStartTheirActivity() {
		Activity host = start(DrawingSurface.class);
		// Row 1 takes the second entry of each array: dias_fertiles_texto1, dias_fertiles_texto2,
		// circle_periodo and InfoActivity.
		int[] titles = {com.brivito.micalendario.R.string.app_name, com.brivito.micalendario.R.string.dias_fertiles_texto1};
		int[] subtitles = {com.brivito.micalendario.R.string.action_settings, com.brivito.micalendario.R.string.dias_fertiles_texto2};
		int[] icons = {com.brivito.micalendario.R.drawable.btn_cita, com.brivito.micalendario.R.drawable.circle_periodo};
		DSBListMenu menu = new DSBListMenu(host, titles, subtitles, icons,
				new Class<?>[] {CitaActivity.class, InfoActivity.class});
		assertEquals(2, menu.getAdapter().getCount());

		View row = menu.getAdapter().getView(1, null, menu);
		// The expected strings are the app's texts for those two ids; the checks tie the titles to
		// the titulo view and the subtitles to the descripcion view.
		assertEquals("Día de ovulación",
				((TextView) row.findViewById(R.id.nextel_list_menu_button_titulo)).getText().toString());
		assertEquals("Ventana fértil",
				((TextView) row.findViewById(R.id.nextel_list_menu_button_descripcion)).getText().toString());
		ImageView icon = (ImageView) row.findViewById(R.id.nextel_list_menu_button_icono);
		// The shadow drawable records the resource id it was loaded from, which identifies the
		// icon.
		assertEquals(com.brivito.micalendario.R.drawable.circle_periodo,
				shadowOf(icon.getDrawable()).getCreatedFromResId());

		// Each click must start its own row's target, checked in the order of the clicks.
		row.performClick();
		nextStarted(host, InfoActivity.class);
		menu.getAdapter().getView(0, null, menu).performClick();
		nextStarted(host, CitaActivity.class);
	}

	@Test
	public void setButtonsShowsTheNewRowsAndTheirTargets() {
		Activity host = start(DrawingSurface.class);
		// Both starting rows point at CitaActivity, so reaching InfoActivity can come only from
		// the replacement row.
		int[] texts = {com.brivito.micalendario.R.string.app_name, com.brivito.micalendario.R.string.app_name};
		int[] icons = {com.brivito.micalendario.R.drawable.btn_cita, com.brivito.micalendario.R.drawable.btn_cita};
		DSBListMenu menu = new DSBListMenu(host, texts, texts, icons,
				new Class<?>[] {CitaActivity.class, CitaActivity.class});
		ArrayList<DSBListMenuButton> buttons = new ArrayList<DSBListMenuButton>();
		buttons.add(new DSBListMenuButton(host, com.brivito.micalendario.R.string.dias_fertiles_texto1,
				com.brivito.micalendario.R.string.dias_fertiles_texto2, com.brivito.micalendario.R.drawable.circle_periodo,
				InfoActivity.class));
		menu.setButtons(buttons);

		// One button replaces the two rows, so the count drops to 1.
		assertEquals(1, menu.getAdapter().getCount());
		View row = menu.getAdapter().getView(0, null, menu);
		assertEquals("Día de ovulación",
				((TextView) row.findViewById(R.id.nextel_list_menu_button_titulo)).getText().toString());
		row.performClick();
		nextStarted(host, InfoActivity.class);
	}

	@Test
	public void nextButtonFromXmlShowsImageAndBlackSeguir() {
		Activity host = start(DrawingSurface.class);
		// An empty attribute set shows the defaults: the next image, 'Seguir' as both content
		// description and text, black text, and a clickable button.
		DSBNextButton button = new DSBNextButton(host, Robolectric.buildAttributeSet().build());
		assertEquals(2, button.getChildCount());
		ImageView image = (ImageView) button.getChildAt(0);
		assertEquals(R.drawable.next, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals("Seguir", image.getContentDescription());
		TextView text = (TextView) button.getChildAt(1);
		assertEquals("Seguir", text.getText().toString());
		assertEquals(Color.BLACK, text.getCurrentTextColor());
		assertEquals(true, button.isClickable());
	}
}

/*
 * UI tests of CalendarioActivity's month view. They cover stored cycles drawn as cell backgrounds,
 * tapping days, the projection made on a month swipe, deleting all data, the legend dialogs and
 * the menu buttons. storeFirstCycle writes a ParamsBean and one confirmed cycle before the
 * activity starts. shownGrid, position and background find a day's cell on the page for the shown
 * month and read the resource its background was created from.
 */
package com.brivito.micalendario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.brivito.micalendario.AppTestBase;
import com.brivito.micalendario.R;
import com.brivito.micalendario.entities.CalendarioBean;
import com.brivito.micalendario.params.controller.ParamsController;
import com.brivito.micalendario.params.entities.ParamsBean;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.DateGridFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

import hirondelle.date4j.DateTime;

public class CalendarioActivityTest extends AppTestBase {

	/** Midnight of the first day of the current month, the month the calendar opens on. */
	private static long firstOfThisMonth() {
		Calendar c = Calendar.getInstance();
		// The month of today's date, so the stored cycle falls in the month the calendar opens on.
		return day(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
	}


	/** A 28-day user's first cycle and settings, as DuracionCicloActivity and IntensidadFlujoActivity store them. */
	private static void storeFirstCycle(long start, int flujo) {
		ParamsBean pb = new ParamsBean();
		// 27 means 28-day cycles, the same length the cycle stores in duracionCiclo.
		pb.setCicleDuration(27);
		ParamsController.addParam(pb);
		CalendarioBean cb = new CalendarioBean();
		cb.setChosenDate(start);
		cb.setFechaFinCiclo(plusDays(start, 27));
		// A single flow entry: the start timestamp followed by its flow-level digit.
		cb.setDiaIntensidad(start + "" + flujo);
		cb.setTerPeriodo(plusDays(start, 4));
		cb.setDiaOvulacion(plusDays(start, 14));
		cb.setDuracionCiclo(27);
		cb.setCicloConfirmado(1);
		CalendarioBean.tableHelper.insertEntity(cb);
	}

	/** The grid of the month the calendar shows. */
	private static GridView shownGrid() {
		// The fragment the activity puts in the static field.
		CalendarioCustomFragment f = CalendarioActivity.caldroidFragment;
		for (DateGridFragment page : f.getFragments()) {
			CaldroidGridAdapter adapter = page.getGridAdapter();
			// Pages hold other months too. Entry 15 of a page's date list is compared with the
			// fragment's month, a position taken to lie past any leading days of the previous
			// month.
			if (adapter.getDatetimeList().get(15).getMonth() == f.getMonth()) {
				return page.getGridView();
			}
		}
		throw new AssertionError("no page shows month " + f.getMonth());
	}

	/**
	 * The day's index in the adapter's date list, or -1 if the grid does not list it.
	 */
	private static int position(GridView grid, long day) {
		DateTime dt = CalendarHelper.convertDateToDateTime(new Date(day));
		return ((CaldroidGridAdapter) grid.getAdapter()).getDatetimeList().indexOf(dt);
	}

	/** The background resource of the cell the shown grid draws for that day. */
	private static int background(long day) {
		GridView grid = shownGrid();
		// GridView children cover only the visible cells, so the child index is the position minus
		// the first visible position.
		TextView cell = (TextView) grid.getChildAt(position(grid, day) - grid.getFirstVisiblePosition());
		// The resource id the cell's background drawable was loaded from.
		return shadowOf(cell.getBackground()).getCreatedFromResId();
	}

	private static long storedCycles() {
		return CalendarioBean.tableHelper.countAllRows();
	}

	/** The month shows the stored cycle and its projection; a day opens the editor; a swipe projects; delete clears. */
	@Test
	public void calendarShowsCyclesOpensDaysProjectsOnSwipeAndDeletes() {
		long start = firstOfThisMonth();
		storeFirstCycle(start, 3);
		CalendarioActivity activity = start(CalendarioActivity.class);

		assertEquals(R.drawable.circle_periodo_gota3, background(start)); // first day, heavy flow
		assertEquals(R.drawable.circle_periodo, background(plusDays(start, 4))); // last period day
		assertEquals(R.drawable.circle_ventana, background(plusDays(start, 9))); // risk day
		assertEquals(R.drawable.circle_ventana, background(plusDays(start, 11))); // fertile window
		assertEquals(R.drawable.circle_fertil_ovulacion, background(plusDays(start, 14)));
		// Day 20 is in no phase, so it has the plain white background.
		assertEquals(android.R.color.white, background(plusDays(start, 20)));
		// start + 28 is the first day of the cycle projected from the stored one.
		assertEquals(R.drawable.circle_periodo_no_confirmado, background(plusDays(start, 28))); // projected cycle

		GridView grid = shownGrid();
		// A click on the cell of start + 2 records that day in diaSeleLongClick and opens
		// FechaSlide.
		int pos = position(grid, plusDays(start, 2));
		grid.performItemClick(grid.getChildAt(pos - grid.getFirstVisiblePosition()), pos, pos);
		assertEquals(plusDays(start, 2), CalendarioActivity.diaSeleLongClick);
		nextStarted(activity, FechaSlide.class);

		// The stored cycle plus the projected one.
		assertEquals(2, storedCycles());
		// Moving to the next month projects one more cycle, the third, starting at start + 56.
		CalendarioActivity.caldroidFragment.nextMonth();
		idle();
		assertEquals(3, storedCycles());
		assertEquals(R.drawable.circle_periodo_no_confirmado, background(plusDays(start, 56)));

		// The trash layout asks for confirmation. Confirming removes all cycles and params,
		// returns to BienvenidaActivity and finishes.
		activity.findViewById(R.id.calendario_layout_tacho).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, storedCycles());
		assertEquals(0, ParamsBean.tableHelper.countAllRows());
		nextStarted(activity, BienvenidaActivity.class);
		assertTrue(activity.isFinishing());
	}

	/** A tapped day opens the editor from the first cycle's start to 35 days after the last confirmed start. */
	@Test
	public void tappedDaysOutsideTheEditableRangeAreRefused() {
		long start = firstOfThisMonth();
		storeFirstCycle(start, 2);
		CalendarioActivity activity = start(CalendarioActivity.class);

		// start + 35 is the last day that can be opened: 35 days after the last confirmed start,
		// which here is the only cycle.
		CalendarioActivity.caldroidFragment.getCaldroidListener().onSelectDate(new Date(plusDays(start, 35)), null);
		nextStarted(activity, FechaSlide.class);

		// One day later is refused with a toast asking to update earlier periods.
		CalendarioActivity.caldroidFragment.getCaldroidListener().onSelectDate(new Date(plusDays(start, 36)), null);
		assertEquals("Debes actualizar tus periodos previos", ShadowToast.getTextOfLatestToast());

		// A day before the first cycle's start is refused with a different toast.
		CalendarioActivity.caldroidFragment.getCaldroidListener().onSelectDate(new Date(plusDays(start, -1)), null);
		assertEquals("Acción no permitida. Limpie el Calendario", ShadowToast.getTextOfLatestToast());
		// The refused days start no activity.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	/** The legend images explain the ovulation day and the fertile window. */
	@Test
	public void legendShowsItsExplanations() {
		CalendarioActivity activity = start(CalendarioActivity.class);

		// Each legend image opens a dialog whose title and message come from its string resources.
		activity.findViewById(R.id.leyenda_ovulacion).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.dias_fertiles_texto1), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.dias_fertiles_texto1_def), shadowOf(dialog).getMessage().toString());

		activity.findViewById(R.id.leyenda_ventana).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.dias_fertiles_texto2), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.dias_fertiles_texto2_def), shadowOf(dialog).getMessage().toString());
	}

	/** The button of the calendar screen that shows that text. */
	private static View button(View view, String text) {
		// Depth-first search for a Button whose text equals the given text exactly; gives null if
		// none is found.
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Appointment and profile ask an unregistered user to register first; more options show instructions and legal. */
	@Test
	public void buttonsOpenTheirScreens() {
		CalendarioActivity activity = start(CalendarioActivity.class);
		View root = activity.findViewById(android.R.id.content);
		// "Más opciones" shows the l_menos_info layout holding the further buttons.
		button(root, "Más opciones").performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.l_menos_info).getVisibility());

		// Without a stored user id, appointment and profile both open BienvenidaActivity with
		// ORIGEN "Calendario".
		activity.findViewById(R.id.calendario_layout_cita).performClick();
		assertEquals("Calendario", nextStarted(activity, BienvenidaActivity.class).getStringExtra("ORIGEN"));
		button(root, "Perfil").performClick();
		assertEquals("Calendario", nextStarted(activity, BienvenidaActivity.class).getStringExtra("ORIGEN"));

		// Once params with a user id are stored, the same controls open CitaActivity and
		// PerfilActivity.
		ParamsBean pb = new ParamsBean();
		pb.setUserid("u1");
		ParamsController.addParam(pb);
		activity.findViewById(R.id.calendario_layout_cita).performClick();
		nextStarted(activity, CitaActivity.class);
		button(root, "Perfil").performClick();
		nextStarted(activity, PerfilActivity.class);

		// Instructions and legal open whether or not the user is registered.
		button(root, "Instrucciones").performClick();
		nextStarted(activity, InstruccionesSlide.class);
		button(root, "Legales").performClick();
		nextStarted(activity, Fragment_ins_ley.class);
	}
}

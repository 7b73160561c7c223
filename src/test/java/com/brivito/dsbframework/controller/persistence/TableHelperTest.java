/*
 * Drives ParamsBean's shared TableHelper through insert, filtered query, update, delete and count
 * on the database that AppTestBase opens for each test. Three rows go in. A query keeps cycles of
 * at least 27, sorts them in descending order and limits the result to one row. That row is
 * changed and read again, then one row is deleted and the remaining rows are counted.
 */
package com.brivito.dsbframework.controller.persistence;

import static org.junit.Assert.assertEquals;

import com.brivito.micalendario.AppTestBase;
import com.brivito.micalendario.params.entities.ParamsBean;

import org.junit.Test;

import java.util.ArrayList;

/** A bean's rows through its TableHelper on the database the application opened. */
public class TableHelperTest extends AppTestBase {

	/**
	 * Builds a bean with the given id, cycle and name; every other field is fixed, so all rows
	 * share the password 'clave' and the district 3.
	 */
	private static ParamsBean params(String userid, long cicle, String name) {
		return new ParamsBean(userid, cicle, 5, name, "Quispe", "3/4/1990", name + "@correo.pe",
				"clave", "clave", 1, 2, 3);
	}

	@Test
	public void rowsGoInComeBackChangeAndGo() {
		TableHelper table = ParamsBean.tableHelper;
		assertEquals(1, table.insertEntity(params("u1", 28, "Ana")));
		table.insertEntity(params("u2", 30, "Bea"));
		table.insertEntity(params("u3", 26, "Eva"));

		// Cycles 28 and 30 pass the >= 27 filter; sorting by cycle descending puts 30 (u2, Bea)
		// first, and the limit of "1" keeps only that row.
		ArrayList<Entity> rows = table.getEntities(ParamsBean.CICLE_DURATION_COLUMN_NAME + " >= ?",
				new String[] {"27"}, null, null, ParamsBean.CICLE_DURATION_COLUMN_NAME + " DESC", "1");
		assertEquals(1, rows.size());
		ParamsBean bea = (ParamsBean) rows.get(0);
		assertEquals("u2", bea.getUserid());
		assertEquals(30, bea.getCicleDuration());
		assertEquals("Bea", bea.getName());
		assertEquals("clave", bea.getPassword());
		assertEquals(3, bea.getDistrict());

		bea.setName("Beatriz");
		bea.setCicleDuration(31);
		assertEquals(1, table.updateEntity(bea, ParamsBean.USERID_COLUMN_NAME + " = ?", new String[] {"u2"}));
		ParamsBean stored = (ParamsBean) table.getEntities(ParamsBean.USERID_COLUMN_NAME + " = ?",
				new String[] {"u2"}).get(0);
		assertEquals("Beatriz", stored.getName());
		assertEquals(31, stored.getCicleDuration());

		assertEquals(1, table.deleteEntity(ParamsBean.USERID_COLUMN_NAME + " = ?", new String[] {"u1"}));
		// After u1 is deleted, u2 and u3 remain, both with password 'clave', so the password count
		// is 2 while only u3 is named Eva.
		assertEquals(2, table.countAllRows());
		assertEquals(1, table.countRows(ParamsBean.NAME_COLUMN_NAME + " = ?", new String[] {"Eva"}));
		assertEquals(2, table.countRows(ParamsBean.PASSWORD_COLUMN_NAME + " = ?", new String[] {"clave"}));
	}
}

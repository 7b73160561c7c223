/*
 * Builds the server's binary packs by hand and feeds them to IdiomaHTTP and SincronizacionHTTP.
 * Each pack is a zip entry holding a header string, a total length, a pack length, a count and
 * then the strings. The tests then check that the DB classes store and read back what was decoded.
 * Sync queries run as SQL against the fresh database. The parameter and picture test relies on the
 * TABLES sync having created TBL_PARAMETER and TBL_OS_IMAGE first.
 */
package com.brivito.dsbframework.model.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.brivito.dsbframework.DSBApplication;
import com.brivito.dsbframework.controller.picture.internet.DataOutputStreamBinary;
import com.brivito.dsbframework.model.Idioma;
import com.brivito.dsbframework.model.Parameter;
import com.brivito.dsbframework.model.PictureBean;
import com.brivito.dsbframework.model.Sincronizacion;
import com.brivito.dsbframework.model.http.IdiomaHTTP;
import com.brivito.dsbframework.model.http.SincronizacionHTTP;
import com.brivito.micalendario.AppTestBase;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Labels, sync, and parameters and pending pictures, as the server's zipped packs bring them. */
public class PersistenceTest extends AppTestBase {

	/** One block as BeanHTTP reads it: header, total, then one pack (size, count, strings). */
	static void writeBlock(DataOutputStreamBinary out, String header, int count, String... strings)
			throws IOException {
		// The strings go to a separate buffer first, so their byte length is known before the
		// header fields that announce it are written.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStreamBinary pack = new DataOutputStreamBinary(body);
		for (String s : strings) {
			pack.writeString(s);
		}
		out.writeString(header);
		// The total is the pack size plus 4; a 20-byte pack is announced as 24.
		out.writeInt(body.size() + 4);
		out.writeInt(body.size());
		out.writeInt(count);
		out.write(body.toByteArray());
	}

	/** A zip of one entry holding one block per array: queries, one pack each. */
	static byte[] syncPack(String[]... blocks) throws IOException {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream zout = new ZipOutputStream(zip);
		// One entry named 'sincronizacion'; each array becomes one block headed 'bloque' whose
		// count is its number of queries.
		zout.putNextEntry(new ZipEntry("sincronizacion"));
		DataOutputStreamBinary out = new DataOutputStreamBinary(zout);
		for (String[] queries : blocks) {
			writeBlock(out, "bloque", queries.length, queries);
		}
		// Flushing before closeEntry ensures that any bytes the wrapper still holds reach this
		// entry before it is closed.
		out.flush();
		zout.closeEntry();
		zout.close();
		return zip.toByteArray();
	}

	/**
	 * Creates the two tables that the sync test erases and the picture test writes to;
	 * AUTOINCREMENT makes the first saved picture's id 1 in a fresh table.
	 */
	static final String[] TABLES = {"CREATE TABLE TBL_PARAMETER(URL_SERVER VARCHAR);",
			"CREATE TABLE TBL_OS_IMAGE(ID_IMAGE INTEGER PRIMARY KEY AUTOINCREMENT, IMAGEN BLOB);"};

	/**
	 * Looks the name up in sqlite_master and closes the cursor before returning whether a row was
	 * found.
	 */
	private static boolean tableExists(String name) {
		Cursor c = DSBApplication.getDB().rawQuery(
				"SELECT name FROM sqlite_master WHERE type='table' AND name = ?", new String[] {name});
		boolean exists = c.moveToFirst();
		c.close();
		return exists;
	}

	@Test
	public void labelPackIsDecodedSavedAndReadBack() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream zout = new ZipOutputStream(zip);
		zout.putNextEntry(new ZipEntry("idioma"));
		DataOutputStreamBinary out = new DataOutputStreamBinary(zout);
		// value before id, two labels
		writeBlock(out, "es", 2, "Seguir", "btn_seguir", "Año de nacimiento", "lbl_nacimiento");
		out.flush();
		zout.closeEntry();
		zout.close();

		Idioma idioma = IdiomaHTTP.fromBinaryToIdioma(zip.toByteArray());
		assertEquals("Seguir", idioma.get("btn_seguir"));
		assertEquals("Año de nacimiento", idioma.get("lbl_nacimiento"));

		// The language table starts empty in each test's fresh database, so nothing can be read
		// before saving.
		assertNull(IdiomaDB.getIdioma());
		IdiomaDB.saveIdioma(idioma);
		assertEquals(idioma, IdiomaDB.getIdioma());
	}

	@Test
	public void syncRunsItsBlocksAndEraseDropsOnlyTheSyncTables() throws Exception {
		String insert = "INSERT INTO TBL_PARAMETER (URL_SERVER) VALUES ('http://127.0.0.1/app');";
		// The second argument is 2 for this two-block pack, as it is 1 for the one-block packs
		// below; the queries come back flattened in order, three in all.
		Sincronizacion sync = SincronizacionHTTP.fromBinaryToSincronizacion(
				syncPack(TABLES, new String[] {insert}), 2);
		assertEquals(Arrays.asList(TABLES[0], TABLES[1], insert), sync);

		SincronizacionDB.executeSincronizacion(sync);
		assertEquals("http://127.0.0.1/app", ParameterDB.getParameter().rutaServer);
		assertTrue(tableExists("TBL_OS_IMAGE"));

		// eraseCurrentData drops the tables the sync created but keeps the language table and
		// PARAMS.
		SincronizacionDB.eraseCurrentData();
		assertFalse(tableExists("TBL_PARAMETER"));
		assertFalse(tableExists("TBL_OS_IMAGE"));
		assertTrue(tableExists(IdiomaDB.NOMBRE_TABLA));
		assertTrue(tableExists("PARAMS"));
	}

	/** A bad query undoes the whole sync and leaves the database out of its transaction; a cut pack gives nothing. */
	@Test
	public void badQueryUndoesTheSyncAndACutPackGivesNothing() throws Exception {
		// The second query names a missing table and fails after TBL_PARAMETER has been created;
		// the checks below show that the creation was rolled back and that no transaction is left
		// open.
		Sincronizacion sync = new Sincronizacion();
		sync.addAll(Arrays.asList(TABLES[0], "INSERT INTO TBL_NINGUNA VALUES (1);"));
		try {
			SincronizacionDB.executeSincronizacion(sync);
			fail();
		} catch (SQLException expected) {
		}
		assertFalse(DSBApplication.getDB().inTransaction());
		assertFalse(tableExists("TBL_PARAMETER"));

		byte[] pack = syncPack(TABLES);
		// Half of the zip cannot be read through, so decoding gives null rather than a partial
		// list.
		assertNull(SincronizacionHTTP.fromBinaryToSincronizacion(Arrays.copyOf(pack, pack.length / 2), 1));
	}

	@Test
	public void parameterAndPendingPictureAreStoredReadAndDeleted() throws Exception {
		// Running the TABLES sync first creates the tables that the parameter and picture calls
		// write to.
		SincronizacionDB.executeSincronizacion(
				SincronizacionHTTP.fromBinaryToSincronizacion(syncPack(TABLES), 1));

		Parameter parameter = new Parameter();
		parameter.rutaServer = "http://127.0.0.1/fotos";
		ParameterDB.saveParameter(parameter);
		assertEquals("http://127.0.0.1/fotos", ParameterDB.getParameter().rutaServer);

		Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		PictureBean picture = new PictureBean();
		picture.setImage(png.toByteArray());
		PictureDB.saveImage(picture);

		PictureBean pending = PictureDB.getPendingImage();
		Bitmap stored = pending.getImageBitmap();
		assertEquals(4, stored.getWidth());
		assertEquals(3, stored.getHeight());
		assertEquals(Color.RED, stored.getPixel(1, 1));

		// The only picture in the fresh table got id 1 from AUTOINCREMENT, so deleting id 1 leaves
		// nothing pending.
		PictureDB.deleteImage(1);
		assertNull(PictureDB.getPendingImage());
		ParameterDB.deleteParameter();
		assertNull(ParameterDB.getParameter());
	}
}

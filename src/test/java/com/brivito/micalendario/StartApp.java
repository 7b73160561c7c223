/*
 * Walks the app from its launcher activity through at most five screens, each started from the
 * intent the previous screen fired. After each start it advances the main looper by three seconds
 * so delayed starts, such as a splash timer, can fire. It then prints the visible texts and, in
 * native graphics mode, saves a PNG. The walk stops when a screen starts nothing.
 */
package com.brivito.micalendario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's start here: Robolectric hosts it, with its backend on the stand-in server. Launches the
 * manifest's launcher activity, lets the splash delay pass, and prints each screen reached with its
 * visible texts; where Robolectric's native graphics run (start.sh turns them on there), each screen
 * is also saved as a PNG under target/screens. Not part of the test run; see README.
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("Backend stand-in at " + server.baseUrl());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher is resolved from the manifest by the MAIN action and the LAUNCHER category
		// within the app's package, so no class is named here.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		Intent next = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		// The cap of five stops a chain of screens that keeps starting others from looping
		// forever.
		for (int screen = 1; next != null && screen <= 5; screen++) {
			Class<? extends Activity> activityClass = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(activityClass, next).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
			show(screen, activity);
			// getNextStartedActivity gives null when the screen started nothing, which ends the
			// loop.
			next = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void show(int screen, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		visibleTexts(root, texts);
		System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName() + " " + texts);
		// Outside native graphics mode, drawing a view gives no real pixels, so only the texts are
		// printed.
		if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
			return;
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
		// Each side is at least 1, since a bitmap cannot be created with a zero side, as a view
		// that was never laid out would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("  saved " + png.getPath());
	}

	private static void visibleTexts(View view, List<String> texts) {
		// A hidden view is skipped together with its whole subtree.
		if (!view.isShown()) {
			return;
		}
		// A view with text adds that text; otherwise a content description is added in brackets,
		// so image-only views still appear. Children are then visited in order, depth first.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view.getContentDescription() != null) {
			texts.add("[" + view.getContentDescription() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				visibleTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}

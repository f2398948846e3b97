/*
 * Runs the app as a scripted session rather than a check. start launches MainActivity through
 * Screens with the backend running. For each step, act performs it, and show settles the app,
 * prints the visible texts, markers, dialog, toast and outside intent, and saves a PNG. Screens
 * holds the back stack. print rebuilds markers, so "marker n" always refers to the last screen
 * printed.
 */
package com.quavito.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.ShopBackend;
import com.baidu.mapapi.map.Marker;

/**
 * The start (not one of the tests): launches MainActivity under Robolectric with the backend
 * stand-in running, prints the texts on the screen and writes a picture of it to
 * target/start-0.png. -Dsteps="a;b;..." then taps the view showing text a (or with id a), types
 * into an EditText with "id=text" ("{sms}" in the text stands for the SMS code sent last), taps
 * the n-th map marker with "marker n", or presses "back", printing and picturing each screen after,
 * with a showing dialog and an intent for another app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	private final Screens screens = new Screens();
	private ShopBackend backend;
	private final List<View> markers = new ArrayList<>();

	@Test
	public void start() throws Exception {
		backend = ShopBackend.start();
		try {
			screens.start(MainActivity.class, null);
			show(0);
			int n = 1;
			// Empty steps, as from a trailing semicolon or no property at all, are skipped and do
			// not advance the picture number.
			for (String step : System.getProperty("steps", "").split(";")) {
				if (!step.isEmpty()) {
					System.out.println("\n>>> " + step);
					act(step.trim());
					show(n++);
				}
			}
		} finally {
			// Stopped in finally, so a step that throws still shuts the backend down.
			backend.stop();
		}
	}

	private void act(String step) {
		Activity activity = screens.current();
		if (step.equals("back")) {
			screens.back();
			return;
		}
		int eq = step.indexOf('=');
		// Requiring eq > 0 means a step that starts with "=" is treated as text to find, not as
		// typing.
		if (eq > 0) {
			// The part before '=' is looked up as an id name in the app's package; for "name=abc",
			// the EditText with id name gets abc.
			int id = activity.getResources().getIdentifier(step.substring(0, eq), "id", activity.getPackageName());
			((EditText) activity.findViewById(id)).setText(step.substring(eq + 1).replace("{sms}", String.valueOf(backend.lastSmsCode())));
			return;
		}
		if (step.matches("marker \\d+")) {
			int n = Integer.parseInt(step.substring(7));
			if (n >= 1 && n <= markers.size()) {
				markers.get(n - 1).performClick();
			} else {
				System.out.println("(no marker " + n + ")");
			}
			return;
		}
		Dialog dialog = dialog();
		// The dialog is searched first, so a text shown both on it and on the screen behind it
		// taps the dialog's view.
		View view = dialog == null ? null : find(dialog.getWindow().getDecorView(), step);
		if (view == null) {
			view = find(activity.getWindow().getDecorView(), step);
		}
		if (view == null) {
			System.out.println("(nothing shows \"" + step + "\")");
			return;
		}
		// Walks up from the found view to the first clickable ancestor, or to a row of a list, and
		// clicks that; if neither turns up before the root, nothing is clicked.
		for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
			if (v.isClickable()) {
				v.performClick();
				return;
			}
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
		}
	}

	/** The dialog showing on top, if any. */
	private Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searched from the newest shown dialog back, skipping ones already closed.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	private View find(View view, String step) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(step)) {
			return view;
		}
		// Only ids in the app's own resource package (top byte 0x7f) are looked up by name, so
		// generated or framework ids never reach getResourceEntryName.
		if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f
				&& view.getResources().getResourceEntryName(view.getId()).equals(step)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), step);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void show(int n) throws Exception {
		long end = System.currentTimeMillis() + 2000;
		// Settles the back stack repeatedly for two seconds, so background answers can arrive and
		// any screens they start are followed.
		while (System.currentTimeMillis() < end) {
			screens.settle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		Activity activity = screens.current();
		System.out.println("=== " + activity.getClass().getSimpleName());
		markers.clear();
		print(activity.getWindow().getDecorView());
		Dialog dialog = dialog();
		if (dialog != null) {
			System.out.println("--- dialog");
			print(dialog.getWindow().getDecorView());
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
		}
		if (screens.external != null) {
			System.out.println("[intent] " + screens.external.getAction() + " " + screens.external.getData());
			// Cleared after printing, so each outside intent is reported once.
			screens.external = null;
		}
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		if (dialog != null) {
			View dialogDecor = dialog.getWindow().getDecorView();
			canvas.drawColor(0x99000000);
			// Centres the dialog over the dimmed screen; a 600x400 dialog on a 720x1280 screen is
			// drawn from (60, 440).
			canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
			dialogDecor.draw(canvas);
		}
		// The target directory must already exist, or FileOutputStream throws.
		File file = new File("target/start-" + n + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + file);
	}

	private void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view.getTag() instanceof Marker) {
			markers.add(view);
			String title = ((Marker) view.getTag()).getTitle();
			System.out.println("[marker " + markers.size() + "]" + (title == null ? "" : " " + title));
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty text view prints its hint in brackets instead, and prints nothing if there
			// is no hint.
			if (text.length() > 0) {
				System.out.println(text.getText());
			} else if (text.getHint() != null) {
				System.out.println("[" + text.getHint() + "]");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

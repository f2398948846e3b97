package com.quavito.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The app's back stack under Robolectric: follows the activities a screen starts, closes the ones
 * that finish and hands their result to the screen that asked for it.
 */
public class Screens {

	private static class Entry {
		final ActivityController<? extends Activity> controller;
		final int requestCode;

		Entry(ActivityController<? extends Activity> controller, int requestCode) {
			this.controller = controller;
			this.requestCode = requestCode;
		}
	}

	private final Deque<Entry> stack = new ArrayDeque<>();
	/** The last intent for another app (dialling, a web link). */
	public Intent external;

	public <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
		stack.push(new Entry(controller, -1));
		return controller.get();
	}

	public Activity current() {
		return stack.peek().controller.get();
	}

	/** Runs the main looper until the condition holds, then follows what the screens did. */
	public Activity settle(java.util.function.BooleanSupplier condition) {
		ShopTestCase.waitFor(condition);
		return settle();
	}

	/** Runs the app until the given screen is on top. */
	public Activity until(Class<? extends Activity> screen) {
		ShopTestCase.waitFor(() -> screen.isInstance(settle()));
		return current();
	}

	@SuppressWarnings("unchecked")
	public Activity settle() {
		ShopTestCase.waitFor(() -> true);
		while (true) {
			Activity top = current();
			if (top.isFinishing() && stack.size() > 1) {
				Entry closed = stack.pop();
				ShadowActivity shadow = shadowOf(top);
				closed.controller.pause().stop().destroy();
				Activity back = current();
				if (closed.requestCode >= 0) {
					shadowOf(back).callOnActivityResult(closed.requestCode, shadow.getResultCode(), shadow.getResultIntent());
				}
				stack.peek().controller.resume();
				ShopTestCase.waitFor(() -> true);
				continue;
			}
			ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
			if (next == null) {
				return top;
			}
			if (next.intent.getComponent() == null) {
				external = next.intent;
				continue;
			}
			try {
				Class<? extends Activity> target = (Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName());
				stack.peek().controller.pause();
				stack.push(new Entry(Robolectric.buildActivity(target, next.intent).setup(), next.requestCode));
				ShopTestCase.waitFor(() -> true);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Presses back on the current screen and follows it. */
	public Activity back() {
		current().onBackPressed();
		return settle();
	}
}

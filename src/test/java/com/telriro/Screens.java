/*
 * online writes into the preferences file named by OnlineConfigAgent.PREFS, which the screens read
 * when they start, so it must run before an activity is set up. waitFor and nextStarted first run
 * what is posted on the main looper, since background answers and activity starts are delivered
 * there. tabTitles and texts read what a screen shows, for the tests and for Start.
 */
package com.telriro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.telriro.mnsjhw.R;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the tests and the start share: online parameters, waiting for answers, reading screens. */
public class Screens {

	public static void online(String key, String value) {
		app().getSharedPreferences(OnlineConfigAgent.PREFS, 0).edit().putString(key, value).commit();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until done answers true, while other threads and timers finish. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// Gives up after 300 rounds, each sleeping 20 ms of real time for other threads and
		// advancing 20 ms of looper time for delayed messages, which is about 6 s of real time.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
		throw new AssertionError("timed out");
	}

	public static Intent nextStarted() {
		shadowOf(Looper.getMainLooper()).idle();
		// Taking the next started intent consumes it, so each start is returned once and null
		// comes back when none is left.
		return shadowOf(app()).getNextStartedActivity();
	}

	public static List<String> tabTitles(Activity activity) {
		TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			// Each tab indicator must hold a TextView with id R.id.textview, or this throws.
			titles.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.textview)).getText().toString());
		}
		return titles;
	}

	/** The texts of the shown TextViews below view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// A view that is not visible hides its whole subtree. The walk is depth-first in child
		// order, and it skips empty texts.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}

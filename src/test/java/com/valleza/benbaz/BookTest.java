/*
 * Base for the app's Robolectric tests. Before each test it takes Tab_Activity through its whole
 * startup, so the book database is in place when a test begins. Tests then drive screens the way a
 * user would: they tap views by their text, follow each started intent into a newly built
 * activity, and read list rows and stored preferences.
 */
package com.valleza.benbaz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opens the book as the app does, through Tab_Activity, and follows the screens it starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class BookTest {

	/** The tab screen, once it has copied the book into place. */
	Tab_Activity tabs;

	@Before
	public void openBook() {
		tabs = Robolectric.buildActivity(Tab_Activity.class).setup().get();
	}

	static SharedPreferences sett() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("sett_ref", Context.MODE_PRIVATE);
	}

	/** Starts the activity that the given one started last, as the system would. */
	static <T extends Activity> T next(Activity from) throws Exception {
		// This gives null when nothing was started, and then the next line throws a
		// NullPointerException. The started intent is also taken off the queue, so each one is
		// followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps the view showing the given text. */
	static void click(Activity activity, int text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text),
				View.FIND_VIEWS_WITH_TEXT);
		// Only the first match is tapped; when nothing matches, get(0) throws
		// IndexOutOfBoundsException.
		found.get(0).performClick();
	}

	/** What a list's row shows: its title, a space and its page number. */
	static String row(ListView list, int position) {
		// A null convertView makes the adapter inflate a new row, so the rows the list already
		// shows are left untouched.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.search_list_titleHeader)).getText() + " "
				+ ((TextView) row.findViewById(R.id.search_list_title)).getText();
	}
}

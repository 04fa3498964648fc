/*
 * Walks the app's launch without the BookTest base. It finds the launcher activity through the
 * package manager instead of naming it, starts it, taps the splash layout, and checks that this
 * starts Tab_Activity and finishes the splash. It then builds Tab_Activity from that intent and
 * checks that the book database was written. Finally it follows both tab intents and checks that
 * the index lists four chapters.
 */
package com.valleza.benbaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: launcher, splash, tabs. Run alone, it starts the app in its host. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherSplashTapOpensTabsOverTheCopiedBook() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Limiting the intent to this package makes resolution find the activity the manifest
		// marks as launcher.
		ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
		Class<? extends Activity> splashClass = Class.forName(launcher.activityInfo.name)
				.asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(splashClass, main).setup().get();

		splash.findViewById(R.id.splash_layout2).performClick();
		Intent tabs = shadowOf(splash).getNextStartedActivity();
		assertEquals(Tab_Activity.class.getName(), tabs.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		Tab_Activity tabActivity = Robolectric.buildActivity(Tab_Activity.class, tabs).setup().get();
		// getDatabasePath only builds a path, and File.length is 0 for a file that does not exist,
		// so this proves the copy wrote bytes.
		assertTrue(context.getDatabasePath("ekhtiarat_book").length() > 0);
		TabHost tabHost = tabActivity.getTabHost();
		Intent index = shadowOf(shadowOf(tabHost).getSpecByTag("index")).getContentAsIntent();
		Intent bookmarks = shadowOf(shadowOf(tabHost).getSpecByTag("bookmarks")).getContentAsIntent();
		assertEquals(Bookmarks.class.getName(), bookmarks.getComponent().getClassName());

		// The activity class is taken from the index tab's intent, so the test builds whatever
		// that tab opens.
		Activity chapters = Robolectric.buildActivity(
				Class.forName(index.getComponent().getClassName()).asSubclass(Activity.class), index)
				.setup().get();
		ListView list = chapters.findViewById(R.id.listviewOne);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Chapter 1: Choices", ((Header) list.getAdapter().getItem(0)).getHeader());
	}
}

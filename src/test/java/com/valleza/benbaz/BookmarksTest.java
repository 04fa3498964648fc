/*
 * Tests the bookmarks tab. Before each test two bookmarks, for pages 3 and 5, are stored and
 * Bookmarks is started with the intent the tab host holds. Tapping a row opens Viewer. Swiping a
 * row removes it and shows the undo bar; Undo brings the row back, and leaving the screen makes
 * the removal final in the database.
 */
package com.valleza.benbaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class BookmarksTest extends BookTest {

	private BookmarkHelper bookmarkHelper;
	private ActivityController<Bookmarks> controller;
	private ListView list;

	@Before
	public void openBookmarks() {
		bookmarkHelper = new BookmarkHelper(RuntimeEnvironment.getApplication());
		bookmarkHelper.addBookMark(new BookMarkDB("Weighing the options", 3));
		bookmarkHelper.addBookMark(new BookMarkDB("The river path", 5));
		TabHost tabHost = tabs.getTabHost();
		Intent intent = shadowOf(shadowOf(tabHost).getSpecByTag("bookmarks")).getContentAsIntent();
		controller = Robolectric.buildActivity(Bookmarks.class, intent).setup();
		list = controller.get().findViewById(R.id.bookmark_listview);
	}

	private void swipe(int position) {
		// getChildAt counts the rows on screen, which match positions here because both bookmarks
		// show from row 0.
		View row = list.getChildAt(position);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// Starting at x 10 and ending at width minus 10 crosses far more than the stub's 40
		// percent of the width, and y stays the same, so the horizontal distance beats the
		// vertical one.
		float[] xs = { 10, list.getWidth() / 2f, list.getWidth() - 10 };
		for (int i = 0; i < 3; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], xs[i], y, 0));
		}
	}

	private static PopupWindow undoBar() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void listsTheBookmarksAndOpensTheTappedPage() throws Exception {
		assertEquals(2, list.getCount());
		assertEquals("Weighing the options 3", row(list, 0));
		assertEquals("The river path 5", row(list, 1));

		// Position 1 is the bookmark for page 5. The pager counts from 0, so Viewer should open at
		// item 4.
		list.performItemClick(null, 1, 1);
		Viewer viewer = next(controller.get());
		assertEquals(4, viewer.viewPager.getCurrentItem());
		assertEquals("The river path", ReadingTest.text(viewer, R.id.titleTextview));
	}

	@Test
	public void swipeRemovesTheRowAndUndoPutsItBack() {
		swipe(0);
		assertEquals(1, list.getCount());
		assertEquals("The river path 5", row(list, 0));
		ViewGroup bar = (ViewGroup) undoBar().getContentView();
		assertTrue(undoBar().isShowing());
		assertEquals("Weighing the options deleted", ((TextView) bar.getChildAt(0)).getText().toString());

		bar.getChildAt(1).performClick();
		assertFalse(undoBar().isShowing());
		assertEquals(2, list.getCount());
		assertEquals("Weighing the options 3", row(list, 0));
		// Leaving the screen is what makes a pending removal final, as the next test shows. After
		// Undo nothing is pending, so both rows must remain.
		controller.pause().stop();
		assertEquals(2, bookmarkHelper.getAllBookmarks().size());
	}

	@Test
	public void swipeThenLeavingDeletesTheRow() {
		swipe(1);
		controller.pause().stop();
		assertEquals(1, bookmarkHelper.getAllBookmarks().size());
		assertEquals("Weighing the options", bookmarkHelper.getAllBookmarks().get(0).getTitle());
	}
}

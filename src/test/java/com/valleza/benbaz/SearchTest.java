/*
 * Tests the search screen opened from the chapter index. Entering text and tapping search lists
 * the pages that contain it, and tapping a result opens Viewer on that page. Input that is too
 * short keeps the previous results. An opened page calls the highlight function from the script
 * that every page loads.
 */
package com.valleza.benbaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class SearchTest extends BookTest {

	private static Search openSearch() throws Exception {
		Index_Level_One chapters = Robolectric.buildActivity(Index_Level_One.class).setup().get();
		click(chapters, R.string.search);
		return next(chapters);
	}

	private static ListView search(Search search, String text) {
		((EditText) search.findViewById(R.id.editText_search)).setText(text);
		// The button is found by its label, the same string used by the index screen's search
		// button.
		click(search, R.string.search);
		return search.findViewById(R.id.search_listView);
	}

	@Test
	public void wordOnSeveralPagesListsEachAndOpensTheTappedOne() throws Exception {
		Search search = openSearch();
		ListView list = search(search, "patience");
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("On choosing 1", row(list, 0));
		assertEquals("Weighing the options 3", row(list, 1));
		assertEquals("Reading again 7", row(list, 2));

		// Result 1 is page 3, so Viewer opens at pager item 2.
		list.performItemClick(null, 1, 1);
		Viewer viewer = next(search);
		assertEquals(2, viewer.viewPager.getCurrentItem());
		assertEquals("3", ReadingTest.text(viewer, R.id.page_num));
	}

	@Test
	public void textOfTwoCharactersAfterCleaningRunsNoSearch() throws Exception {
		Search search = openSearch();
		ListAdapter before = search(search, "river").getAdapter();
		assertEquals(1, before.getCount());
		// After cleaning, "a!" is too short to search. assertSame shows the list kept its old
		// adapter, so no new search ran, and the count still being 1 shows the old results were
		// not cleared.
		assertSame(before, search(search, "a!").getAdapter());
		assertEquals(1, before.getCount());
	}

	@Test
	public void loadedPageHighlightsTheSearchedText() throws Exception {
		Search search = openSearch();
		ListView list = search(search, "keeper's lamp");
		assertEquals("Reading again 8", row(list, 0));
		list.performItemClick(null, 0, 0);
		Viewer viewer = next(search);

		// The pager's last child is read as the page that was opened, and its HTML is checked to
		// hold the matched text.
		WebView page = (WebView) viewer.viewPager.getChildAt(viewer.viewPager.getChildCount() - 1);
		ShadowWebView shadow = shadowOf(page);
		assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("lighthouse keeper's lamp"));
		// Robolectric's WebView loads nothing, so the test calls onPageFinished itself to stand
		// for the load ending.
		shadow.getWebViewClient().onPageFinished(page, "file:///android_asset/");
		// The apostrophe comes back as \' so the JavaScript string literal stays closed.
		assertEquals("javascript:uiWebview_HighlightAllOccurencesOfString('keeper\\'s lamp')",
				shadow.getLastLoadedUrl());

		// The function it calls stands in the script that every page loads.
		String script = new Scanner(viewer.getAssets().open("highlight.js"), "UTF-8").useDelimiter("\\A").next();
		assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("<script src=\"highlight.js\">"));
		assertEquals("file:///android_asset/", shadow.getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(script.contains("function uiWebview_HighlightAllOccurencesOfString(text)"));
	}
}

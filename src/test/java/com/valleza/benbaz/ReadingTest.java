/*
 * Tests reading the book: choosing chapters and sections from the two index screens, paging in
 * Viewer, the bookmark button, sharing and e-mailing the page text, and the font-size buttons.
 * Each flow builds an index screen directly and follows the intent it starts with next(). The
 * titles, page numbers and texts asserted here come from the bundled database that the base class
 * copied.
 */
package com.valleza.benbaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReadingTest extends BookTest {

	private static String[] sections(int chapter) throws Exception {
		Index_Level_One chapters = Robolectric.buildActivity(Index_Level_One.class).setup().get();
		ListView list = chapters.findViewById(R.id.listviewOne);
		// Tapping chapter n opens Index_Level_Two, which should then list only that chapter's
		// sections.
		list.performItemClick(null, chapter, chapter);
		ListView sections = next(chapters).findViewById(R.id.listviewTwo);
		String[] titles = new String[sections.getCount()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = ((Header) sections.getItemAtPosition(i)).getHeader();
		}
		return titles;
	}

	/** Opens Viewer from the first chapter's section at the given position. */
	static Viewer openSection(int section) throws Exception {
		// Built without extras. The titles the tests see here, such as "Weighing the options" at
		// position 1, are those of chapter 0.
		Index_Level_Two sections = Robolectric.buildActivity(Index_Level_Two.class).setup().get();
		((ListView) sections.findViewById(R.id.listviewTwo)).performItemClick(null, section, section);
		return next(sections);
	}

	static String text(Viewer viewer, int id) {
		return ((TextView) viewer.findViewById(id)).getText().toString();
	}

	@Test
	public void eachChapterListsItsOwnSections() throws Exception {
		assertEquals("[On choosing, Weighing the options]", Arrays.toString(sections(0)));
		assertEquals("[The morning walk, The river path]", Arrays.toString(sections(1)));
		assertEquals("[Keeping a journal, Reading again]", Arrays.toString(sections(2)));
	}

	@Test
	public void sectionOpensViewerAndPagingFollowsThePage() throws Exception {
		Viewer viewer = openSection(1);
		// Section 1 starts on page 2. The pager counts from 0, so it sits at item 1 while the page
		// label reads "2".
		assertEquals(1, viewer.viewPager.getCurrentItem());
		assertEquals("Weighing the options", text(viewer, R.id.titleTextview));
		assertEquals("2", text(viewer, R.id.page_num));

		viewer.viewPager.setCurrentItem(2);
		assertEquals("Weighing the options", text(viewer, R.id.titleTextview));
		assertEquals("3", text(viewer, R.id.page_num));
		// The stored "page_num" is the pager item (2), not the printed page number (3).
		assertEquals(2, sett().getInt("page_num", -1));

		// Item 7 is page 8, which falls in "Reading again", so the title follows the page shown
		// rather than the section first opened.
		viewer.viewPager.setCurrentItem(7);
		assertEquals("Reading again", text(viewer, R.id.titleTextview));
		assertEquals("8", text(viewer, R.id.page_num));

		((SeekBar) viewer.findViewById(R.id.volume_bar)).setProgress(4);
		// The seek bar set to 4 moves the pager to item 4, which is page 5 in "The river path",
		// and stores 4.
		assertEquals(4, viewer.viewPager.getCurrentItem());
		assertEquals("The river path", text(viewer, R.id.titleTextview));
		assertEquals(4, sett().getInt("page_num", -1));
	}

	@Test
	public void bookmarkButtonStoresThePageOnceAndShowsItsState() throws Exception {
		Viewer viewer = openSection(1);
		BookmarkHelper bookmarks = new BookmarkHelper(viewer);
		viewer.findViewById(R.id.favButton).performClick();
		// The second tap must not add a duplicate: the count stays 1 and the button stays
		// selected.
		viewer.findViewById(R.id.favButton).performClick();
		assertEquals(1, bookmarks.getAllBookmarks().size());
		assertEquals("Weighing the options", bookmarks.getAllBookmarks().get(0).getTitle());
		assertEquals(2, bookmarks.getAllBookmarks().get(0).getPageNum());
		assertTrue(viewer.findViewById(R.id.favButton).isSelected());

		// Item 3 has no bookmark, so the button deselects. Going back to item 1 selects it again,
		// which shows the state is checked for each page.
		viewer.viewPager.setCurrentItem(3);
		assertFalse(viewer.findViewById(R.id.favButton).isSelected());
		viewer.viewPager.setCurrentItem(1);
		assertTrue(viewer.findViewById(R.id.favButton).isSelected());
	}

	@Test
	public void shareAndEmailSendTheSectionTitleAndPlainText() throws Exception {
		Viewer viewer = openSection(1);
		viewer.viewPager.setCurrentItem(2);
		// The page body as plain text. Both intents must carry exactly this, with no markup.
		String text = "When two cards weigh the same, wait a day. Patience settles what haste cannot.";

		click(viewer, R.string.share);
		// Share goes through a chooser, so its ACTION_SEND intent is read from EXTRA_INTENT;
		// e-mail is started directly.
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Weighing the options", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));

		click(viewer, R.string.email);
		Intent email = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("text/plain", email.getType());
		assertEquals("Weighing the options", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(text, email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void fontButtonsStoreTheSizeAndRestartTheViewerWithIt() throws Exception {
		Viewer viewer = openSection(0);
		click(viewer, R.string.font_plus);
		// With no size stored, one tap stores 17, one more than ViewPagerAdapter's fallback of 16.
		assertEquals(17, sett().getInt("fontSize", 0));
		assertTrue(viewer.isFinishing());
		// The viewer finishes itself, so the new size reaches the WebViews only in the new Viewer
		// that next() builds.
		Viewer restarted = next(viewer);
		assertEquals(17, ((WebView) restarted.viewPager.getChildAt(0)).getSettings().getDefaultFontSize());

		click(restarted, R.string.font_minus);
		assertEquals(16, sett().getInt("fontSize", 0));
		restarted = next(restarted);
		assertEquals(16, ((WebView) restarted.viewPager.getChildAt(0)).getSettings().getDefaultFontSize());
	}
}

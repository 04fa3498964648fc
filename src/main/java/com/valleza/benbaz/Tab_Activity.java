/*
 * Copies the bundled book database into place through Page_Helper, then adds two tabs, "index" and
 * "bookmarks". Each tab runs its own activity, Index_Level_One or Bookmarks, started from an
 * intent.
 */
package com.valleza.benbaz;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import java.io.IOException;

/**
 * The screen Splash2 opens. It copies the bundled book into place, then shows the table of
 * contents and the bookmarks as tabs.
 */
public class Tab_Activity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The bundled database must be in place before any screen queries it.
		try {
			new Page_Helper(this).createDataBase();
		} catch (IOException e) {
			// Rethrowing unchecked makes a failed copy stop onCreate before any tab is added.
			throw new RuntimeException(e);
		}

		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("index")
				.setIndicator(getString(R.string.tab_index))
				.setContent(new Intent(this, Index_Level_One.class)));
		tabHost.addTab(tabHost.newTabSpec("bookmarks")
				.setIndicator(getString(R.string.tab_bookmarks))
				.setContent(new Intent(this, Bookmarks.class)));
	}
}

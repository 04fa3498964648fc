package com.valleza.benbaz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import de.timroes.swipetodismiss.SwipeDismissList;

import java.util.List;

/**
 * Lists saved bookmarks. A tap opens the viewer at that page, and a swipe removes a bookmark with
 * undo.
 */
public class Bookmarks extends Activity {

	private ListView listview;

	private static final String EXTRA_MODE = "MODE";

	private List<BookMarkDB> list;

	private SwipeDismissList mSwipeList;

	private SharedPreferences.Editor editor;

	private ListAdapterBookmark adapter;

	private BookmarkHelper bookmarkHelper;


	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookmarks);

		int modeInt = getIntent().getIntExtra(EXTRA_MODE, 0);
		// MODE is an UndoMode ordinal. The default 0 picks the first constant, and a value outside
		// the enum range throws.
		SwipeDismissList.UndoMode mode = SwipeDismissList.UndoMode.values()[modeInt];

		listview = findViewById(R.id.bookmark_listview);	
		editor = getSharedPreferences("sett_ref", Context.MODE_PRIVATE).edit();

		bookmarkHelper = new BookmarkHelper(getApplicationContext());
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
				// list is the same object the adapter holds, so after a swipe removal its
				// positions still match the rows shown.
				BookMarkDB bookMarkDB = list.get(position);					

				Intent i = new Intent(getApplicationContext(), Viewer.class);
				// Stored one below the bookmark's page, the same offset Index_Level_Two uses.
				// commit writes synchronously, so the value is saved before Viewer starts.
				editor.putInt("page_num", bookMarkDB.getPageNum()-1);
				editor.commit();			
				startActivity(i);	
			}
		});


		// Create a SwipeDismissList to delete items from the ListView.
		mSwipeList = new SwipeDismissList(
				listview,
				new SwipeDismissList.OnDismissCallback() {

					// Gets called whenever the user deletes an item.
					@Override
					public SwipeDismissList.Undoable onDismiss(AbsListView listView, int position) {

						// Kept before removal so undo can reinsert it at the same position and
						// discard can delete its page.
						final BookMarkDB item = adapter.getItem(position);

						// Remove it from the adapter only; the database row
						// is deleted when the undo is discarded
						adapter.remove(position);

						return new SwipeDismissList.Undoable() {

							// Method is called when user undoes this deletion
							@Override
							public void undo() {
								// Reinsert item to list
								adapter.insert(position, item);
								adapter.notifyDataSetChanged();
							}

							@Override
							public String getTitle() {
								// Text shown in the undo bar
								return item.getTitle()+ " deleted" ;
							}

							// Called when the deletion becomes final
							@Override
							public void discard() {
								Log.w("DISCARD", "item " + item + " now finally discarded");
								bookmarkHelper.deleteByPage(item.getPageNum());	

							}				
						};
					}
				}, mode);


		if (mode == SwipeDismissList.UndoMode.MULTI_UNDO) {
			// No combined title string for multiple deletes
			mSwipeList.setUndoMultipleString(null);
		}

		resetAdapter();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// When the user exits the activity, commit pending deletions
		mSwipeList.discardUndo();
	}

	private void resetAdapter() {
		// Pending deletions reach the database before it is reread, so they don't reappear in the
		// new list.
		mSwipeList.discardUndo();
		list = bookmarkHelper.getAllBookmarks();
		adapter = new ListAdapterBookmark(getApplicationContext(), list);
		listview.setAdapter(adapter);	
	}
	@Override
	protected void onResume() {
		// Reloads on every resume, so bookmarks added elsewhere show up; this replaces the adapter
		// set in onCreate. Pending deletions reach the database first.
		resetAdapter();
		super.onResume();
	}
}

/*
 * Stand-in for the swipe-to-dismiss library that Bookmarks uses, which no package registry
 * serves: a small working replacement with only the members Bookmarks calls, written from that
 * caller. A horizontal swipe across a row dismisses it through the callback; an undo bar at the
 * bottom of the list offers to take the dismissal back. No animation.
 */
package de.timroes.swipetodismiss;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SwipeDismissList implements View.OnTouchListener {

	/** The share of the list's width a swipe must cross to dismiss a row. */
	private static final float SWIPE_SHARE = 0.4f;

	public enum UndoMode {
		/** One dismissal waits for undo; a new one makes the waiting one final. */
		SINGLE_UNDO,
		/** Every dismissal waits until the undo is discarded; Undo takes them all back. */
		MULTI_UNDO
	}

	public interface OnDismissCallback {
		Undoable onDismiss(AbsListView listView, int position);
	}

	public interface Undoable {
		void undo();

		String getTitle();

		/** The dismissal becomes final. */
		void discard();
	}

	private final AbsListView listView;
	private final OnDismissCallback callback;
	private final UndoMode mode;
	private final List<Undoable> pending = new ArrayList<Undoable>();
	private String undoMultipleString;

	private final PopupWindow undoBar;
	private final TextView undoText;

	private float downX;
	private float downY;
	private int downPosition = AbsListView.INVALID_POSITION;

	public SwipeDismissList(AbsListView listView, OnDismissCallback callback, UndoMode mode) {
		this.listView = listView;
		this.callback = callback;
		this.mode = mode;
		listView.setOnTouchListener(this);

		LinearLayout bar = new LinearLayout(listView.getContext());
		bar.setBackgroundColor(Color.DKGRAY);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		undoText = new TextView(listView.getContext());
		undoText.setTextColor(Color.WHITE);
		undoText.setPadding(24, 0, 24, 0);
		bar.addView(undoText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button undoButton = new Button(listView.getContext());
		undoButton.setText("Undo");
		undoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				undo();
			}
		});
		bar.addView(undoButton);
		undoBar = new PopupWindow(bar, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downPosition = listView.pointToPosition((int) downX, (int) downY);
			return false;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			int position = downPosition;
			downPosition = AbsListView.INVALID_POSITION;
			if (position == AbsListView.INVALID_POSITION
					|| Math.abs(dx) <= listView.getWidth() * SWIPE_SHARE
					|| Math.abs(dx) <= Math.abs(dy)) {
				return false;
			}
			// The list ends its touch without a click on the swiped row.
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			listView.onTouchEvent(cancel);
			cancel.recycle();
			dismiss(position);
			return true;
		default:
			return false;
		}
	}

	private void dismiss(int position) {
		if (mode == UndoMode.SINGLE_UNDO) {
			discardUndo();
		}
		Undoable undoable = callback.onDismiss(listView, position);
		if (listView.getAdapter() instanceof BaseAdapter) {
			((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
		}
		if (undoable == null) {
			return;
		}
		pending.add(undoable);
		undoText.setText(pending.size() > 1 && undoMultipleString != null
				? undoMultipleString : undoable.getTitle());
		if (!undoBar.isShowing()) {
			undoBar.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
		}
	}

	private void undo() {
		// The latest first, so each row goes back where it stood.
		for (int i = pending.size() - 1; i >= 0; i--) {
			pending.get(i).undo();
		}
		pending.clear();
		undoBar.dismiss();
	}

	/** The text of the undo bar while several dismissals wait; null shows the latest title. */
	public void setUndoMultipleString(String undoMultipleString) {
		this.undoMultipleString = undoMultipleString;
	}

	/** Makes every waiting dismissal final and hides the undo bar. */
	public void discardUndo() {
		for (Undoable undoable : pending) {
			undoable.discard();
		}
		pending.clear();
		undoBar.dismiss();
	}
}

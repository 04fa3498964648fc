/*
 * Adapts a list of BookMarkDB to rows that show the title and page number, using the search row
 * layout. remove and insert change the backing list without calling notifyDataSetChanged.
 */
package com.valleza.benbaz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ListAdapterBookmark extends BaseAdapter {

	/**
	 * Static and shared by every instance, so the adapter constructed most recently replaces the
	 * list for all of them.
	 */
	private static List<BookMarkDB> pageList;

	Header_Helper headerHelper;
	private static LayoutInflater mInflater;

	@Override
	public BookMarkDB getItem(int position) {
		return pageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return pageList.size();
	}


	public void remove(int position)
	{
		pageList.remove(position);
	}

	public void insert(int position, BookMarkDB item)
	{
		pageList.add(position, item);
	}

	public ListAdapterBookmark(Context c, List<BookMarkDB> _pageList) {
		// Keeps the caller's list object itself, so remove and insert also change it, as with
		// Bookmarks.list.
		pageList = _pageList;
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		if (convertView == null)
			vi = mInflater.inflate(R.layout.search_list_item, null);

		BookMarkDB result = pageList.get(position);

		TextView pageNumText = vi.findViewById(R.id.search_list_title); // page number
		TextView headerText = vi.findViewById(R.id.search_list_titleHeader); // bookmark title

		headerText.setText(result.getTitle());
		// Concatenating with "" turns the int into text; setText given a bare int would treat it
		// as a string resource id.
		pageNumText.setText(""+result.getPageNum());

		return vi;
	}
}

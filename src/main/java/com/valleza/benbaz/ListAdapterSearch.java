/*
 * Adapts search results to the same two-text row layout used for bookmarks. Each result is a map
 * holding "header" and "page_num" as text. getItem returns the position itself rather than the
 * map.
 */
package com.valleza.benbaz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class ListAdapterSearch extends BaseAdapter {

	private List<HashMap<String, String>> pagesList;
	private static List<Pages> pageList;

	Header_Helper headerHelper;

	private static LayoutInflater mInflater;

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return pagesList.size();
	}

	public ListAdapterSearch(Context c, List<HashMap<String, String>> _pagesList) {
		this.pagesList = _pagesList;
		headerHelper = new Header_Helper(c);
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// Inflates a new row only when no recycled view is passed in; otherwise it reuses
		// convertView and overwrites both of its texts.
		if (convertView == null)
			vi = mInflater.inflate(R.layout.search_list_item, null);

		HashMap<String, String> resultHash = pagesList.get(position);

		TextView pageNumText = vi.findViewById(R.id.search_list_title); // page number
		TextView headerText = vi.findViewById(R.id.search_list_titleHeader); // header text

		headerText.setText(resultHash.get("header"));
		pageNumText.setText(resultHash.get("page_num"));

		return vi;
	}
}

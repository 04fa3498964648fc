/*
 * Turns a list of Header objects into rows of the search_list_item layout, one row per header,
 * with the header text in one text view and its page number in the other. getView fills a recycled
 * row when it is given one and inflates a new row only when it is not.
 */
package com.valleza.benbaz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists headers of either level, each row its text and its page number.
 */
public class Index_Adapter extends BaseAdapter {

	private List<Header> headerList;
	private LayoutInflater mInflater;

	public Index_Adapter(Context c, List<Header> _headerList) {
		headerList = _headerList;
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Header getItem(int position) {
		return headerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return headerList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		if (convertView == null)
			vi = mInflater.inflate(R.layout.search_list_item, null);

		Header header = headerList.get(position);

		TextView pageNumText = vi.findViewById(R.id.search_list_title); // page number
		TextView headerText = vi.findViewById(R.id.search_list_titleHeader); // header text

		headerText.setText(header.getHeader());
		// Adding the empty string makes the value text. If getPageNum gives an int, setText given
		// that int alone would take it as a string resource id.
		pageNumText.setText(""+header.getPageNum());

		return vi;
	}
}

/*
 * Shows the level 2 headings of one section, chosen by the "index" extra. It reloads the level 1
 * list and asks for the headings between that section's page and the next section's page. Tapping
 * a heading saves a page value under "page_num" in the "sett_ref" preferences, commits it, and
 * then opens Viewer.
 */
package com.valleza.benbaz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

public class Index_Level_Two extends Activity {

	private SharedPreferences.Editor editor;
	private ListView listView;
	private Index_Adapter adapter;	
	private static Header_Helper headerHelper;
	private static List<Header> headerList;
	private static List<Header> subHeaderList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_index__level__two);

		editor = getSharedPreferences("sett_ref", Context.MODE_PRIVATE).edit();

		listView = findViewById(R.id.listviewTwo);

		headerHelper = new Header_Helper(this);
		headerList = headerHelper.getHeadersLevel1();

		int index = getIntent().getIntExtra("index", 0);

		// A middle section spans from its own page up to the next section's page.
		if(index > 0 && index < headerList.size() - 1)
		{
			subHeaderList = headerHelper.getHeadersLevel2(headerList.get(index).getPageNum(),headerList.get(index+1).getPageNum());
		}
		else if(index == 0)
		{
			// The first section starts at page 0, so headers before its own page are listed too;
			// an only entry runs to the end.
			subHeaderList = headerHelper.getHeadersLevel2(0,index < headerList.size() - 1 ? headerList.get(index+1).getPageNum() : Integer.MAX_VALUE);
		}
		else
		{
			// For the last section there is no entry at index+1, so this range runs from the
			// previous section's page up to this section's page.
			subHeaderList = headerHelper.getHeadersLevel2(headerList.get(index-1).getPageNum(),headerList.get(index).getPageNum());
		}

		adapter = new Index_Adapter(getApplicationContext(), subHeaderList);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	

				// Stores the page minus one, so a heading on page 15 is saved as 14.
				editor.putInt("page_num",subHeaderList.get(position).getPageNum()-1);
				editor.commit();

				Intent i = new Intent(getApplicationContext(), Viewer.class);	
				startActivity(i);	
			}
		});

		Log.d("index", ""+ index);
	}	
}

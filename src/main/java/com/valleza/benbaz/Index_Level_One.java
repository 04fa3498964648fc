/*
 * Lists the level 1 sections from Header_Helper. Tapping one opens Index_Level_Two with the tapped
 * position as "index", and that screen finds the same section in its own getHeadersLevel1 result.
 * goToSearch opens Search.
 */
package com.valleza.benbaz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

public class Index_Level_One extends Activity {

	private ListView listView;

	private Index_Adapter adapter;	
	private static Header_Helper headerHelper;
	private static List<Header> headerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index__level__one);


		listView = findViewById(R.id.listviewOne);

		headerHelper = new Header_Helper(this);
		// Reads the headers table, which exists only once createDataBase has copied the asset
		// database.
		headerList = headerHelper.getHeadersLevel1();

		adapter = new Index_Adapter(getApplicationContext(), headerList);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
				Intent i = new Intent(getApplicationContext(), Index_Level_Two.class);	
				i.putExtra("index", position);
				startActivity(i);	
			}
		});
	}	

	public void goToSearch(View v) {
		Intent i = new Intent(getApplicationContext(), Search.class);
		startActivity(i);		
	}

}

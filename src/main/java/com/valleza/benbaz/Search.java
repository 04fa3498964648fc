/*
 * Searches page bodies for the typed text and lists each match with its section title. Tapping a
 * match stores its page in the "sett_ref" preferences as a zero-based page_num and opens Viewer,
 * which reads that key to choose its starting page. doSearch and the click listener share
 * pagesList, so list positions map straight to result entries.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.List;

public class Search extends Activity {

	private Page_Helper pageHelper;
	private SharedPreferences.Editor editor;
	private EditText editTextSearch ;
	private ProgressBar progressBar;
	private List<Pages> listSearchedPages;
    /**
     * Filled by doSearch and given to the adapter as the same list, so the click position indexes
     * the entry that was tapped.
     */
    private List<HashMap<String, String>> pagesList;
	private ListView searchListView ; 
	private ListAdapterSearch listAdapterSearch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		this.editor = getSharedPreferences( "sett_ref",  Context.MODE_PRIVATE).edit();
		
		
		pageHelper = new Page_Helper(getApplicationContext());	 			 
		
		editTextSearch = findViewById(R.id.editText_search);
		progressBar = findViewById(R.id.progressBar_search);
		searchListView = findViewById(R.id.search_listView);
		
		// listening to list item click
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	        @Override
	        public void onItemClick(AdapterView<?> parent, final View view,
	                int position, long id) {
	        	
	        	HashMap<String, String> hash = pagesList.get(position);	        	
	        	Intent i = new Intent(getApplicationContext(), Viewer.class);
				
	        	// store the page for the viewer to open
	            editor.putInt("page_num", Integer.parseInt( hash.get("page_num") )-1);
	            // commit writes synchronously, so the new page_num is stored before Viewer's
	            // onCreate reads it. The stored value is the 1-based page_num minus 1, e.g. "15"
	            // is stored as 14.
	            editor.commit();
	            
	            startActivity(i);
	        	
	        	
	        	
	        }
	    });
		progressBar.setVisibility(View.INVISIBLE);
		
	}

	public void doSearch(View v) {
		 
		// The raw text is saved before any characters are replaced.
		this.editor.putString("search_item",editTextSearch.getText().toString());
		this.editor.commit();
		String stringForSearch =  editTextSearch.getText().toString();
		// Walked one character at a time, not as a regex, so every listed character, including
		// brackets and '-', is replaced by a space. Example: "a!b" becomes "a b".
		String checkValidity = "[<>%$@!#%^&*()-_+=?\"';,]";
		for(int i=0;i<checkValidity.length();i++) {
			if( stringForSearch.contains( ""+checkValidity.charAt(i)) ) {
				stringForSearch = stringForSearch.replace( ""+checkValidity.charAt(i), " ").replace("  ", " ");
			}
		}
		
		
		// hide the keyboard
        InputMethodManager imm = (InputMethodManager)getSystemService(
        	      Context.INPUT_METHOD_SERVICE);
        	imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);

		
		// The cleaned string only gates this length check; the query below receives the text as
		// typed.
		if (stringForSearch.length() > 2 ) {					
			// The query runs synchronously on this thread between the two visibility changes.
			progressBar.setVisibility(View.VISIBLE);
			
			Log.d("dosearch", "dosearch"+editTextSearch.getText().toString());	
			pagesList = pageHelper.getAllPagesSearchWithHeaders(editTextSearch.getText().toString());					
			
			listAdapterSearch = new ListAdapterSearch(getApplicationContext(),pagesList);
	        searchListView.setAdapter(listAdapterSearch);
	        listAdapterSearch.notifyDataSetChanged();
	        progressBar.setVisibility(View.INVISIBLE);
		}
		
		
		
        
		
	}
	
	
}

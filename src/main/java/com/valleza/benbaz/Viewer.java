/*
 * Shows the book's pages in a ViewPager and keeps a seek bar, the section title, the page number
 * and the bookmark button in step with it. The starting page and font size come from the
 * "sett_ref" preferences. Every page change writes page_num back, so Search and later launches
 * reopen the same page. Pager positions are zero-based, while headers, bookmarks and page lookups
 * take position+1. Font size changes are saved and applied by restarting the activity.
 */
package com.valleza.benbaz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import org.jsoup.Jsoup;

public class Viewer extends Activity {

	private BookmarkHelper bookmarkHelper;
	private SharedPreferences.Editor editor;
	private TextView titleTextView;
	private TextView pageNumTextView;
	private Button favButton;
    private SeekBar pageSeekBar = null;
    private int fontSize;
    List<Pages> listPages;
    Page_Helper pageHelper;
    Header_Helper headerHelper;
    ViewPager viewPager;
    List<Header> subHeaderList;
    PagerAdapter adapter;
    int page_num = 0;
    String[] rank; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.editor = getSharedPreferences( "sett_ref",  Context.MODE_PRIVATE).edit();
		
		SharedPreferences sett = getSharedPreferences( "sett_ref", Context.MODE_PRIVATE);
			
		// A zero-based pager position, written either by Search or by onPageSelected below.
		int page_num_ref = sett.getInt("page_num", 0);
		fontSize = sett.getInt("fontSize", 0);
		// getInt returns 0 when the key is absent, so 0 is treated as unset and replaced by the
		// default of 16.
		if ( fontSize == 0) {
			fontSize = 16;
			this.editor.putInt("fontSize", fontSize);
			this.editor.commit();
		}
		
		Log.d("fontSize", ""+fontSize);
		
		setContentView(R.layout.activity_viewer);
		
		favButton = findViewById(R.id.favButton);
		
		bookmarkHelper = new BookmarkHelper(getApplicationContext());
		
		pageSeekBar = findViewById(R.id.volume_bar);
		titleTextView = findViewById(R.id.titleTextview);
		pageNumTextView = findViewById(R.id.page_num);
		
		// page database
		pageHelper = new Page_Helper(this);
		// header database
		headerHelper = new Header_Helper(getApplicationContext());
		
				
		// Every page is loaded into memory once, and the pager shows this list by position.
		listPages = pageHelper.getAllPages();
		
		// numbers array
		rank = new String[]{ "1", "2", "3", "4", "5", "6", "7", "8","9","10"};
		
		subHeaderList = headerHelper.getAllHeaders();
		
		// The range is fixed at 0..880 rather than taken from listPages.size(), and progress
		// values map one-to-one onto pager positions.
		pageSeekBar.setMax(880) ;		
		
		
        // viewpager
        viewPager = findViewById(R.id.pager);
        adapter = new ViewPagerAdapter(this, listPages);
        viewPager.setAdapter(adapter);
        // Set before the page-change listener is attached, so onPageSelected does not run for the
        // first page; the lines below fill the title, number, seek bar and bookmark state by hand.
        viewPager.setCurrentItem(page_num_ref);
        
        Header header = headerHelper.getHeader(page_num_ref+1);
        
        titleTextView.setText( header.getHeader() );
    	pageNumTextView.setText( ""+(page_num_ref+1) );
    	// Called before the seek bar listener exists, so it does not feed back into
    	// setCurrentItem.
    	pageSeekBar.setProgress(page_num_ref);  
    	
    	// A count above zero means the 1-based page is bookmarked, which is shown through the
    	// button's selected state.
    	int count = bookmarkHelper.getCount(page_num_ref+1);
        
    	if (count > 0) {
    		Log.d("bookmark","bookmark");
    		favButton.setSelected(true);
    	} else {
    		favButton.setSelected(false);
    	}
    	
    	
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

    		
			@Override
			public void onPageScrollStateChanged(int scrollState) {
				
				
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
				Log.d("scroll", "+" + position);				
								
			}

			@Override
			public void onPageSelected(int newPageNumber) {
				// A failed header lookup is swallowed, so the page number, seek bar and saved
				// position below still update.
				try {
	        		Header header = headerHelper.getHeader(newPageNumber+1);
	                titleTextView.setText( header.getHeader() );	        	
	        	} catch (CursorIndexOutOfBoundsException e) {
	        		
	        	} catch (NullPointerException e) {
	        		
	        	}
	        	editor.putInt("page_num", newPageNumber );
	        	pageNumTextView.setText( ""+(newPageNumber+1) );
	        	// Fires onProgressChanged, which calls setCurrentItem with the position the pager
	        	// already shows.
	        	pageSeekBar.setProgress(newPageNumber);
	        	editor.commit();
	        	
	        	int count = bookmarkHelper.getCount(newPageNumber+1);
	            
	        	if (count > 0) {
	        		Log.d("bookmark","bookmark");
	        		favButton.setSelected(true);
	        	} else {
	        		favButton.setSelected(false);
	        	}
	        }
		
		});
        
		   
		pageSeekBar.setOnSeekBarChangeListener(
			new SeekBar.OnSeekBarChangeListener() {
				
				// fromUser is ignored, so programmatic progress changes also move the pager.
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
			    	viewPager.setCurrentItem(progress);
			    	
				}
	
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
	
				public void onStopTrackingTouch(SeekBar seekBar) {
									
				}
		});
		
	}
	
	
	public void goToSearch(View v) {
		Intent i = new Intent(getApplicationContext(), Search.class);
		startActivity(i);
	}
	
	public void addBookmark(View v) {
		
		// The bookmark stores the current section title with the 1-based page number.
		Header header = headerHelper.getHeader(viewPager.getCurrentItem()+1);
		BookMarkDB bookMarkDB = new BookMarkDB(header.getHeader(), viewPager.getCurrentItem()+1);
		
		bookmarkHelper.addBookMark(bookMarkDB);
		
		favButton.setSelected(true);
	}
	
	
	// share the current page as plain text
	public void goToShare(View v) {
	
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		Header header = headerHelper.getHeader(viewPager.getCurrentItem()+1);
		// Looks the page up by id equal to position+1, so this assumes ids run in step with pager
		// positions.
		Pages page  = pageHelper.getPage(viewPager.getCurrentItem()+1);
		String body = page.getBody();
		

		// Jsoup parses the body and keeps only its text content, dropping markup before sharing.
		String plainText = Jsoup.parse(body).text();

		sharingIntent.setType("text/plain");
			
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, header.getHeader());
		sharingIntent.putExtra(Intent.EXTRA_TEXT, plainText);
		    

		startActivity(Intent.createChooser(sharingIntent, "Shared by .. "));
		
		
	}
	
	/**
	 * Sends the current page's plain text with the section title as subject through a direct
	 * ACTION_SEND, without a chooser.
	 */
	public void sendEmail(View v) {
		
		Header header = headerHelper.getHeader(viewPager.getCurrentItem()+1);
		Pages page  = pageHelper.getPage(viewPager.getCurrentItem()+1);
		String body = page.getBody();
		

		String plainText = Jsoup.parse(body).text();
		
		String to = "";
		String subject = header.getHeader();
		String message = plainText;
			
		Intent email = new Intent(Intent.ACTION_SEND);
		email.putExtra(Intent.EXTRA_EMAIL, to);
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		email.setType("text/plain");
		email.putExtra(Intent.EXTRA_TEXT, message);
	
		startActivity(email);
	}	
	
	// increase text size
	public void fontSizePlus(View v) {
		fontSize = fontSize + 1;
		this.editor.putInt("fontSize", fontSize);
		this.editor.commit();
		
		 adapter.notifyDataSetChanged();

			// Restarting with the same intent makes onCreate read the new fontSize and the saved
			// page_num again. NO_ANIMATION hides the switch.
			Intent intent = getIntent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			startActivity(intent);
		 
	}
	
	
	// decrease text size
	public void fontSizeMinus(View v) {
		// Reaching 0 counts as unset on the next onCreate, so going from 1 to 0 resets the size to
		// 16.
		fontSize = fontSize - 1;
		this.editor.putInt("fontSize", fontSize);
		this.editor.commit();
		
		adapter.notifyDataSetChanged();
		 
		Intent intent = getIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		startActivity(intent);
	}
}

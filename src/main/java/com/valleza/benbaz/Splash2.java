/*
 * Shows a full-screen splash without a title bar. A tap anywhere on its root layout opens
 * Tab_Activity and finishes the splash, so Back does not return to it.
 */
package com.valleza.benbaz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class Splash2 extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, and the full-screen flags are
		// set before the layout is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash2);
		
		RelativeLayout startBTN = findViewById(R.id.splash_layout2);
		
		startBTN.setOnClickListener(new View.OnClickListener() {			
    		public void onClick(View view) {
    			// Switching to the tab screen
    			Intent i = new Intent(getApplicationContext(), Tab_Activity.class);
    			startActivity(i);   
    			
    			// close this activity
                finish();
    		}
    	});
	}

}

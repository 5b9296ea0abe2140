/*
 * Shows the bundled info.htm asset in a WebView with a transparent background, fixed font size and
 * no scrollbars, and closes the screen when the header image is tapped.
 */
package com.lanvonia.dailyhours.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lanvonia.dailyhours.R;

import java.io.IOException;
import java.io.InputStream;

public class Info extends Activity {
	
	private ImageView btnMain;
	private WebView webview;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_info);
		
		webview = (WebView) findViewById(R.id.webView);
		
		btnMain = (ImageView)findViewById(R.id.headerImage);	
		
			try {
				 InputStream fin = getAssets().open("info.htm");
			     // The asset is read by a single read call into a buffer sized by available(),
			     // then the stream is closed.
			     byte buffer[]=new byte[fin.available()];
			     fin.read(buffer);
			     fin.close();
			    	
				webview.getSettings().setJavaScriptEnabled(true);
				
				webview.setScrollContainer(false);
				webview.getSettings().setDefaultFontSize(15);
				
				webview.setHorizontalScrollBarEnabled(false);
				webview.setVerticalScrollBarEnabled(false);
				
				webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				webview.setBackgroundColor(Color.TRANSPARENT);
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					// The version check keeps devices older than API 11 from calling setLayerType,
					// which they lack.
					webview.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
				}
		
				// Both the base URL and history URL are null, so the page is loaded from the
				// string instead of an asset path.
				webview.loadDataWithBaseURL(null, new String(buffer), "text/html", "UTF-8", null);

				// The close listener is only attached if the asset opened and read without an
				// IOException, since an exception skips straight to printing the stack trace.
				btnMain.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {				
						finish();		
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
			}
		
	}
	
	
	
}

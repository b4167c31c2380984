/*
 * Shows a title from the extra that titleExtra() names and loads the "url" extra with JavaScript
 * on; SearchWebList swaps the title key, and video_Content changes nothing.
 */
package com.telriro.mnsj;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telriro.mnsjhw.R;

/** A page: the "title" extra above a WebView that loads the "url" extra and keeps its links inside. */
public class Web_Content extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_content);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra(titleExtra()));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes followed links load in this WebView instead of leaving for
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	protected String titleExtra() {
		return "title";
	}
}

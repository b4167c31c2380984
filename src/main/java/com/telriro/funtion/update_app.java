/*
 * Shows message() with an ok and a cancel button; ok opens address() with ACTION_VIEW, and both
 * buttons close the screen. Subclasses change only the two hooks.
 */
package com.telriro.funtion;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telriro.adapter.Constants;
import com.telriro.mnsjhw.R;

/** Says that a new version is out; one button opens its download address, the other closes. */
public class update_app extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_app);
		((TextView) findViewById(R.id.message)).setText(message());
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// address() is read at tap time, not in onCreate, so a value written to Constants
				// in between is the one used.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address())));
				finish();
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected String message() {
		return "发现新版本，快去下载吧！";
	}

	protected String address() {
		return Constants.APP_DOWNLOAD;
	}
}

/*
 * Reads this package's own PackageInfo and shows it as "版本 name (code)", for example "版本 1.0 (1)";
 * back closes the screen.
 */
package com.telriro.funtion;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telriro.mnsjhw.R;

/** The app's version name and code. */
public class version extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// On NameNotFoundException the trace is printed and the message view keeps whatever text
		// the layout gives it.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			((TextView) findViewById(R.id.message)).setText("版本 " + info.versionName + " (" + info.versionCode + ")");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}

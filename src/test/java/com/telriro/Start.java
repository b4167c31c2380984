/*
 * Starts a main screen for a look by hand, driven by system properties. online pairs seed
 * parameters, main=2 picks Activity_Main2 and tab picks the shown tab, defaulting to 0. After one
 * second of looper time, the test prints the tab titles and the shown texts, then draws the decor
 * view into a PNG. Native graphics mode is what lets that drawing produce real pixels.
 */
package com.telriro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telriro.mnsj.Activity_Main;
import com.telriro.mnsj.Activity_Main2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app: mvn test -Dtest=Start [-Dmain=2] [-Dtab=N] [-Donline="key=value key=value"].
 * Prints the tab titles and the texts shown, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// Pairs split on whitespace and each splits at its first '=', so -Donline="xiaomi=yes
		// a=b=c" sets xiaomi to yes and a to b=c. Values can't contain spaces, and an empty
		// property gives nothing to set.
		for (String pair : System.getProperty("online", "").trim().split("\\s+")) {
			if (pair.contains("=")) {
				Screens.online(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
		}
		Class<? extends Activity> main = "2".equals(System.getProperty("main")) ? Activity_Main2.class : Activity_Main.class;
		Activity activity = Robolectric.setupActivity(main);
		((android.widget.TabHost) activity.findViewById(android.R.id.tabhost))
				.setCurrentTab(Integer.parseInt(System.getProperty("tab", "0")));
		// One second of looper time lets posted loads and delayed messages run before the screen
		// is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("tabs: " + Screens.tabTitles(activity));
		View screen = activity.getWindow().getDecorView();
		System.out.println("shown: " + Screens.texts(screen));
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, or opening the file throws.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: target/screen.png");
	}
}

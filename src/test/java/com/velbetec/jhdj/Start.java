package com.velbetec.jhdj;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velbetec.core.app.JCXApplication;
import com.velbetec.jhdj.main.ui.activity.ChangeLocationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): with the backend replacement running, starts the manifest's
 * MAIN/LAUNCHER activity under Robolectric, follows the screens it opens, prints the texts on the
 * screen and writes it to target/start.png. -Dstart.again=true starts as a returning user's next
 * start does: the guide seen, and the place of the location fix chosen on the location screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {

	@Test
	public void start() throws Exception {
		if (Boolean.getBoolean("start.again")) {
			JCXApplication.getAPP().getAppConfig().setBoolean("isopenGuideActivity", true);
			ChangeLocationActivity place = open(ChangeLocationActivity.class);
			place.findViewById(R.id.location_location_rl).performClick();
			waitFor(place::isFinishing);
		}
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		@SuppressWarnings("unchecked")
		Activity screen = open((Class<Activity>) Class.forName(launcher.activityInfo.name), main);
		while (screen.isFinishing()) {
			screen = follow(screen);
		}
		View root = screen.getWindow().getDecorView();
		System.out.println("== " + screen.getClass().getName() + "\n" + texts(root));
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

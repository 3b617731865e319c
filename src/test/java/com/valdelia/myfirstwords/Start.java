package com.valdelia.myfirstwords;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start. Its host is Android, and here Robolectric stands in for it: MainActivity is
 * launched as Android launches it, with its music registered as the tests do, the main looper
 * runs, and what the screen shows is written to target/menu.png. Not one of the tests; the
 * README's start command runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

	@Test
	public void menu() throws Exception {
		// start() has laid out the decor view, so its width and height are the screen's.
		View screen = start().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// Under native graphics the draw puts real pixels in the bitmap.
		screen.draw(new Canvas(bitmap));
		// The target folder must exist, or FileOutputStream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

/*
 * Renders the launcher screen once with native graphics, printing its view tree and drawing it to
 * a file for a person to inspect. It asserts nothing, so it fails only if setup, drawing or the
 * file write throws.
 */
package com.melverio.basketball2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app at its launcher, CoverActivity, under Robolectric: prints the screen's texts and
 * writes target/cover.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws IOException {
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		View root = cover.getWindow().getDecorView();
		print(root);
		// The bitmap takes the decor view's laid-out size; createBitmap throws if either size is
		// zero.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// The target directory must already exist, because FileOutputStream does not create it.
		try (FileOutputStream out = new FileOutputStream("target/cover.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect here.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to target/cover.png");
	}

	/**
	 * Walks the tree depth-first and prints visible TextViews in child order. A view that is not
	 * VISIBLE is skipped together with its whole subtree.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println("[" + ((TextView) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

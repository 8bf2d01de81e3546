package com.melbelio.fishtank.livewallpaper;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

/**
 * Starts the wallpaper as Android would, with Robolectric as its host and the EGL stand-in in
 * stubs/ as its GPU, and prints what it shows: mvn -q test -Dtest=RunWallpaper
 */
@RunWith(RobolectricTestRunner.class)
public class RunWallpaper {

	@Test
	public void run() throws Exception {
		LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
		PackageManager pm = service.getPackageManager();
		WallpaperInfo info = new WallpaperInfo(service, pm.queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
		System.out.println("Wallpaper: " + info.loadLabel(pm) + " - " + info.loadDescription(pm));

		LiveWallpaperService.MyEngine engine = (LiveWallpaperService.MyEngine) service.onCreateEngine();
		LiveWallpaperRenderer renderer = engine.renderer;
		// No frame comes before the engine is visible.
		int first = EGLContext.frames;
		LiveWallpaperTest.showSurface(engine);

		String percents = "";
		while (renderer.loading == null || !renderer.loading.finished) {
			if (renderer.loading != null && renderer.loading.allFileSize > 0) {
				String percent = renderer.loading.filePosition * 100 / renderer.loading.allFileSize + "%";
				percents += percents.endsWith(" " + percent) ? "" : " " + percent;
			}
			Thread.sleep(1);
		}
		LiveWallpaperTest.waitFrames(20);
		// The loading screen draws a quad a glyph of "Loading!" and its percent, the tank a model
		// for the background and each fish that has started.
		List<Integer> drawCalls = new ArrayList<Integer>(EGLContext.frameDrawCalls).subList(first, EGLContext.frames);
		int loading = 0;
		while (drawCalls.get(loading) >= 10) {
			loading++;
		}
		System.out.println("Loading screen: " + loading + " frames, percent seen:" + percents
				+ "; draw calls of its last frames (a quad a glyph): " + drawCalls.subList(Math.max(0, loading - 3), loading));
		System.out.println("Then the tank; draw calls of its first frames (a model for the background and each fish that has started): "
				+ drawCalls.subList(loading, loading + 10));

		LiveWallpaperTest.waitFrames(400);
		System.out.println("Tank: " + EGLContext.frames + " frames rendered, " + EGLContext.lastFrameDrawCalls
				+ " draw calls in the last (the background and each fish that has started)");

		System.out.println("Swipe from x 900 to 800: eyeX before " + renderer.eyeX);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 900, 1000, 0));
		for (int x = 880; x >= 800; x -= 20) {
			LiveWallpaperTest.waitFrames(2);
			engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 1000, 0));
		}
		LiveWallpaperTest.waitFrames(100);
		System.out.println("Swipe done: eyeX after " + renderer.eyeX + ", " + EGLContext.frames + " frames rendered");

		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		engine.onDestroy();
		System.out.println("Ended: " + EGLContext.frames + " frames rendered in all");
	}
}

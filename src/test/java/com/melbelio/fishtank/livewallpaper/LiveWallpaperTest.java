/*
 * Drives the wallpaper's engines through Robolectric and checks model loading, rendering, touch
 * panning, the first-start record, when frames are drawn, and pixel capture. Every engine made
 * through createEngine is kept in a list and destroyed after the test, so no GLThread outlives it.
 * Timing rests on EGLContext's static frame counter, which rises at each eglSwapBuffers:
 * waitFrames polls it, and showSurface gives an engine its lifecycle calls in the order Android
 * makes them. Tests read renderer fields directly, and only after waiting for frames, because
 * drawing runs on its own thread.
 */
package com.melbelio.fishtank.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.melbelio.GLRecorder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own service.
	 */
	private final LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
	private final List<LiveWallpaperService.MyEngine> engines = new ArrayList<LiveWallpaperService.MyEngine>();

	/**
	 * A test that destroys an engine itself must remove it from engines first, or onDestroy runs
	 * twice.
	 */
	@After
	public void destroyEngines() {
		for (LiveWallpaperService.MyEngine engine : engines) {
			engine.onDestroy();
		}
	}

	private LiveWallpaperService.MyEngine createEngine() {
		LiveWallpaperService.MyEngine engine = (LiveWallpaperService.MyEngine) service.onCreateEngine();
		engines.add(engine);
		return engine;
	}

	/**
	 * Frames only come once the engine is both visible and has a surface, so visibility is set
	 * last, after the 1080x1920 size is known. This is package-private so RunWallpaper can reuse
	 * it.
	 */
	static void showSurface(LiveWallpaperService.MyEngine engine) {
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
		engine.onVisibilityChanged(true);
	}

	/**
	 * The target is relative to the current count, so frames from earlier tests don't count: with
	 * frames at 100 and count 2, it waits for 102. The 60 second deadline makes a stalled render
	 * thread fail the assertion instead of hanging.
	 */
	static void waitFrames(int count) throws InterruptedException {
		int end = EGLContext.frames + count;
		long deadline = System.currentTimeMillis() + 60000;
		while (EGLContext.frames < end && System.currentTimeMillis() < deadline) {
			Thread.sleep(1);
		}
		assertTrue("frames rendered", EGLContext.frames >= end);
	}

	/** Starts an engine and waits for the tank, with every fish past its start delay. */
	private LiveWallpaperService.MyEngine startTank() throws InterruptedException {
		LiveWallpaperService.MyEngine engine = createEngine();
		showSurface(engine);
		// loading stays null until the renderer starts reading the model, so it polls one frame at
		// a time until that is set and finished.
		while (engine.renderer.loading == null || !engine.renderer.loading.finished) {
			waitFrames(1);
		}
		waitFrames(400);
		return engine;
	}

	private static void touch(LiveWallpaperService.MyEngine engine, int action, float x, float y)
			throws InterruptedException {
		// Waiting two frames lets the renderer take in each event before the next one arrives.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		waitFrames(2);
	}

	@Test
	public void startsLoadsTheModelAndRendersTheTank() throws Exception {
		LiveWallpaperService.MyEngine engine = startTank();

		assertEquals(1080, engine.renderer.screenwidth);
		assertEquals(1920, engine.renderer.screenheight);
		// A file position equal to the total size means the whole model was read.
		assertEquals(engine.renderer.loading.allFileSize, engine.renderer.loading.filePosition);
		// The background and the 14 fish, one model draw each.
		assertEquals(15, EGLContext.lastFrameDrawCalls);
	}

	@Test
	public void aSwipePansTheViewWithinItsBoundsAndATapAboveY400IsCounted() throws Exception {
		LiveWallpaperService.MyEngine engine = startTank();
		assertEquals(0, engine.renderer.eyeX, 0);

		// A leftward drag of 100 px in steps of 20 must move eyeX positive, by between 0.5 and 5.
		// The 200 frames afterwards let the pan settle.
		touch(engine, MotionEvent.ACTION_DOWN, 900, 1000);
		for (int x = 880; x >= 800; x -= 20) {
			touch(engine, MotionEvent.ACTION_MOVE, x, 1000);
		}
		waitFrames(200);
		float panned = engine.renderer.eyeX;
		assertTrue("panned by " + panned, panned > 0.5f && panned < 5);

		// A 900 px rightward drag goes past the bound, so eyeX stops at exactly -5 and tmpDeg at
		// -90.
		touch(engine, MotionEvent.ACTION_DOWN, 100, 1000);
		for (int x = 200; x <= 1000; x += 100) {
			touch(engine, MotionEvent.ACTION_MOVE, x, 1000);
		}
		waitFrames(200);
		assertEquals(-5, engine.renderer.eyeX, 0.001f);
		assertEquals(-90, engine.renderer.tmpDeg, 0.01f);

		// Screen y grows downward, so the tap at y 300 is above 400 and counts. The one at 1000
		// does not.
		assertEquals(0, engine.renderer.thumbcnt);
		touch(engine, MotionEvent.ACTION_DOWN, 500, 300);
		touch(engine, MotionEvent.ACTION_DOWN, 500, 1000);
		assertEquals(1, engine.renderer.thumbcnt);
	}

	@Test
	public void theFirstStartTimeIsWrittenOnceAndReadBackOnTheNextStart() throws Exception {
		// No start time is recorded before the first engine, so it keeps its own time. The second
		// engine, created 5 ms later, reads the first one's time back.
		LiveWallpaperRenderer first = createEngine().renderer;
		Thread.sleep(5);
		LiveWallpaperRenderer second = createEngine().renderer;

		assertEquals(first.time, first.trialTime);
		assertTrue(second.time > first.time);
		assertEquals(first.time, second.trialTime);
		// readLong reads the 8 big-endian bytes that the first start wrote.
		DataInputStream in = new DataInputStream(new FileInputStream(service.getFileStreamPath("trial.txt")));
		assertEquals(first.time, in.readLong());
		in.close();
	}

	@Test
	public void framesComeOnlyWhileVisibleWithASurfaceAndOnDestroyEndsTheRendering() throws Exception {
		// The surface is given without visibility, so no frame may come.
		LiveWallpaperService.MyEngine engine = createEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		int frames = EGLContext.frames;
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
		Thread.sleep(200);
		assertEquals("no frames while hidden", frames, EGLContext.frames);

		engine.onVisibilityChanged(true);
		waitFrames(10);
		engine.onVisibilityChanged(false);
		frames = EGLContext.frames;
		Thread.sleep(200);
		// One extra frame is allowed because a frame may be mid-draw when the engine is hidden.
		assertTrue("at most the frame in flight", EGLContext.frames <= frames + 1);

		engine.onVisibilityChanged(true);
		waitFrames(10);
		// Even while visible, losing the surface stops frames. Recreating it resumes them.
		engine.onSurfaceDestroyed(holder);
		frames = EGLContext.frames;
		Thread.sleep(200);
		assertEquals("no frames without a surface", frames, EGLContext.frames);

		engine.onSurfaceCreated(holder);
		waitFrames(10);
		// Removed so that destroyEngines does not destroy it a second time.
		engines.remove(engine);
		engine.onDestroy();
		frames = EGLContext.frames;
		Thread.sleep(200);
		assertEquals("no frames after onDestroy", frames, EGLContext.frames);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			assertFalse(thread.getName().equals("GLThread") && thread.isAlive());
		}
		assertNull(engine.renderer);
	}

	@Test
	public void savePixelsSwapsRedAndBlueAndFlipsTheRowsAndSavePNGWritesThem() {
		GLRecorder recorder = new GLRecorder();
		// Two rows of two, bottom row first as GL reads them.
		recorder.pixels = new int[] { 0xFF112233, 0xFF445566, 0xFF778899, 0xFFAABBCC };

		// Reads the 2x2 region at 0,0. SavePNG below is given only the file name and writes it
		// under /sdcard, so the file is decoded back from there.
		Bitmap bitmap = LiveWallpaperRenderer.SavePixels(0, 0, 2, 2, recorder.gl);
		// The device's storage, where SavePNG writes.
		new File("/sdcard").mkdirs();
		File file = new File("/sdcard/savePNGTest.png");
		LiveWallpaperRenderer.SavePNG(0, 0, 2, 2, file.getName(), recorder.gl);
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		file.delete();

		// Worked case: GL's bottom-left 0xFF112233 ends up at bitmap row 1 as 0xFF332211. The 0x11
		// and 0x33 bytes are swapped, and alpha and 0x22 stay put.
		for (Bitmap shot : new Bitmap[] { bitmap, saved }) {
			assertEquals(0xFF332211, shot.getPixel(0, 1));
			assertEquals(0xFF665544, shot.getPixel(1, 1));
			assertEquals(0xFF998877, shot.getPixel(0, 0));
			assertEquals(0xFFCCBBAA, shot.getPixel(1, 0));
		}
	}
}

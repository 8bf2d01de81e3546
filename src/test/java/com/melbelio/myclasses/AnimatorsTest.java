/*
 * Checks animator classes by drawing them into GLRecorder's gl. Fish and Tombstone2 queue their
 * sprite onto a SpriteList, which then draws it. Glowstar and Glowstars draw their model directly.
 * CollisionsXY and CollisionsXZ are checked for telling overlap from touching. plane() gives each
 * animator a fully parsed planeSprite.obj to draw.
 */
package com.melbelio.myclasses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.example.objLoader.Sprite;
import com.example.objLoader.SpriteList;
import com.melbelio.GLRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimatorsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final GLRecorder recorder = new GLRecorder();

	private Sprite plane() {
		Sprite sprite = new Sprite();
		sprite.OBJParserInit(context);
		sprite.OBJParserParseOBJ("planeSprite.obj", true, true, false);
		// The parser reads one line per call, so the loop runs until the whole model is parsed.
		while (!sprite.OBJParserIsFinished()) {
			sprite.OBJParserReadLine();
		}
		return sprite;
	}

	@Test
	public void sceneAnimatorsMoveQueueAndDrawByTheirRules() {
		// A sprite animator: nothing queued during its start delay, then its sprite each frame,
		// swimming rightward.
		Fish fish = new Fish(new Sprite());
		SpriteList list = new SpriteList();
		int frames = 0;
		// The recorder is not cleared, so the first glLoadIdentity, the first sprite the list
		// draws, ends the loop. The list is cleared each frame so it holds only that frame's
		// sprites. The 361 bounds the start delay.
		do {
			list.clearList();
			fish.draw(recorder.gl, list);
			list.draw(recorder.gl);
			frames++;
		} while (recorder.calls("glLoadIdentity").isEmpty());
		assertTrue(frames <= 361);
		float x = fish.sprite.x;
		for (int i = 0; i < 50; i++) {
			fish.draw(recorder.gl, new SpriteList());
		}
		assertTrue(fish.sprite.x > x);

		// Tombstone2 rises to 1, holds, sinks to -1 and then leaves the sprite list while it waits.
		Tombstone2 tombstone = new Tombstone2(plane());
		List<Float> heights = new ArrayList<Float>();
		for (int frame = 0; frame < 2100; frame++) {
			recorder.calls.clear();
			list.clearList();
			tombstone.draw(recorder.gl, list);
			list.draw(recorder.gl);
			List<Object[]> moves = recorder.calls("glTranslatef");
			// Argument 2 is the y of the first translate. null marks a frame in which nothing was
			// drawn.
			heights.add(moves.isEmpty() ? null : (Float) moves.get(0)[2]);
		}
		// It is placed on its first frame and queued from the next.
		int gone = heights.subList(1, heights.size()).indexOf(null) + 1;
		assertTrue(gone > 1);
		assertTrue(heights.subList(0, gone).contains(1f));
		assertEquals(-1f, heights.get(gone - 1), 0);

		// A model animator: its model twice, blue then white, with a finite view at its position.
		Glowstar glowstar = new Glowstar();
		glowstar.setTDModel(plane().getTDModel());
		recorder.calls.clear();
		glowstar.draw(recorder.gl);
		// Every matrix given to glMultMatrixf must be finite.
		for (Object[] call : recorder.calls("glMultMatrixf")) {
			for (float value : (float[]) call[1]) {
				assertFalse(Float.isNaN(value) || Float.isInfinite(value));
			}
		}
		assertArrayEquals(new Object[] { "glTranslatef", 0f, 0.5f, -2f }, recorder.calls("glTranslatef").get(0));
		List<float[]> colors = recorder.diffuseColors();
		assertEquals(2, colors.size());
		// Only red, green and blue are compared, not alpha.
		assertArrayEquals(new float[] { 0, 0, 1 }, new float[] { colors.get(0)[0], colors.get(0)[1], colors.get(0)[2] }, 0);
		assertArrayEquals(new float[] { 1, 1, 1 }, new float[] { colors.get(1)[0], colors.get(1)[1], colors.get(1)[2] }, 0);

		// Glowstars follows its preference: a negative count is flipped, then capped at 100.
		Glowstars glowstars = new Glowstars(context);
		glowstars.setTDModel(plane().getTDModel());
		// The preference is read on each draw: 150 is capped to 100, -30 becomes 30, and -150
		// becomes 150 and then 100.
		for (String count : new String[] { "150", "-30", "-150" }) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString("numberOfObjects", count).commit();
			glowstars.draw(recorder.gl);
			assertEquals(count.equals("-30") ? 30 : 100, glowstars.corelist.size());
		}
	}

	@Test
	public void collisionsTellOverlapFromTouching() {
		CollisionsXY xy = new CollisionsXY();
		xy.object1coords(0, 0, 2);
		xy.object2coords(1, 1, 2);
		// Centres 1 apart in x and y overlap. Centres 2 apart in x with the third argument 2 only
		// touch, so they don't count.
		assertTrue(xy.compare());
		xy.object2coords(2, 0, 2);
		assertFalse(xy.compare());

		CollisionsXZ xz = new CollisionsXZ();
		xz.object1coords(0, 5, 0, 2);
		xz.object2coords(1, -5, 1, 2);
		// The middle coordinates differ by 10 and still collide, so only the first and third are
		// compared. Offsets of 1 and 2 in those give only a touch.
		assertTrue(xz.compare());
		xz.object2coords(1, 5, 2, 2);
		assertFalse(xz.compare());
	}
}

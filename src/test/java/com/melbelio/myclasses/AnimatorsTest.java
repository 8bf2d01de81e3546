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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimatorsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final GLRecorder recorder = new GLRecorder();

	private Sprite plane() {
		Sprite sprite = new Sprite();
		sprite.OBJParserInit(context);
		sprite.OBJParserParseOBJ("planeSprite.obj", true, true, false);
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

		// A model animator: its model twice, blue then white.
		Glowstar glowstar = new Glowstar();
		glowstar.setTDModel(plane().getTDModel());
		glowstar.draw(recorder.gl);
		List<float[]> colors = recorder.diffuseColors();
		assertEquals(2, colors.size());
		assertArrayEquals(new float[] { 0, 0, 1 }, new float[] { colors.get(0)[0], colors.get(0)[1], colors.get(0)[2] }, 0);
		assertArrayEquals(new float[] { 1, 1, 1 }, new float[] { colors.get(1)[0], colors.get(1)[1], colors.get(1)[2] }, 0);

		// Glowstars follows its preference, capped at 100, a negative count counting as positive.
		Glowstars glowstars = new Glowstars(context);
		glowstars.setTDModel(plane().getTDModel());
		for (String count : new String[] { "150", "-30" }) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString("numberOfObjects", count).commit();
			glowstars.draw(recorder.gl);
			assertEquals(count.equals("150") ? 100 : 30, glowstars.corelist.size());
		}
	}

	@Test
	public void collisionsTellOverlapFromTouching() {
		CollisionsXY xy = new CollisionsXY();
		xy.object1coords(0, 0, 2);
		xy.object2coords(1, 1, 2);
		assertTrue(xy.compare());
		xy.object2coords(2, 0, 2);
		assertFalse(xy.compare());

		CollisionsXZ xz = new CollisionsXZ();
		xz.object1coords(0, 5, 0, 2);
		xz.object2coords(1, -5, 1, 2);
		assertTrue(xz.compare());
		xz.object2coords(1, 5, 2, 2);
		assertFalse(xz.compare());
	}
}

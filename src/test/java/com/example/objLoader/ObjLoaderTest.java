/*
 * Robolectric tests that parse the .obj assets through Sprite and draw the result into a
 * GLRecorder. Each recorded call is an array holding the method name at index 0 followed by its
 * arguments. The tests check the parsed parts, the texture cycle of a sprite and the order in
 * which a SpriteList draws.
 */
package com.example.objLoader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melbelio.GLRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class ObjLoaderTest {

	/**
	 * The application context, whose assets hold the .obj and .mtl files and the animation frames.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Texture names handed out by the recorder start at 1, which the texture test relies on.
	 */
	private final GLRecorder recorder = new GLRecorder();

	/** Parses as the wallpaper's Loading thread does, through Sprite's wrappers. */
	private Sprite parse(String file, boolean CCW) {
		Sprite sprite = new Sprite();
		sprite.OBJParserInit(context);
		sprite.OBJParserParseOBJ(file, true, CCW, false);
		long size = sprite.OBJParserGetFileSize();
		// parseOBJ leaves the size at 0 when the asset cannot be opened, so this check fails on a
		// missing file.
		assertTrue(size > 0);
		while (!sprite.OBJParserIsFinished()) {
			sprite.OBJParserReadLine();
		}
		// The read position must reach the asset's size, which means readLine consumed every byte.
		assertEquals(size, sprite.OBJParserGetFilePosition());
		return sprite;
	}

	/**
	 * Boxes each int as a Short, because an Integer never equals a Short and the list is compared
	 * with a part's indices.
	 */
	private static List<Short> shorts(int... values) {
		Vector<Short> list = new Vector<Short>();
		for (int value : values) {
			list.add((short) value);
		}
		return list;
	}

	@Test
	public void parsesEachMaterialIntoAPartOfTriangles() {
		TDModel model = parse("twoMaterials.obj", true).model;

		assertEquals(2, model.getParts().size());
		TDModelPart square = model.getParts().get(0);
		TDModelPart triangle = model.getParts().get(1);
		assertEquals("red", square.getMaterial().getName());
		assertArrayEquals(new float[] { 1, 0, 0, 1 }, square.getMaterial().getDiffuseColor(), 0);
		assertArrayEquals(new float[] { 0.1f, 0, 0, 1 }, square.getMaterial().getAmbientColor(), 0);
		assertEquals(20, square.getMaterial().getShine(), 0);
		// A material name in UTF-8, in the .obj as in the .mtl.
		assertEquals("bl\u00e5", triangle.getMaterial().getName());
		assertArrayEquals(new float[] { 0, 0, 1, 0.5f }, triangle.getMaterial().getDiffuseColor(), 0);

		// The quad becomes a fan of two triangles over its four corners.
		assertEquals(shorts(0, 1, 2, 0, 2, 3), square.indices);
		// Floats 3 to 8 are the positions of the second and third corners, (1, 0, 0) and (1, 1,
		// 0).
		assertEquals(Arrays.asList(1f, 0f, 0f, 1f, 1f, 0f), square.vertices.subList(3, 9));
		// v/vt/vn corners carry texture coordinates, flipped for bitmaps; v//vn corners have none.
		assertEquals(Arrays.asList(0f, 1f, 1f, 1f, 1f, 0f, 0f, 1f), square.texCoords);
		assertEquals(shorts(0, 1, 2), triangle.indices);
		assertEquals(9, triangle.normals.size());
		assertTrue(triangle.texCoords.isEmpty());

		// With CCW false, each triangle (0, i, i+1) becomes (0, i+1, i), giving (0, 2, 1) and (0,
		// 3, 2).
		assertEquals(shorts(0, 2, 1, 0, 3, 2), parse("twoMaterials.obj", false).model.getParts().get(0).indices);

		model.draw(recorder.gl);
		assertEquals(2, recorder.calls("glDrawElements").size());
		// Index 2 is the count argument, because index 0 holds the method name: 6 indices for the
		// quad.
		assertEquals(6, recorder.calls("glDrawElements").get(0)[2]);
		// The second diffuse colour set belongs to the triangle part: blue, with its alpha of 0.5.
		assertArrayEquals(new float[] { 0, 0, 1, 0.5f }, recorder.diffuseColors().get(1), 0);
	}

	@Test
	public void texturesLoadASequenceUntilAFrameIsMissingAndSpritesStepThroughIt() {
		Sprite sprite = parse("planeSprite.obj", true);
		sprite.loadTextureSequence(recorder.gl, context, "anim", "png", false, false);
		assertEquals(3, sprite.textures.getSize());
		Material material = sprite.model.materials.get(0);

		int[] shown = new int[5];
		for (int i = 0; i < shown.length; i++) {
			sprite.draw(recorder.gl);
			shown[i] = material.getTexureId();
		}
		// Texture ids 1, 2 and 3 are the three frames in load order. The fourth draw goes back to
		// the first frame.
		assertArrayEquals(new int[] { 1, 2, 3, 1, 2 }, shown);
		assertTrue(sprite.isAnimReady());
		// The finished cycle is reported once, and the second call sees it cleared.
		assertFalse(sprite.isAnimReady());

		sprite.retriggerAnim();
		sprite.setAnimOneShoot(true);
		for (int i = 0; i < shown.length; i++) {
			sprite.draw(recorder.gl);
			shown[i] = material.getTexureId();
		}
		// In one-shot mode the sprite stays on the last frame after the cycle ends.
		assertArrayEquals(new int[] { 1, 2, 3, 3, 3 }, shown);
	}

	@Test
	public void spriteListDrawsBackToFront() {
		TDModel model = parse("planeSprite.obj", true).model;
		SpriteList list = new SpriteList();
		for (float z : new float[] { -2, -9, -5 }) {
			Sprite sprite = new Sprite();
			sprite.model = model;
			sprite.z = z;
			list.add(sprite);
		}
		list.sort();
		list.draw(recorder.gl);

		List<Object[]> moves = recorder.calls("glTranslatef");
		assertEquals(3, moves.size());
		// Index 3 is the z argument. The sprite farthest away, at -9, is drawn first.
		assertEquals(-9f, moves.get(0)[3]);
		assertEquals(-5f, moves.get(1)[3]);
		assertEquals(-2f, moves.get(2)[3]);
	}
}

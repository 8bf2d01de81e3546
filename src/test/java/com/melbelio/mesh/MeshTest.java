/*
 * Checks mesh classes by drawing them into GLRecorder's gl and reading back its recorded calls,
 * each an Object array of the method name followed by its arguments. recorder.calls(name) picks
 * out the calls of one method, so tests clear the recorder before the draw they inspect.
 */
package com.melbelio.mesh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melbelio.GLRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class MeshTest {

	private final GLRecorder recorder = new GLRecorder();

	@Test
	public void simpleTextPlacesEachGlyphAfterTheOneBefore() {
		SimpleText text = new SimpleText(recorder.gl);
		// Widths add up: the width of "Hi" is the width of "H" plus the width of "i".
		float h = text.getTextWidth("H");
		float i = text.getTextWidth("i");
		assertTrue(i > 0 && h > i);
		assertEquals(h + i, text.getTextWidth("Hi"), 0.0001f);

		recorder.calls.clear();
		text.x = 1;
		text.y = 2;
		text.z = -10;
		text.ry = 30;
		text.rz = 45;
		text.drawText(recorder.gl, "Hi");

		// One glDrawElements per glyph. The second glyph moves right along x by the first glyph's
		// width, while y and z stay the same.
		List<Object[]> moves = recorder.calls("glTranslatef");
		assertEquals(2, recorder.calls("glDrawElements").size());
		assertArrayEquals(new Object[] { "glTranslatef", 1f, 2f, -10f }, moves.get(0));
		assertArrayEquals(new Object[] { "glTranslatef", 1 + h, 2f, -10f }, moves.get(1));
		List<Object[]> turns = recorder.calls("glRotatef");
		// Rotation 1 applies ry about the y axis, and rotation 2 applies rz about the z axis.
		assertArrayEquals(new Object[] { "glRotatef", 30f, 0f, 1f, 0f }, turns.get(1));
		assertArrayEquals(new Object[] { "glRotatef", 45f, 0f, 0f, 1f }, turns.get(2));
	}

	private float[] drawnVertices(Mesh mesh) {
		recorder.calls.clear();
		mesh.draw(recorder.gl);
		// Index 4 is the fourth argument of the first glVertexPointer call, which is the vertex
		// array itself, because index 0 holds the name.
		return (float[]) recorder.calls("glVertexPointer").get(0)[4];
	}

	@Test
	public void plane3DIsAGridThatMakeWavesMovesAndHeightZeroFlattens() {
		Plane3D plane = new Plane3D(2, 2, 2, true, true);

		float[] flat = drawnVertices(plane);
		// Three rows of three vertices from -1 to 1, starting at y 1, all with z 0.
		assertArrayEquals(new float[] { -1, 1, 0, 0, 1, 0, 1, 1, 0, -1, 0, 0, 0, 0, 0, 1, 0, 0, -1, -1, 0, 0, -1, 0, 1, -1, 0 },
				flat, 0.0001f);
		// 24 indices means 6 for each of the 2x2 cells.
		assertEquals(24, recorder.calls("glDrawElements").get(0)[2]);

		plane.makeWaves(1);
		assertFalse(Arrays.equals(flat, drawnVertices(plane)));
		// A wave height of 0 restores the flat grid exactly, with zero tolerance.
		plane.makeWaves(0);
		assertArrayEquals(flat, drawnVertices(plane), 0);
	}

	@Test
	public void simpleLineCubeDrawsItsIndicesAsLinesAndSmoothColoredCubeColoursEachVertex() {
		new SimpleLineCube().draw(recorder.gl);

		Object[] draw = recorder.calls("glDrawElements").get(0);
		assertEquals(GL10.GL_LINES, draw[1]);
		assertEquals(36, draw[2]);

		float[] vertices = drawnVertices(new SmoothColoredCube(1, 1, 1));
		// Four colour floats per vertex: a vertex array of length n has n/3 vertices, so its
		// colour array has n/3*4 floats.
		assertEquals(vertices.length / 3 * 4, ((float[]) recorder.calls("glColorPointer").get(0)[4]).length);
	}
}

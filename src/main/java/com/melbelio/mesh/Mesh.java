/*
 * Subclasses supply the geometry through the protected setters, and each setter copies a float or
 * short array into a direct buffer. draw(gl, mode) moves and turns the model-view matrix, sets the
 * colour, points GL at whichever buffers exist and draws the indices. draw uses GL_TRIANGLES and
 * MeshLine uses GL_LINES. A texture takes two steps: loadBitmap keeps the bitmap, and
 * loadGLTexture, called with a current GL context, uploads it. Until that upload, textureId stays
 * -1 and draw skips texturing.
 */
package com.melbelio.mesh;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Indexed triangles placed at x, y, z and turned by rx, ry and rz degrees about the x, y and z
 * axes, drawn with whatever normals, per-vertex colours, texture and material colour are set.
 */
public class Mesh {

	public float x = 0;
	public float y = 0;
	public float z = 0;
	/**
	 * Angles are in degrees.
	 */
	public float rx = 0;
	public float ry = 0;
	public float rz = 0;

	private FloatBuffer verticesBuffer = null;
	private FloatBuffer normalsBuffer = null;
	private FloatBuffer textureBuffer = null;
	private FloatBuffer colorBuffer = null;
	private ShortBuffer indicesBuffer = null;
	/**
	 * The index count given to glDrawElements, set together with the index buffer.
	 */
	private int numOfIndices = 0;

	/**
	 * RGBA, opaque white by default. setDiffuseColor changes only the first three values and
	 * setAlpha changes the fourth.
	 */
	private float[] diffuseColor = { 1.0f, 1.0f, 1.0f, 1.0f };

	private Bitmap bitmap = null;
	private int textureId = -1;

	/**
	 * Three floats per vertex. Normals use the same layout, and texture coordinates use two per
	 * vertex.
	 */
	protected void setVertices(float[] vertices) {
		verticesBuffer = toBuffer(vertices);
	}

	protected void setNormals(float[] normals) {
		normalsBuffer = toBuffer(normals);
	}

	protected void setTextureCoordinates(float[] textureCoords) {
		textureBuffer = toBuffer(textureCoords);
	}

	/**
	 * Four floats, RGBA, per vertex.
	 */
	protected void setColors(float[] colors) {
		colorBuffer = toBuffer(colors);
	}

	protected void setIndices(short[] indices) {
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(indices.length * 2);
		byteBuf.order(ByteOrder.nativeOrder());
		indicesBuffer = byteBuf.asShortBuffer();
		indicesBuffer.put(indices);
		indicesBuffer.position(0);
		numOfIndices = indices.length;
	}

	public void setDiffuseColor(float red, float green, float blue) {
		diffuseColor[0] = red;
		diffuseColor[1] = green;
		diffuseColor[2] = blue;
	}

	public void setAlpha(float alpha) {
		diffuseColor[3] = alpha;
	}

	/**
	 * Kept until loadGLTexture turns it into a texture.
	 */
	public void loadBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Each call makes a new texture name and uses linear filtering with no mipmaps, so only level
	 * 0 is uploaded. loadBitmap must have been called first.
	 */
	public void loadGLTexture(GL10 gl) {
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		textureId = textures[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
	}

	public void draw(GL10 gl) {
		draw(gl, GL10.GL_TRIANGLES);
	}

	/**
	 * Draws the indices as primitives of the given mode, leaving the matrix as it found it.
	 */
	protected void draw(GL10 gl, int mode) {
		gl.glPushMatrix();
		// GL applies these in reverse order, so a vertex is turned about z, then y, then x, and
		// then moved to x, y, z.
		gl.glTranslatef(x, y, z);
		gl.glRotatef(rx, 1, 0, 0);
		gl.glRotatef(ry, 0, 1, 0);
		gl.glRotatef(rz, 0, 0, 1);

		gl.glColor4f(diffuseColor[0], diffuseColor[1], diffuseColor[2], diffuseColor[3]);
		// One array sets both the ambient and the diffuse material colour.
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT_AND_DIFFUSE, diffuseColor, 0);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
		if (normalsBuffer != null) {
			gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
			gl.glNormalPointer(GL10.GL_FLOAT, 0, normalsBuffer);
		}
		if (colorBuffer != null) {
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		}
		// Texturing needs both an uploaded texture and texture coordinates.
		if (textureId != -1 && textureBuffer != null) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		}

		gl.glDrawElements(mode, numOfIndices, GL10.GL_UNSIGNED_SHORT, indicesBuffer);

		// Every array that draw might enable is disabled again, so a later draw does not pick up
		// stale pointers.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glPopMatrix();
	}

	/**
	 * The position is reset to 0 after the put so that GL reads from the first value.
	 */
	static FloatBuffer toBuffer(float[] values) {
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(values.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = byteBuf.asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}
}

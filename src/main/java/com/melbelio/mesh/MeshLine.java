package com.melbelio.mesh;

import javax.microedition.khronos.opengles.GL10;

/**
 * A Mesh whose indices pair up into lines, drawn in one colour.
 */
public class MeshLine extends Mesh {

	public void setColor(float red, float green, float blue, float alpha) {
		setDiffuseColor(red, green, blue);
		setAlpha(alpha);
	}

	@Override
	public void draw(GL10 gl) {
		draw(gl, GL10.GL_LINES);
	}
}

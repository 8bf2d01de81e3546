/*
 * Draws one shared model twice per frame at the same position, first blue and then white, each
 * copy at its own y-axis angle that grows on every call. setTDModel must be called before draw,
 * because the model starts as null.
 */
package com.melbelio.myclasses;

import com.example.objLoader.TDModel;
import com.example.objLoader.TDModelPart;

import javax.microedition.khronos.opengles.GL10;

//Renders the glowstar model twice, with different rotations and colours
public class Glowstar {
	TDModel glowstarmodel = null;
	float ry1, ry2, x, y, z;
	/**
	 * Degrees added per draw call, so the white copy turns twice as fast: after 100 frames ry1 is
	 * 50 and ry2 is 100.
	 */
	float speed1, speed2;

	public Glowstar() {
		ry1 = 0;
		ry2 = 0;
		speed1 = 0.5f;
		speed2 = 1.0f;
		x = 0;
		y = 0.5f;	//Per default.
		z = -2.0f;
	}

	public void draw(GL10 gl) {
		//Renderer 1:
		glowstarmodel.x = x;
		glowstarmodel.y = y;
		glowstarmodel.z = z;
		glowstarmodel.rx = 90;
		glowstarmodel.ry = ry1;
		TDModelPart tmpPart = glowstarmodel.getParts().get(0);
		tmpPart.getMaterial().setDiffuseColor(0, 0, 1.0f);
		glowstarmodel.draw(gl);
		//Renderer 2:
		glowstarmodel.ry = ry2;
		// Both passes use part 0's material, so each pass sets its colour just before drawing.
		tmpPart = glowstarmodel.getParts().get(0);
		tmpPart.getMaterial().setDiffuseColor(1.0f, 1.0f, 1.0f);
		glowstarmodel.draw(gl);
		//Calc movement renderer 1 & 2:
		ry1 += speed1;
		ry2 += speed2;
	}

	public void setTDModel (TDModel glowstarmodel) {
		this.glowstarmodel = glowstarmodel;
	}
}

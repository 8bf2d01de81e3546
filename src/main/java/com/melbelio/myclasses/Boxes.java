/*
 * Draws one model as a four-by-four-by-four grid of copies spaced three units apart, and orbits
 * the camera around the origin. moveCamera places the eye on both models and advances the orbit
 * angle by a step scaled by speed. Calling it before draw and drawDome keeps the grid and the dome
 * in step. setTDModel and setTDModelDome must come first, because moveCamera reads both models.
 */
package com.melbelio.myclasses;

import com.example.objLoader.TDModel;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class Boxes {
	int numberOfBoxesX = 4;
	int numberOfBoxesY = 4;
	int numberOfBoxesZ = 4;
	float boxDistance = 3.0f;
	float lengthX  = 0;
	float lengthY = 0;
	float lengthZ  = 0;
	float boxX = 0;
	float boxY = 0;
	float boxZ = 0;
	float deg	= 0;
	float deg2	= 0;
	float deg3	= 0;
	TDModel model		= null;
	TDModel modelDome	= null;
	float speed = 1.0f;
	
	
	/**
	 * Multiplies each angle step in moveCamera; 2.0 doubles the orbit rate and 0 freezes it.
	 */
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	
	public void setTDModel(TDModel model) {
		this.model = model;
	}
	
	public void setTDModelDome(TDModel model) {
		this.modelDome = model;
	}
	
	public void moveCamera() {
		// The eye moves on a circle of radius 20 at height 5; at deg 90 it sits at x 20, z 0.
		model.eyeX = (float)(20*Math.sin(deg*Math.PI/180));
		model.eyeY = 5;
		model.eyeZ = (float)(20*Math.cos(deg*Math.PI/180));
		model.centerX = 0;
		model.centerY = 0;
		model.centerZ = 0;
		model.setLightDirection(0, 0, 0);
		// The light follows the eye, so the boxes are lit from the camera's side.
		model.setLightPosition(model.eyeX, model.eyeY, model.eyeZ);
		// Only the dome's eye is copied; its look-at centre is left as it is.
		modelDome.eyeX = model.eyeX;
		modelDome.eyeY = model.eyeY;
		modelDome.eyeZ = model.eyeZ;
		deg += 0.45f*speed;
		deg2 += 0.75f*speed;
		deg3 += 0.37f*speed;
	}
	
	public void drawDome(GL10 gl) {
		modelDome.draw(gl);
	}
	
	public void draw(GL10 gl) {
		// The lengths are recomputed on each call, so changes to the counts or the spacing take
		// effect on the next draw.
		lengthX 		= numberOfBoxesX*boxDistance;	
		lengthY 		= numberOfBoxesY*boxDistance;	
		lengthZ  		= numberOfBoxesZ*boxDistance;	
		// With 4 boxes at 3 units the length is 12, so the start is -6 + 2 = -4 and positions run
		// -4, -1, 2, 5.
		boxZ = -lengthY/2+2;
		for (int z=0;z<numberOfBoxesZ;z++) {
			boxY = -lengthY/2+2;
			for (int y=0;y<numberOfBoxesY;y++) {
				boxX = -lengthX/2+2;
				// The single model is moved and drawn once per cell, which is 64 draws per call.
				for (int x=0;x<numberOfBoxesX;x++) {
					model.x = boxX;
					model.y = boxY;
					model.z = boxZ;
					model.draw(gl);
					boxX += boxDistance;
				}
				boxY += boxDistance;
			}
			boxZ += boxDistance;
		}
		
	}
	
	
	class RGB {
		public RGB() {
			
		}
		public float r			= 0.0f;
		public float g			= 0.0f;
		public float b			= 0.0f;
	}
	
	public RGB getColor(float deg) {
		return null;
		
	}
	
	Vector<RGB> rgblist 						= new Vector<RGB>();
	
	
	
	
}

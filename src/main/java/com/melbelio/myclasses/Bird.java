/*
 * Flies a cloned, unlit sprite from right to left, one step per draw call. Before queuing the
 * sprite it copies its own x, y and z onto it. Since x starts at stopX, the first call after the
 * delay draws at x -10, y 0, depth -4, and the next call runs the reset branch.
 */
package com.melbelio.myclasses;

import com.example.objLoader.Sprite;
import com.example.objLoader.SpriteList;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Bird {
public Sprite sprite	= null;
float startX	= 10;
float lowY		= -5;
float maxY		= 10;
float lowZ		= -9;
float z			= -4;
float maxZ		= 4;
float stopX		= -10;
float speedX	= -0.01f;
float x			= stopX;
public float y	= 0;
float delayStart = 0;

Random rnd = new Random();


public Bird(Sprite sprite) {
	this.sprite = (Sprite)sprite.clone();
	this.sprite.enableLighting(false);
	this.sprite.setAnimTime(0.5f);
	this.sprite.sx = 1.0f;
	this.sprite.sy = 1.0f;
	delayStart = rnd.nextFloat()*60.0f;
}




public void draw(GL10 gl, SpriteList spritelist) {
	if (delayStart<=0) {
		if (x<stopX) {
			// Depth lies in [-9, -5); for example, nextFloat 0.5 gives -7.
			z = lowZ + rnd.nextFloat()*maxZ;
			// Height depends on depth, so farther birds get a wider band: with z -8 it lies in
			// [-4, 4), since -8/2 = -4 and the span is 8.
			y = z/2 + rnd.nextFloat()*(z*-1.0f);
			x = startX;
			// Speed lies in (-0.02, -0.01]; the delay stays at zero, so the bird restarts on the
			// next call.
			speedX = -0.01f + rnd.nextFloat()*-0.01f;
			delayStart = 0;
		}
		else {
			sprite.x = x;
			sprite.y = y;
			sprite.z = z;
			spritelist.add(sprite);
			x += speedX;
		}
	}
	else
		delayStart--;
}

}

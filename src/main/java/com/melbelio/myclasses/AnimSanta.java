/*
 * Moves a cloned sprite from right to left, from x 10 to -10, one step per draw call, after a
 * random start delay. Its camera comes from the public eye and center fields, which the caller
 * sets. These fields are copied onto the sprite on each call where it is drawn. At the left edge
 * the sprite restarts at x 10 with a random depth and a two-call pause.
 */
package com.melbelio.myclasses;

import com.example.objLoader.Sprite;
import com.example.objLoader.SpriteList;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class AnimSanta {
public float eyeX		= 0;
public float eyeY		= 0;
public float eyeZ		= 0;
public float centerX	= 0;
public float centerY	= 0;
public float centerZ	= 0;
private float startX = 10;
private float middleY = 2.5f;
private float maxY = 2.5f;
private float middleZ = 0;
private float maxZ = -1;
private float stopX = -10;
private float speedX = -0.01f;
private float y = 1;
Sprite sprite = null;
float delayStart = 0;
Random rnd = new Random();

public AnimSanta(Sprite sprite) {
	delayStart = rnd.nextFloat()*360.0f; // random
	this.sprite = (Sprite)sprite.clone();
	this.sprite.lightPosY = 50.0f;
	this.sprite.lightPosZ = 100.0f;
	this.sprite.z	= 1.0f;
	this.sprite.x = startX;
	this.sprite.y = 0.5f;
	this.sprite.sx = 1.0f;
	this.sprite.sy = 1.0f;
	this.sprite.animTime = 0.1f;
}

/**
 * Writes straight to the sprite, but draw overwrites eyeX and centerX from the public fields on
 * each drawn call, so this value lasts only until then.
 */
public void setEyeX(float x) {
	sprite.eyeX		= x;
	sprite.centerX	= x;
}


public void draw(GL10 gl, SpriteList spritelist) {
	if (delayStart<=0) {
		if (sprite.x<stopX) {
			// Depth is uniform in [-2, 2); for example, nextFloat 0.75 gives 3 - 2 = 1.
			sprite.z = rnd.nextFloat()*4-2;
			sprite.x = startX;
			speedX = -0.01f;
			delayStart = 2.0f;
		}
		else {
			// Copying the public camera fields here lets the caller move the view by setting them
			// between calls.
			sprite.eyeX = eyeX;
			sprite.eyeY = eyeY;
			sprite.eyeZ = eyeZ;
			sprite.centerX = centerX;
			sprite.centerY = centerY;
			sprite.centerZ = centerZ;
			sprite.x += speedX;
			spritelist.add(sprite);
		}
	}
	else
		delayStart--;
}

}

/*
 * Moves a cloned sprite from left to right across the scene, one step per draw call, and adds it
 * to the sprite list on each call where it moves. The constructor sets a random start delay. When
 * the sprite passes stopX it returns to startX at a random depth and waits two calls before it
 * moves again.
 */
package com.melbelio.myclasses;

import com.example.objLoader.Sprite;
import com.example.objLoader.SpriteList;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class AnimMummy {
	float startX = -10;
	float middleY = 2.5f;
	float maxY = 2.5f;
	float middleZ = -4;
	float maxZ = -5;
	float stopX = 10;
	float speedX = 0.01f;
	float y = 1;
	Sprite sprite = null;
	float delayStart = 0;
	Random rnd = new Random();

	public AnimMummy(Sprite sprite) {
		// delayStart drops by one on each draw call, so the first pass begins after up to 360
		// calls.
		delayStart = rnd.nextFloat()*360.0f; // random
		this.sprite = (Sprite)sprite.clone();
		this.sprite.lightPosY = 50.0f;
		this.sprite.lightPosZ = 100.0f;
		this.sprite.eyeZ	= 5.0f;
		this.sprite.eyeY	= 2.5f;
		this.sprite.centerY	= 2.5f;
		this.sprite.z	= -5.0f;
		this.sprite.x = startX;
		this.sprite.y = y;
		this.sprite.sx = 2.0f;
		this.sprite.sy = 2.0f;
		this.sprite.animTime = 0.1f;
	}
	
	/**
	 * The eye and the look-at centre shift together on X, so the view pans sideways without
	 * turning.
	 */
	public void setEyeX(float x) {
		sprite.eyeX		= x;
		sprite.centerX	= x;
	}
	
	
	public void draw(GL10 gl, SpriteList spritelist) {
		if (delayStart<=0) {
			if (sprite.x>stopX) {
				// Depth falls in (-9, -4]; for example, nextFloat 0.4 gives -4 + 0.4 * -5 = -6.
				sprite.z = middleZ + rnd.nextFloat()*maxZ;
				sprite.x = startX;
				speedX = 0.01f;
				delayStart = 2.0f;
			}
			else {
				sprite.x += speedX;
				spritelist.add(sprite);
			}
		}
		else
			delayStart--;
	}
	
	
}

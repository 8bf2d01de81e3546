/*
 * Flies a cloned sprite from left to right at y 5 after a random start delay of up to 360 draw
 * calls, and adds it to the sprite list on each call where it moves. Each time it passes x 10 it
 * returns to x -10 at depth -6, with a new random speed and a two-call pause.
 */
package com.melbelio.myclasses;

import com.example.objLoader.Sprite;
import com.example.objLoader.SpriteList;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class AnimWitch {
	float startX = -10;
	float middleY = 2.5f;
	float maxY = 2.5f;
	float middleZ = -2;
	float maxZ = -7;
	float stopX = 10;
	float speedX = 0.01f;
	float y = 3;
	Sprite sprite = null;
	float delayStart = 0;
	Random rnd = new Random();

	public AnimWitch(Sprite sprite) {
		delayStart = rnd.nextFloat()*360.0f; // random
		this.sprite = (Sprite)sprite.clone();
		this.sprite.lightPosY = 50.0f;
		this.sprite.lightPosZ = 100.0f;
		this.sprite.eyeZ	= 5.0f;
		this.sprite.eyeY	= 2.5f;
		this.sprite.centerY	= 2.5f;
		this.sprite.z	= -5.0f;
		this.sprite.x = startX;
		this.sprite.y = 5;
		this.sprite.sx = 1.5f;
		this.sprite.sy = 1.5f;
		this.sprite.animTime = 0.2f;
	}
	
	/**
	 * The eye and the centre shift together, which pans the view without turning it.
	 */
	public void setEyeX(float x) {
		sprite.eyeX		= x;
		sprite.centerX	= x;
	}
	
	
	public void draw(GL10 gl, SpriteList spritelist) {
		if (delayStart<=0) {
			if (sprite.x>stopX) {
				sprite.z = -6;
				sprite.x = startX;
				// Speed lies in [0.01, 0.03) per call; at 0.02 the 20-unit crossing takes 1000
				// draw calls.
				speedX = 0.01f + rnd.nextFloat()*0.02f;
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

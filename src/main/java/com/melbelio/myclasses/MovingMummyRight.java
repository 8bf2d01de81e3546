/*
 * Moves a cloned sprite leftward from x=10 to x=-10 at 0.01 per frame, adding it to the SpriteList
 * on each frame it moves, after a random start delay of up to 360 frames.
 */
package com.melbelio.myclasses;

import com.example.objLoader.Sprite;
import com.example.objLoader.SpriteList;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class MovingMummyRight {
	float startX = 10.0f, middleY = 2.5f, maxY = 2.5f, middleZ = -4.0f, maxZ = -5.0f, stopX = -10.0f, speedX = 0.01f, y = 1.0f;
	Sprite sprite = null;
	float delayStart = 0;
	Random rnd = new Random();
	
	public MovingMummyRight(Sprite sprite){
		delayStart = rnd.nextFloat()*360.0f;
		
		this.sprite = (Sprite) sprite.clone();
		this.sprite.lightPosY = 50.0f;
		this.sprite.lightPosZ = 100.0f;
		this.sprite.eyeZ = 5.0f;
		this.sprite.eyeY = 2.5f;
		this.sprite.centerY = 2.5f;
		this.sprite.z = -5.0f;
		// Starting at stopX, the first active frame draws once at -10 and the next frame wraps to
		// startX.
		this.sprite.x = stopX;
		this.sprite.y = y;
		this.sprite.sx = 2.0f;
		this.sprite.sy = 2.0f;
		this.sprite.animTime = 0.1f;
	}
	
	/**
	 * Eye and look-at point move together, so the view pans without turning.
	 */
	public void setEyeX(float x){
        this.sprite.eyeX = x;
        this.sprite.centerX = x;
	}
	
	public void draw(GL10 gl, SpriteList spritelist){
		if (delayStart <= 0) {
			// Past -10 it wraps to 10 with z in (-9,-4] and pauses 2 frames; each 20-unit crossing
			// takes 2000 frames.
			if (sprite.x < stopX) {
				sprite.z = middleZ+rnd.nextFloat()*maxZ;
				sprite.x = startX;
				speedX = 0.01f;
				delayStart = 2.0f;
			} else {
				sprite.x-=speedX;
				spritelist.add(sprite);
			}
		} else {
			delayStart--;
		}

	}
}

/*
 * Shows a cloned sprite at a random spot, lifts it from ground level to height 1, holds it, sinks
 * it to -1 and waits, adding it to the SpriteList only while active. The first appearance comes on
 * the first draw because delayStart starts at 0, and the drawn height comes from sy, not the y
 * field.
 */
package com.melbelio.myclasses;

import com.example.objLoader.Sprite;
import com.example.objLoader.SpriteList;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Tombstone2 {
	Sprite sprite=null;
	float sySpeed = 0.01f, sy=0.0f, x=0.0f, y=0.5f, z=-4.9f, delayStart=0.0f, delayEnd=0.0f;
	boolean active = false;
	Random rnd = new Random();
	
	public Tombstone2(Sprite sprite){
		delayStart = 0.0f;
		delayEnd = rnd.nextFloat()*840.0f+840.0f;
		
		this.sprite = (Sprite) sprite.clone();
		this.sprite.lightPosY = 50.0f;
		this.sprite.lightPosZ = 100.0f;
		this.sprite.eyeZ = 5.0f;
		this.sprite.eyeY = 2.5f;
		this.sprite.centerY = 2.5f;
		this.sprite.z = -5.0f;
		this.sprite.x = -10.0f;
		this.sprite.y = 1.0f;
		this.sprite.sx = 2.0f;
		this.sprite.sy = 2.0f;
		this.sprite.animTime = 0.2f;
	}
	
	public void setEyeX(float x){
        this.sprite.eyeX = x;
        this.sprite.centerX = x;
	}
	
	public void draw(GL10 gl, SpriteList spritelist){		
		if (active==false) {
			if (delayStart <= 0) {
				sy = 0.0f;

				// x lands in [-5,5) and z in (-8.5,-2.5].
				x = rnd.nextFloat()*10.0f-5.0f;
				z = rnd.nextFloat()*-6.0f-2.5f;
				active=true;
			} else {
				delayStart--;
			}
		} else {
			if (delayEnd <= 0) {
				// Sinking from 1 to -1 takes 200 frames. After that the wait is 840 to 1680
				// frames, since the second delayStart assignment wins, and the next hold lasts 640
				// to 1280 frames.
				if (sy <= -1.0f) {
					active = false;
					delayStart = 0.0f;
					delayEnd = rnd.nextFloat()*640.0f+640.0f;
					delayStart = rnd.nextFloat()*840.0f+840.0f;
					sy = -1.0f;
				} else {
					sy-=sySpeed;
				}
			} else {
				// While delayEnd is positive it counts down, rising 0.01 per frame and holding at 1.
				if (sy >= 1.0f) {
					sy = 1.0f;
				} else {
					sy+=sySpeed;
				}
				delayEnd--;
			}
			
			sprite.x = x;
			sprite.y = sy;
			sprite.z = z;
			spritelist.add(sprite);
		}
	}
}

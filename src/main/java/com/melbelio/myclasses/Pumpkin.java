/*
 * Raises a cloned sprite out of the ground at a random spot, holds it, sinks it, then waits before
 * the next appearance, adding it to the SpriteList only while active. The drawn height comes from
 * sy, not the y field.
 */
package com.melbelio.myclasses;

import com.example.objLoader.Sprite;
import com.example.objLoader.SpriteList;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Pumpkin {
	Sprite sprite=null;
	float sySpeed = 0.01f, sy=0.0f, x=0.0f, y=0.5f, z=-4.9f, delayStart=0.0f, delayEnd=0.0f;
	boolean active = false;
	Random rnd = new Random();
	
	public Pumpkin(Sprite sprite){
		delayStart = rnd.nextFloat()*30.0f;
		delayEnd = rnd.nextFloat()*840.0f+840.0f;
		
		this.sprite = (Sprite) sprite.clone();
		this.sprite.lightPosY = 50.0f;
		this.sprite.lightPosZ = 100.0f;
		this.sprite.eyeZ = 5.0f;
		this.sprite.eyeY = 2.5f;
		this.sprite.centerY = 2.5f;
		this.sprite.z = -5.0f;
		this.sprite.x = -10.0f;
		this.sprite.y = 0.5f;
		this.sprite.sx = 1.0f;
		this.sprite.sy = 1.0f;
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
				// x lands in [-2.5,2.5) and z in (-3.5,-2.5].
				x = rnd.nextFloat()*5.0f-2.5f;
				z = rnd.nextFloat()*-1.0f-2.5f;
				active=true;
			} else {
				delayStart--;
			}
		} else {
			if (delayEnd <= 0) {
				// Sinking from 0.5 to -1 takes 150 frames. The later delayStart assignment is the
				// one kept, so the wait is 840 to 1680 frames and the next hold 640 to 1280.
				if (sy <= -1.0f) {
					active = false;
					delayStart = rnd.nextFloat()*30.0f;
					delayEnd = rnd.nextFloat()*640.0f+640.0f;
					delayStart = rnd.nextFloat()*840.0f+840.0f;
					sy = -1.0f;
				} else {
					sy-=sySpeed;
				}
			} else {
				delayEnd--;
				
				if (sy >= 0.5f) {
					sy = 0.5f;
				} else {
					sy+=sySpeed;
				}
			}
			
			sprite.x = x;
			sprite.y = sy;
			sprite.z = z;
			spritelist.add(sprite);
		}
	}
}

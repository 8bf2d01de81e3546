/*
 * Drops cloned, unlit flake sprites from y=10 and recycles each one that falls below -1 to a fresh
 * random spot and speed. Each frame the public eye, center and deg fields are copied into every
 * drawn flake, so the caller sets them before draw to steer the view for all flakes at once.
 */
package com.melbelio.myclasses;

import com.example.objLoader.Sprite;
import com.example.objLoader.SpriteList;

import java.util.Random;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class Snow {
	Random r = new Random();
	MyObject myobject = null;
	int i = 0;
	public float eyeX = 0, eyeY = 0, eyeZ = 0, centerX = 0, centerY=0, centerZ = 0, deg = 0;
	Vector<MyObject> myobjects = new Vector<MyObject>();
	float numberOfObjects;
	private float speed;
	
	public Snow(Sprite sprite, int numberOfSprites, int size, float speed) {
		numberOfObjects = numberOfSprites;
		this.speed = speed;
		for(int i=0; i<numberOfSprites; i++) {
			
			myobject = new MyObject();
			
			myobject.sprite = (Sprite) sprite.clone();
			myobject.sprite.enableLighting(false);
			myobject.sprite.z = size;
			myobject.sprite.x = r.nextFloat()*10.0f;
			myobject.sprite.y = r.nextFloat()*10.0f;
			myobject.sprite.centerZ = -4.0f;
			myobject.sprite.sx = 0.4f;
			myobject.sprite.sy = 0.4f;
			
			float deg = (float) (Math.PI/180.0*(r.nextFloat()*180.0f)); 
			myobject.yspeed = -0.01f*speed;
			
			// Staggers first appearances over up to 100 frames; until then a flake is neither
			// moved nor drawn.
			myobject.startDelay = r.nextFloat()*100;
			
			myobjects.add(myobject);
		}
		
	}

	public void draw(GL10 gl, SpriteList spritelist){
		
		for(i=0; i<numberOfObjects; i++) {
			myobject = myobjects.get(i);
			if (myobject.startDelay <= 0) {
				myobject.sprite.x += myobject.xspeed;
				myobject.sprite.y += myobject.yspeed;
				myobject.sprite.rz += myobject.rzspeed;
				
				if (myobject.sprite.y<-1.0f) {
					myobject.sprite.y = 10.0f;
					myobject.sprite.x = r.nextFloat()*14.0f-7.0f;
					myobject.sprite.z = r.nextFloat()*8.0f-4.0f;
					// Respawn: x in [-7,7), z in [-4,4), a delay under one frame and yspeed in
					// (-0.02,-0.01]*speed; at speed 1 the 11-unit fall takes 550 to 1100 frames.
					myobject.startDelay = r.nextFloat()*1.0f;
					myobject.yspeed = (-0.01f+(r.nextFloat()*-0.01f))*speed;
				}
				
				myobject.sprite.eyeX = eyeX;
				myobject.sprite.eyeY = eyeY;
				myobject.sprite.eyeZ = eyeZ;
				myobject.sprite.centerX = centerX;
	            myobject.sprite.centerY = centerY;
	            myobject.sprite.centerZ = centerZ;
	            myobject.sprite.ry = deg;
	            
	            
			    spritelist.add(myobject.sprite); 
			} else {
				myobject.startDelay--;
			}
			
		}
	}
	
	class MyObject {
		Sprite sprite = null;
		/**
		 * Each flake draws its own rzspeed in [0.5,1.5) from the outer Random; xspeed stays 0.
		 */
		float xspeed=0.0f,yspeed=0.0f,rzspeed = r.nextFloat()*1.0f+0.5f, startDelay = 0.0f;
	}	
}

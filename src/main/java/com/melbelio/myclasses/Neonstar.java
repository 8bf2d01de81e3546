/*
 * Bounces cloned sprites inside a rectangle sized by their depth, turning each by 1 in rz per
 * frame. Each draw moves every sprite, reverses a velocity component that has crossed its bound,
 * and adds the sprite to the SpriteList.
 */
package com.melbelio.myclasses;

import com.example.objLoader.Sprite;
import com.example.objLoader.SpriteList;

import java.util.Random;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class Neonstar {
	Random r = new Random();
	MyObject myobject = null;
	int i = 0;
	Vector<MyObject> myobjects = new Vector<MyObject>();
	float numberOfObjects;
	
	public Neonstar(Sprite sprite, int numberOfSprites, int size, float speed) {
		numberOfObjects = numberOfSprites;
		for(int i=0; i<numberOfSprites; i++) {
			
			myobject = new MyObject();
			
			myobject.sprite = (Sprite) sprite.clone();
			myobject.sprite.z = size;
			myobject.sprite.centerZ = -4.0f;
			
			myobject.sprite.sx = 2.0f;
			myobject.sprite.sy = 2.0f;
			
			// The angle is in [0,180) degrees, so xspeed starts at or above zero while yspeed can
			// take either sign.
			float deg = (float) (Math.PI/180.0*(r.nextFloat()*180.0f)); 
			myobject.xspeed = 0.01f*(float)Math.sin(deg)*speed;
			myobject.yspeed = 0.01f*(float)Math.cos(deg)*speed;
			
			myobjects.add(myobject);
		}
		
	}

	public void draw(GL10 gl, SpriteList spritelist){

		for(i=0; i<numberOfObjects; i++) {
			myobject = myobjects.get(i);
			
			myobject.sprite.x += myobject.xspeed;
			myobject.sprite.y += myobject.yspeed;
			myobject.sprite.rz += myobject.rzspeed;
			
			// Bounds assume z=size is negative: z=-8 gives x in [-2,2] and y in [-3.2,3.2]. The
			// flip follows the move, so a sprite can sit one step outside before turning back.
			if (myobject.sprite.x > myobject.sprite.z/-4.0f) {
				myobject.xspeed *= -1.0f;
			} else if (myobject.sprite.x < myobject.sprite.z/4.0f) {
				myobject.xspeed *= -1.0f;
			}
			
			if (myobject.sprite.y > myobject.sprite.z/-2.5) {
				myobject.yspeed *= -1.0f;
			} else if (myobject.sprite.y < myobject.sprite.z/2.5) {
				myobject.yspeed *= -1.0f;
			}
		    spritelist.add(myobject.sprite); 			
		}
	}
	
	class MyObject {
		Sprite sprite = null;
		float xspeed=0.0f,yspeed=0.0f,rzspeed = 1.0f;
	}	
}

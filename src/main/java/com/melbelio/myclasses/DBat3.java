/*
 * Launches a pool of two sprites that fly from a start point toward the viewer and grow as they
 * come. A caller sets setTrigger(true). On the next draw, each idle object whose delay has run out
 * is launched, and the trigger is then cleared whether or not any object launched. Each draw first
 * updates launch and retire state, then moves, scales and queues every active object. An object
 * retires once its depth reaches -1, and waits a random delay before it may launch again.
 */
package com.melbelio.myclasses;

import com.example.objLoader.Sprite;
import com.example.objLoader.SpriteList;
import com.example.objLoader.Textures;

import java.util.Random;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class DBat3 {
/**
 * Shared loop index, used by init and by both loops in draw.
 */
int i;
Textures textures = null;

int numberOfObjects = 2;

Random r = new Random();
Vector<MyObject> objects = null;
boolean trigger = false;
float startX = 0;
float startY = 4;
MyObject object = null;
float deg = 0;
float delayStart = 0;

public DBat3(Sprite sprite) {
	init(sprite);
}

public void setTrigger(boolean trigger) {
	this.trigger = trigger;
}

/**
 * Builds a new list of numberOfObjects clones, so calling it again drops any objects in flight.
 */
public void init(Sprite sprite) {
	objects = new Vector<MyObject>();
	for (i=0;i<numberOfObjects;i++) {
		object = new MyObject();
		object.sprite = (Sprite)sprite.clone();
		object.sprite.eyeZ		= 5.0f;
		object.sprite.eyeY		= 2.5f;
		object.sprite.centerY	= 2.5f;
		objects.add(object);
	}
	
}

/**
 * Per-object state: scale grows by scaleSpeed on each drawn call, dx, dy and dz are the steps per
 * call, and delayStart counts down while the object is idle.
 */
class MyObject {
	Sprite sprite			= null;
	float scale 			= 1.0f;    // Scale factor
	float scaleSpeed     	= 0.1f;   // Scale speed
	float dx 				= 0.0f;    // Delta-X (translation speed)
	float dy 				= 0.0f;    // Delta-Y (translation speed)
	float dz				= 0.0f;
	boolean active			= false;
	float delayStart = 10.0f;
	

	public MyObject() {
		// This assigns the outer class's r, so each new object replaces the shared generator; the
		// first delay lies in [0, 120) calls.
		r = new Random();
		delayStart = r.nextFloat()*120.0f;
	}
}

/**
 * Sets both the launch X and the eye X used for active objects on later calls.
 */
public void setX(float x) {
	startX = x;
}

public void draw(GL10 gl, SpriteList spritelist) {
	delayStart = 0;
	for (i=0;i<numberOfObjects;i++) {
		// An idle, ready object launches only if the trigger is set during this same call;
		// otherwise the trigger is cleared below and must be set again.
		if (!objects.get(i).active && objects.get(i).delayStart<=0 && trigger) {
			// An angle in [0, 180) gives a level or upward direction: at 90 degrees dx is 0 and dy
			// is 0.05, and at 0 degrees dx is 0.05.
			deg = r.nextFloat()*180.0f;
			objects.get(i).dx = (float)Math.cos(deg*(Math.PI/180)) * 0.05f;
			objects.get(i).dy = (float)Math.sin(deg*(Math.PI/180)) * 0.05f;
			objects.get(i).dz = 0.1f;
			objects.get(i).sprite.x = startX;
			objects.get(i).sprite.y = startY;
			objects.get(i).sprite.z = -10;
			objects.get(i).scale = 0.0f;
			objects.get(i).active = true;
		}
		else if (!objects.get(i).active && objects.get(i).delayStart>0)
			objects.get(i).delayStart--;
		else if (objects.get(i).active && objects.get(i).sprite.z>=-1) {
			// A retired object waits up to 520 calls before it can launch again.
			objects.get(i).delayStart = r.nextFloat()*520.0f;
			objects.get(i).active = false;
		}
	}
	trigger = false;
	
	
	// move and grow the active objects
	for (i=0;i<numberOfObjects;i++) {
		// At dz 0.1 starting from -10, an object takes about 90 steps to reach -1, and its scale
		// rises from 0 to about 9.
		if (objects.get(i).active && objects.get(i).sprite.z<-1) {
			gl.glLoadIdentity();
			objects.get(i).sprite.sx = objects.get(i).scale;
			objects.get(i).sprite.sy = objects.get(i).scale;
			objects.get(i).sprite.eyeX = startX;
			objects.get(i).sprite.centerX = startX;
			
			// Position and scale advance after the sprite is added, so the next call starts from
			// the stepped values.
			spritelist.add(objects.get(i).sprite);
			objects.get(i).sprite.x += objects.get(i).dx;
			objects.get(i).sprite.y += objects.get(i).dy;
			objects.get(i).sprite.z += objects.get(i).dz;
			objects.get(i).scale += objects.get(i).scaleSpeed;
		}
	}
}



}

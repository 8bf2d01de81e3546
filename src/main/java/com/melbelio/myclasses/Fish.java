/*
 * Swims a cloned, unlit sprite along a wandering path at depth -9, steering toward a target point
 * a few units ahead on X. Each draw computes the heading from the current position to the target
 * and eases the drawn heading toward it. It then steps the position and rotates the sprite to face
 * along the path. When the fish reaches the target X it picks a new target and speed; past x 10 it
 * jumps back to x -8.
 */
package com.melbelio.myclasses;

import com.example.objLoader.Sprite;
import com.example.objLoader.SpriteList;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Fish {
public Sprite sprite	= null;
float startX	= 0;
float startY	= 0;
float lowY		= -5;
float maxY		= 10;
float lowZ		= -9;
float z			= -4;
float maxZ		= 4;
float stopX		= -10;
float speedX	= 0;
float speedY	= 0;
float x			= stopX;
public float y	= 0;
float speed		= 0.01f;
float delayStart = 0;
float delayToNewCoords = 0;

Random rnd = new Random();

float xTo = 0;
float yTo = 0;
float xLength = 0;
float yLength = 0;
public float angle		= 0;
float angle2 = 0;
float angle3 = 0;

public Fish(Sprite sprite) {
	this.sprite = (Sprite)sprite.clone();
	this.sprite.enableLighting(false);
	this.sprite.setAnimTime(0.5f);
	// A negative sx mirrors the sprite horizontally.
	this.sprite.sx = -1.0f;
	this.sprite.sy = 1.0f;
	delayStart = rnd.nextFloat()*360.0f;
	// Start X lies in [-8, 8) and start Y in [-2, 2); the first target is 2 to 3 units ahead.
	startX = -8+rnd.nextFloat()*16.0f;
	startY = rnd.nextFloat()*4.0f-2.0f;
	xTo = startX+2.0f+rnd.nextFloat()*1.0f;
	yTo = rnd.nextFloat()*4.0f-2.0f;
	xLength = xTo-startX;
	yLength = yTo-startY;
	// atan2 takes X first and then Y, so the angle is measured from the +Y axis toward +X: a
	// target straight to the right gives 90 degrees, and straight up gives 0.
	angle = (float)(Math.atan2( xLength,yLength )*(180/Math.PI));
	angle2 = angle;
	// Negative angles are shifted by 360, which keeps the heading in [0, 360).
	if (angle<0) {
		angle += 180;
		angle += 180;
	}
	// Because the angle is measured from +Y, the sine gives the X step and the cosine gives the Y
	// step.
	speedX = (float)(Math.sin(angle*(Math.PI/180)) * 0.01f);
	speedY = (float)(Math.cos(angle*(Math.PI/180)) * 0.01f);
	x = startX;
	y = startY;
	z = -9;
}


public void draw(GL10 gl, SpriteList spritelist) {
	if (delayStart<=0) {
		if (x>=10) {
			startX = -8;
			x = startX;
			startY = rnd.nextFloat()*4.0f-2.0f;
			y = startY;
			xTo = startX+2.0f+rnd.nextFloat()*1.0f;
			yTo = rnd.nextFloat()*4.0f-2.0f;
		}
		// startX equals the current x after each step, so the new target lies 2 to 5 units ahead
		// of where the fish is now.
		if (x>=xTo) {
			xTo = startX+2.0f+rnd.nextFloat()*3.0f;
			if (rnd.nextFloat()>0.5f)
				yTo = rnd.nextFloat()*6.0f-3.0f;
			// Speed lies in [0.005, 0.01) per call.
			speed = 0.005f + rnd.nextFloat()*0.005f;
			delayStart = 0;
		}
		// Because startX and startY track the current position, this is the vector from the fish
		// to its target.
		xLength = xTo-startX;
		yLength = yTo-startY;
		angle = (float)(Math.atan2( xLength,yLength )*(180/Math.PI));
		if (angle<0) {
			angle += 180;
			angle += 180;
		}
		// turn smoothly towards the target angle
		angle3 += (angle-angle3)/30.0f;
		speedX = (float)(Math.sin(angle3*(Math.PI/180)) * speed);
		speedY = (float)(Math.cos(angle3*(Math.PI/180)) * speed);
		sprite.x = x;
		sprite.y = y;
		sprite.z = z;
		// The sprite's Z rotation is 450 minus the heading; a heading of 90, moving right, gives
		// 360, which is no turn.
		angle2 = 360-(angle3 - 90);
		sprite.rz = angle2;

		spritelist.add(sprite);
		
		x += speedX;
		y += speedY;
		// Moving the path origin to the current position makes the next heading point from here to
		// the target.
		startX = x;
		startY = y;
	}
	else
		delayStart--;
}

}

package com.melbelio.myclasses;

import com.example.objLoader.Sprite;
import com.example.objLoader.SpriteList;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * A fish that swims leftward in steps toward random waypoints. Its heading eases toward each new
 * target. It only starts drawing after delayStart frames have counted down.
 */
public class Fish2 {
	//DECLARATIONS:
	public Sprite sprite;
	float startX, startY, x, z, stopX, speedX, speedY, delayStart, speed, xTo, yTo, xLength, yLength;
	public float y;
	public float angle;	//The angle of the sprite
	float angle2, delayToNewCoords, angle3;	//angle3 follows angle in small steps, angle2 is the rotation given to the sprite
	Random rnd = new Random();  //Used for randomizing different values
	
	//********************************************************************************************************************************************************************
	//CONSTRUCTOR
	public Fish2(Sprite sprite) {
		this.sprite = (Sprite) sprite.clone();	//Keep the original sprite
		this.sprite.enableLighting(false);	//Light is off since we have coloured the sprites ourself.
		this.sprite.setAnimTime(0.5f);	//Speed of animation.
		this.sprite.sx = -1f;	//inverting the sprite
		this.sprite.sy = -1f;

		startX = 0;	//Start X
		startY = 0;	//Start Y
		x = startX;
		y = startY;	//Make X and Y the same as the "Start-versions":
		z = 0;
		delayStart =  rnd.nextFloat() * 360;	//Delay until start
		stopX = -10;	//Stop point:
		// startX falls in (-8, 8], because nextFloat() is in [0, 1) and the factor is negative.
		// startY falls in [-2, 2).
		startX = 8 + rnd.nextFloat() * -16;
		startY = rnd.nextFloat() * 4 - 2;
		// The first waypoint is always 2 to 3 units left of the start, so the fish always heads
		// left.
		xTo = startX - 2 - rnd.nextFloat() * 1;
		yTo = rnd.nextFloat() * 4 - 2;
		//What is the angle between these points:
		xLength = xTo-startX;				//How many X it is from begin to stop
		yLength = yTo-startY;				//How many Y it is from begin to stop
		// The arguments are swapped (x first), so the angle is measured from the +y axis. That is
		// why sin gives the x step and cos gives the y step. For example, xLength -2 and yLength 0
		// give -90, which becomes 270: speedX = -speed and speedY = 0.
		angle = (float)(Math.atan2(xLength, yLength) * (180/Math.PI));	//Translate the "triangle" into degrees, the angle is the degrees the sprite must have then
		angle2 = angle;
		// Together the two additions add 360, mapping (-180, 0) to (180, 360), so angle stays in
		// [0, 360].
		if (angle < 0) {
			angle += 180;	//Avoid to get negative angles
			angle += 180;
		}
		angle3 = angle;
		speed = 0.01f;	//Steering:
		speedX = (float)(Math.sin(angle * (Math.PI/180)) *(speed));	//The angle between the arrow and the x axis (90 degrees), speedY depends on this, and then also speedX:
		speedY = (float)(Math.cos(angle * (Math.PI/180)) * (speed));	//The angle between the arrow and the y axis (0 degrees), speedX depends on this, and then also speedX:
		x = startX;	//Position to start:
		y = startY;
		z = -9;

		//********************************************************************************************************************************************************************
		//CONSTRUCTOR END
		//********************************************************************************************************************************************************************
	}

	//********************************************************************************************************************************************************************
	//DRAW:
	public void draw(GL10 gl, SpriteList sl) {
		if (delayStart <= 0) {	//When to start
			// Past x = -10 the fish respawns at the right edge, x = 8, with a fresh y and
			// waypoint.
			if (x <= stopX) {
				startX = 8;
				x = startX;
				startY = rnd.nextFloat() * 4 - 2;
				y = startY;
				xTo = startX - 2 - rnd.nextFloat() * 1;
				yTo = rnd.nextFloat() * 4 - 2;

			}
			// The next waypoint is 2 to 5 units further left. yTo changes only half the time, to
			// [-3, 3). The new speed is in [0.005, 0.01).
			if (x <= xTo) {
				//Get some new angles:
				xTo = startX - 2 - rnd.nextFloat() * 3;
				if (rnd.nextFloat() > 0.5f) {
					yTo = rnd.nextFloat() * 6 - 3;
				}
				speed = 0.005f +  rnd.nextFloat() * 0.005f;
				delayStart = 0;
			}
			// startX and startY hold the current position (set below), so the heading is re-aimed
			// from where the fish is now.
			xLength = xTo-startX;			//How many X it is from begin to stop
			yLength = yTo-startY;		//How many Y it is from begin to stop

			angle = (float)(Math.atan2(xLength, yLength) * (180/Math.PI));	//Translate the "triangle" into degrees, the angle is the degrees the sprite must have then
			if (angle < 0) {
				angle += 180;	//Avoid to get negative angles
				angle += 180;
			}
			// angle3 starts at the first heading and closes 1/30 of the remaining gap each frame. A
			// 90 degree gap turns 3 degrees on the first frame.
			angle3 += (angle - angle3) / 30;	//This divide-step is used to get the rotation of fish smooth and small, if not put in any division it make the fish "jump rotate" in the screen.
			speedX = (float)(Math.sin(angle3 * (Math.PI/180)) *(speed));	//The angle between the arrow and the x axis (90 degrees), speedy depends on this, and then also speedx:
			speedY = (float)(Math.cos(angle3 * (Math.PI/180)) * (speed));	//The angle between the arrow and the y axis (0 degrees), speedx depends on this, and then also speedy:
			sprite.x = x;
			sprite.y = y;
			sprite.z = z;
			// This works out to 450 - angle3. A heading of 270 (straight left) gives rz = 180.
			angle2 = 360 - (angle3 - 90);	//Rotate the sprite, (+90) is for the sprite to be rotated right at beginning
			sprite.rz = angle2;
			sl.add(sprite);
			// Position advances after the sprite is queued, so the drawn position is one step
			// behind.
			x += speedX;	//Position of the new fish in new loop
			y += speedY;	
			startX = x;		//Position of the old fish
			startY = y;
		}
		else {
			delayStart -= 1;
		}
	}
}// End Class fish
//********************************************************************************************************************************************************************
//DRAW END
//********************************************************************************************************************************************************************

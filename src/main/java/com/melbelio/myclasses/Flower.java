package com.melbelio.myclasses;

import com.example.objLoader.Sprite;
import com.example.objLoader.SpriteList;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * A flower that rises from below, holds near the top for delayEnd frames, sinks back, then
 * reappears at a new random x and z.
 */
public class Flower {
	//DECLARATIONS:
	public Sprite sprite;
	float sySpeed, sy, delayStart, delayEnd;
	boolean active;
	Random rnd = new Random();  //Used for randomizing different values
	//********************************************************************************************************************************************************************
	//CONSTRUCTOR
	public Flower(Sprite sprite) {
		sySpeed = 0.01f;
		sy = 0;
		delayStart = 0;
		delayEnd = 0;
		active = false;

		this.sprite = (Sprite) sprite.clone();	//Keep the original sprite
		this.sprite.enableLighting(false);	//Light is off since we have colored the sprites ourself.
		delayStart = rnd.nextFloat() * 30;	//Delay until start
		// The first hold lasts 840 to 1680 frames. Later holds are shorter (see below).
		delayEnd = 840 + rnd.nextFloat() * 840;	//Delay until the flower goes down again
		this.sprite.sx = 3f;	//Sprite size
		this.sprite.sy = 3f;
		//********************************************************************************************************************************************************************
		//CONSTRUCTOR END
		//********************************************************************************************************************************************************************
	}

	//********************************************************************************************************************************************************************
	//DRAW:
	public void draw(GL10 gl, SpriteList sl) {
		if (active == false) {
			if (delayStart <= 0) {
				// Spawns one scale-height below zero: -3 with a scale of 3.
				sy = -sprite.sy;
				// x falls in (-5, 5] and z in (-4.5, -2.5].
				sprite.x = (-5 + rnd.nextFloat() * 10);	//Go random X position
				sprite.z = -2.5f + rnd.nextFloat() * -2;	//Go random Z position
				active = true;
			}
			else {
				delayStart -= 1;
			}
		}
		else {
			// Once the hold has run out, it sinks 0.01 per frame and turns inactive on reaching
			// its start height.
			if (delayEnd <= 0) {
				if (sy <= -sprite.sy) {
					active = false;
					delayStart = rnd.nextFloat() * 30;	//Delay until start
					delayEnd = 640 + rnd.nextFloat() * 640;	//Delay until the flower goes down again
					sy = -sprite.sy;
				}
				else {
					sy -= sySpeed;
				}
			}
			else {
				delayEnd -= 1;
				// It rises 0.01 per frame to a cap of half its scale, 1.5. From -3 that takes 450
				// frames, which count against delayEnd.
				if (sy >= sprite.sy / 2) {
					sy = sprite.sy / 2;	//Stop this position for a while (it is delay to do between the move function above)
				}
				else {
					sy += sySpeed;
				}
			}
			sprite.y = sy;
			sl.add(sprite);
		}
	}
}
//********************************************************************************************************************************************************************
//DRAW END
//********************************************************************************************************************************************************************

package com.melbelio.myclasses;

import com.example.objLoader.Sprite;
import com.example.objLoader.SpriteList;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Dog {
public Sprite sprite	= null;
float startX	= 10;
float middleY	= 2.5f;
float maxY		= 2.5f;
float z			= -9;
float middleZ	= -2;
float maxZ		= -7;
float stopX		= -10;
float speedX	= -0.01f;
float x			= stopX;
public float y	= 0;
float delayStart = 0;

Random rnd = new Random();


public Dog(Sprite sprite) {
	this.sprite = (Sprite)sprite.clone();
	this.sprite.enableLighting(false);
	this.sprite.setAnimTime(0.2f);
	delayStart = rnd.nextFloat()*360.0f; // random
}




public void draw(GL10 gl, SpriteList spritelist) {
	if (delayStart<=0) {
		if (x<stopX) {
			y = 0.5f;
			// Depth lands in (-9, -2].
			z = middleZ + rnd.nextFloat()*maxZ;
			x = startX;
			// Speed lands in (-0.03, -0.01].
			speedX = -0.01f - rnd.nextFloat()*0.02f;
			delayStart = 2.0f;
		}
		else {
			// Starting at stopX means it is drawn once at -10 before the first reset to startX.
			sprite.x = x;
			sprite.y = y;
			sprite.z = z;
			spritelist.add(sprite);
			x += speedX;
		}
	}
	else
		delayStart--;
}

}

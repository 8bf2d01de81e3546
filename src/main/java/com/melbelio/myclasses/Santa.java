/*
 * Flies a textured TDModel from x=10 toward x=-10 at a random speed after a random start delay of
 * up to 360 frames, advancing the texture animation by 0.2 per drawn frame. setTDModel and
 * setTextures must be called before draw.
 */
package com.melbelio.myclasses;

import com.example.objLoader.TDModel;
import com.example.objLoader.Textures;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Santa {
	public TDModel model = null;
	Textures textures = null;
	float startX = 10.0f, middleY = 2.5f, maxY = 2.5f, z = -9.0f, middleZ = -2.0f, maxZ = -7.0f, stopX = -10.0f, speedX = -0.01f, x = stopX;
	public float y = 0.0f;
	float delayStart = 0;

	Random rnd = new Random();
	
	public Santa(){
		delayStart = rnd.nextFloat()*360.0f;
	}
	
	public void setTDModel(TDModel model){
		this.model = model;
	}
	
	public void setTextures(Textures textures){
		this.textures = textures;
	}
	
	public void draw(GL10 gl){
		if (delayStart <= 0) {
			if (x < stopX) {
				y = 0.5f;
				// z lands in (-9,-2] and speed in (-0.03,-0.01].
				z = middleZ+rnd.nextFloat()*maxZ;
				x = startX;
				speedX = rnd.nextFloat()*-0.02f-0.01f;
				delayStart = 2.0f;
			} else {
				model.x = x;
				model.y = y;
				model.z = z;
				model.setMaterialIndexTextureID(0, textures.getIDAndAddAnimTimeValue(0.2f));
				model.draw(gl);
				x+=speedX;
			}
		} else {
			delayStart--;
		}

	}
}

package com.melbelio.myclasses;

import com.example.objLoader.TDModel;

import java.util.Random;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Hearts rise from y = -13 to 13 and respawn at a random x and z, while the camera orbits the
 * origin.
 */
public class Heart {

	TDModel model = null;	//Define the object later
	float tmpX, tmpY, tmpZ;

	Random r = new Random();	//Used for randomizing different values

	Boolean enable=false;

	CollisionsXZ col = null;
	boolean heartCollision = false;

	/**
	 * Starts with 40 slots. init(n) replaces them with n fresh, inactive hearts.
	 */
	Coords hearts[] = new Coords[40];	//Let the array be within the object
	/**
	 * Holds RGB triples: (1, 1, 0) and (0, 0, 1). The count must stay a multiple of three, since
	 * rgbcolorindex picks a triple via size()/3.
	 */
	Vector<Float> rgbvalues = new Vector<Float>();

	float deg = 0;
	
	public class Coords {
		public float x = 0;
		public float y = 0;
		public float z = 0;
		public float rx = 0;
		public float ry = 0;
		public float rz = 0;
		public float rxSpeed = 0;
		public float rySpeed = 0;
		public float rzSpeed = 0;
		public float delayStart = 0;
		public float speed=0;
		public boolean active = false;	//Don't paint if false
		public int rgbcolorindex=0;
		}
	
	public Heart() {

		col = new CollisionsXZ();	//Check collisions

		for (int i = 0; i < hearts.length; i++) {
			hearts[i] = new Coords(); //Creates new Coords for each array item.
		}

		//Create RGB-values
		rgbvalues.add(1.0f);
		rgbvalues.add(1.0f);
		rgbvalues.add(0.0f);
		rgbvalues.add(0.0f);
		rgbvalues.add(0.0f);
		rgbvalues.add(1.0f);
	}

	//Used to fill array with data
	public void init(int numOfHearts) {
		hearts = new Coords[numOfHearts];
		for (int i = 0; i < hearts.length; i++) {
			hearts[i] = new Coords(); //Creates new Coords for each array item.
		}
	}
	
	public void setTDModel (TDModel model) {
		this.model = model;
	}

	public void draw(GL10 gl) {
		//Move the camera:
		model.eyeX = (float) (Math.sin(deg * Math.PI / 180) * 30);
		model.eyeY = 0;
		model.eyeZ = (float) (Math.cos(deg * Math.PI / 180) * 30);
		model.centerX = 0;
		model.centerY = 0;
		model.centerZ = 0;
		deg += 0.5;

		//Loop through our array of hearts, draw the active ones and respawn the others
		for (int i = 0; i < hearts.length; i++) {
			// delayStart starts at 0, is only ever reset to 0 and is decremented every frame, so
			// this test always passes.
			if (hearts[i].delayStart <= 0) {
				if (hearts[i].active) {
					model.x = hearts[i].x;
					model.y = hearts[i].y;
					model.z = hearts[i].z;

					//Set the rotation
					model.ry = hearts[i].ry;
					model.rx = hearts[i].rx;
					model.rz = hearts[i].rz;

					model.draw(gl);
					//Move the heart up
					hearts[i].y = hearts[i].y + hearts[i].speed;
					
					//Add rotation
					hearts[i].ry = hearts[i].ry + hearts[i].rySpeed;
					hearts[i].rx = hearts[i].rx + hearts[i].rxSpeed;
					hearts[i].rz = hearts[i].rz + hearts[i].rzSpeed;
				}
				//Deactivate the heart when it has left the top
				if (hearts[i].y > 13) {
					hearts[i].active = false;
				}
				if (hearts[i].active == false) {
					//Get new coordinates
					hearts[i].y = -13;
					// x and z fall in [-10, 10).
					hearts[i].z = r.nextFloat() * 20 - 10;
					hearts[i].x = r.nextFloat() * 20 - 10;
					col.object1coords(hearts[i].x, hearts[i].y, hearts[i].z, 2);

					//Reset collision detector
					heartCollision = false;

					//Loop through our array again
					for (int v = 0; v < hearts.length; v++) {
						if (hearts[v].active) {
							col.object2coords(hearts[v].x, hearts[v].y, hearts[v].z, 2);
							//Check if there is collision between the two objects
							heartCollision = col.compare();
							if (heartCollision) {
								//We found collision, lets not check the rest
								break;
							}
						}
					}
					//The heart is displayed whether or not a collision was found
					hearts[i].delayStart = r.nextFloat() * 0;
					// Rises 0.009 to 0.029 per frame, so the 26-unit climb takes about 900 to 2900
					// frames.
					hearts[i].speed = r.nextFloat() * 0.02f + 0.009f;
					// These start in [-0.4, 0.4) and are pushed away from zero below. Negatives
					// end up in [-0.8, -0.4), ry and rx in [0.4, 0.8), and rz in [0.2, 0.6).
					hearts[i].rySpeed = r.nextFloat() * 0.8f - 0.4f;
					hearts[i].rxSpeed = r.nextFloat() * 0.8f - 0.4f;
					hearts[i].rzSpeed = r.nextFloat() * 0.8f - 0.4f;
					//Set RGB Color
					hearts[i].rgbcolorindex = r.nextInt(rgbvalues.size()/3);

					hearts[i].active = true;
					//Make sure we dont use 0 in x,y or z speed
					if (hearts[i].rySpeed < 0) {
						hearts[i].rySpeed = (float) (hearts[i].rySpeed - 0.4);
					}
					else {
						hearts[i].rySpeed = (float) (hearts[i].rySpeed + 0.4);
					}
					if (hearts[i].rxSpeed < 0) {
						hearts[i].rxSpeed = (float) (hearts[i].rxSpeed - 0.4);
					}
					else {
						hearts[i].rxSpeed = (float) (hearts[i].rxSpeed + 0.4);
					}
					if (hearts[i].rzSpeed < 0) {
						hearts[i].rzSpeed = (float) (hearts[i].rzSpeed - 0.4);
					}
					else {
						hearts[i].rzSpeed = (float) (hearts[i].rzSpeed + 0.2);
					}
				}
			}
			hearts[i].delayStart -= 1;

		}

	}

}

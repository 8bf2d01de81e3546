package com.melbelio.myclasses;

import com.example.objLoader.TDModel;

import java.util.Random;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Like Heart, but with 20 hearts rising from -14 to 16 over x and z in [-6, 6). Each heart faces
 * the camera, which orbits at radius 25 and 0.25 degrees per frame (1440 frames per orbit). A
 * heart spawns only when no collision is found.
 */
public class HeartSwirl {

	TDModel model = null;	//Define the object later
	float tmpX, tmpY, tmpZ;

	Random r = new Random();	//Used for randomizing different values

	Boolean enable=false;

	CollisionsXZ col = null;
	boolean heartCollision = false;

	Coords hearts[] = new Coords[20];	//Let the array be within the object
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
	
	public HeartSwirl() {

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
		model.eyeX = (float) (Math.sin(deg * Math.PI / 180) * 25);
		model.eyeY = 0;
		model.eyeZ = (float) (Math.cos(deg * Math.PI / 180) * 25);
		model.centerX = 0;
		model.centerY = 0;
		model.centerZ = 0;
		deg += 0.25;

		//Loop through our array of hearts, draw the active ones and respawn the others
		for (int i = 0; i < hearts.length; i++) {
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

					//Turn the heart towards the camera
					hearts[i].ry = deg+90;
				}
				//Deactivate the heart when it has left the top
				if (hearts[i].y > 16) {
					hearts[i].active = false;
				}
				if (hearts[i].active == false) {
					//Get new coordinates
					hearts[i].y = -14;
					hearts[i].z = r.nextFloat() * 12 - 6;
					hearts[i].x = r.nextFloat() * 12 - 6;
					col.object1coords(hearts[i].x, hearts[i].y, hearts[i].z, 2);

					//Reset collision detector
					heartCollision = false;

					//Loop through our array again
					for (int v = 0; v < hearts.length; v++) {
						if (hearts[v].active) {
							col.object2coords(hearts[v].x, hearts[v].y, hearts[v].z, 2);
							//Check if there is collision between the two objects
							heartCollision = col.compare();
							// Any active heart still below -12 blocks all spawns this frame. At
							// the slowest speed of 0.009, clearing those 2 units takes about 222
							// frames, which spaces the hearts vertically.
							if (hearts[v].y < -12) {
								//We may not have a visible heart less than -12 on y, collision means we skip to the rest
								heartCollision = true;
							}
							if (heartCollision) {
								//We found collision, lets not check the rest
								break;
							}
						}
					}
					//If after the loop no collision exists we display the heart
					if (!heartCollision) {
						hearts[i].delayStart = r.nextFloat() * 0;
						// The speed falls in [0.009, 0.034), so the 30-unit climb takes about 880
						// to 3330 frames.
						hearts[i].speed = r.nextFloat() * 0.025f + 0.009f;
						hearts[i].active = true;
					}
				}
			}
			hearts[i].delayStart -= 1;

		}

	}
}

package com.melbelio.myclasses;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.example.objLoader.TDModel;
import com.example.objLoader.TDModelPart;

import java.util.Random;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

//This class render the glowstars, that has a lot of code. But since it is just looks good the code is longer and a bit complex I think.
public class Glowstars {
	TDModel glowstarmodel = null;
	/**
	 * Stays null until init() runs, and draw() iterates it.
	 */
	Vector <Core> corelist = null;  //Holds the cores
	CollisionsXY collisionsXY = new CollisionsXY();  //Get the collisionclass to check for collisions
	//Counters and properties
	int c;
	int i;
	Core coretmp = null;
	boolean collision = false;

	SharedPreferences prefs = null; //Need this preference to get the slider settings value from preferences
	int numberOfObjects = 60;
	int numberOfObjectsOld = numberOfObjects;
	Context context = null;
	public Glowstars(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public class Core {
		float start = 0;
		float life = 0;
		float alphaOn = 0;
		float alphaOnSpeed = 0;
		float x = 0.001f;
		float y = 0.001f;
		float z = -30;
		float xspeed = 0;
		float yspeed = 0;
		float deg = 0;
		float rx = 0;
		float rxspeed = 3.5f;
		float ry = 0;
		float ryspeed = 3.5f;
		float rz = 0;
		float rzspeed = 3.5f;
		float[] rgb = { 0, 0, 1};
		boolean active = false;
		Random r = new Random();

		public void newValues() {
			// Active cores are left untouched, so only inactive ones get reseeded.
			if (!active) {
				start = r.nextFloat() * 0;
				// Lives 220 to 700 frames. Spawns at x in [-7.5, 7.5) and y in [-15, 15), drifting
				// 0.01 per frame along a random heading.
				life = 220 + r.nextFloat() * 480;
				x = -7.5f + r.nextFloat() * 15;
				y = -15.0f + r.nextFloat() * 30;
				ry = r.nextFloat() * 360;
				deg = r.nextFloat() * 360;
				xspeed = (float) Math.sin(deg * (Math.PI/180)) * 0.01f;
				yspeed = (float) Math.cos(deg * (Math.PI/180)) * 0.01f;
				alphaOn = 0;
				alphaOnSpeed = 0.01f;
				rgb[0] = r.nextFloat() * 0;
				rgb[1] = r.nextFloat() * 0;
				rgb[2] = r.nextFloat() *1;
			}
		}
	}

	//Create a vector or arraylist with objects included:
	public void init() {
		corelist = new Vector<Core>();
		for (int i=0; i<(numberOfObjects); i++) {
			Core cr = new Core();
			cr.newValues();
			// Each core gets its own depth: -30, -29.99 and so on, down to -29.01 for 100 cores.
			cr.z += i * 0.01f;
			corelist.add(cr);
		}
	}

	public void setTDModel (TDModel glowstarmodel) {
		this.glowstarmodel = glowstarmodel;
	}	

	//********************************************************************************************************************************************************************
	//DRAW
	//********************************************************************************************************************************************************************
	public void draw(GL10 gl) {
		try {
			// The preference is stored as a string. An unparsable value keeps the previous count.
			numberOfObjects = Integer.valueOf(prefs.getString("numberOfObjects", "60"));
		}
		catch (NumberFormatException e) {
		}
		// The count is capped at 100, and a negative value is flipped, so -30 becomes 30. Any
		// change rebuilds every core through init().
		if (numberOfObjects < 0) {
			numberOfObjects = numberOfObjects * -1;
		}
		if (numberOfObjects > 100) {
			numberOfObjects = 100;
		}
		//Detect if there is any changes and set true/false...
		if (numberOfObjects != numberOfObjectsOld) {
			//set the new value if slider within the valid settings
			numberOfObjectsOld = numberOfObjects;
			init();	//Renew vector
		}
		for (i=0; i<(corelist.size()); i++) {
			Core corenew = corelist.get(i);
			// An inactive core is re-randomised every frame. It activates only if its new spot
			// overlaps no active core (size 2); otherwise it tries again next frame.
			if (corenew.active == false) {
				//Get new values
				corenew.newValues();
				//Check collision:
				collision = false;
				collisionsXY.object2coords(corenew.x, corenew.y, 2);
				for (c=0; c<(corelist.size()); c++) {
					coretmp = corelist.get(c);
					if (coretmp.active == true) {
						collisionsXY.object1coords(coretmp.x, coretmp.y, 2);
						if (collisionsXY.compare() == true) {
							collision = true;
						}
					}
				}
				//Paint if no collision:
				if (collision == false) {
					corenew.active = true;
				}
			}
			else {
				if (corenew.start <= 0) {
					// After life ends, the core keeps drawing while its alpha fades. It drops 0.01
					// per frame, about 100 frames from 1.0, and then goes inactive.
					if (corenew.life > 0 || corenew.alphaOn > 0) {
						//Properties:
						glowstarmodel.z = corenew.z;
						glowstarmodel.y = corenew.y;
						glowstarmodel.x = corenew.x;
						glowstarmodel.rx = 0;
						glowstarmodel.ry = 0;
						glowstarmodel.rz = 0;
						TDModelPart tmpPart = glowstarmodel.getParts().get(0);
						// The material is shared, so alpha must be set before each draw.
						tmpPart.getMaterial().setAlpha(corenew.alphaOn);
						//Draw
						glowstarmodel.draw(gl);
						//Increase properties:
						corenew.rx += corenew.rxspeed;
						corenew.ry += corenew.ryspeed;
						corenew.rz += corenew.rzspeed;
						corenew.x += corenew.xspeed;
						corenew.y += corenew.yspeed;
						//Life:
						corenew.life--;
						//Fade in while alive, fade out afterwards:
						if (corenew.life > 0) {
							if (corenew.alphaOn < 1.0f) {
								corenew.alphaOn += corenew.alphaOnSpeed;
							}
						}
						else {
							corenew.alphaOn -= corenew.alphaOnSpeed;
						}
					}
					else {
						corenew.active = false;
					}	//Endif corenew.life > 0 || corenew.alphaOn > 0 
				}	//Endif corenew.start <= 0
				else {
					corenew.start -= 1;
				}
			}
		}	//Endfor i end of paintfunction
	}	//End draw
}	//Endclass

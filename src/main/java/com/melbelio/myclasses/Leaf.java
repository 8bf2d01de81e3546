/*
 * Animates a pool of falling, spinning hearts while the camera circles the origin at radius 40,
 * stepping 0.25 degrees per draw. Each heart waits out its delayStart, is drawn and moved while
 * active, and respawns at the top once it drops below -20. Every heart shares the one TDModel,
 * whose pose is overwritten before each model.draw, so setTDModel must come before draw.
 */
package com.melbelio.myclasses;

import com.example.objLoader.TDModel;

import java.util.Random;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class Leaf {
	TDModel model = null;
	Random r = new Random();
	float tmpX, tmpY, tmpZ;
	Boolean enable = false; 
	CollisionsXZ col = null;
	boolean heartCollision = false;
	Coords[] hearts = new Coords[20];
	Vector<Float> rgbvalues = new Vector<Float>();
	/**
	 * Camera angle in degrees: at 90 the eye sits at x=40, z≈0.
	 */
	float deg = 0;
	
	/**
	 * Makes 20 hearts by default. The six colour values form two flat RGB triples, (1,1,0) and
	 * (0,0,1).
	 */
	public Leaf(){
		col = new CollisionsXZ();
		
		for (int i=0;i<hearts.length;i++) {
			hearts[i] = new Coords();
		}
		
		// RGBColors
		rgbvalues.add(1.0f);
		rgbvalues.add(1.0f);
		rgbvalues.add(0.0f);
		rgbvalues.add(0.0f);
		rgbvalues.add(0.0f);
		rgbvalues.add(1.0f);
	}
	
	/**
	 * Replaces all hearts with numOfHearts fresh inactive ones, which respawn on the next draw.
	 */
	public void init(int numOfHearts) {
		hearts = new Coords[numOfHearts];
		for (int i=0;i<hearts.length;i++) {
			hearts[i] = new Coords();
		}
	}
	
	public void setTDModel(TDModel model){
		this.model = model;
	}
	
	public void draw(GL10 gl){
		model.eyeX = (float)(40.0f*Math.sin(Math.PI*deg/180.0));
    	model.eyeY = 0.0f;
    	model.eyeZ = (float)(40.0f*Math.cos(Math.PI*deg/180.0));
    	model.centerX = 0.0f;
    	model.centerY = 0.0f;
    	model.centerZ = 0.0f;
    	deg+=0.25;

		for (int i=0;i<hearts.length;i++) {
			if (hearts[i].delayStart <= 0) {
				if (hearts[i].active) {
					model.x = hearts[i].x;
					model.y = hearts[i].y;
					model.z = hearts[i].z;
					model.ry = hearts[i].ry;
					model.rx = hearts[i].rx;
					model.rz = hearts[i].rz;
					model.draw(gl);
					hearts[i].y+=hearts[i].speed;
					hearts[i].ry+=hearts[i].rySpeed;
					hearts[i].rx+=hearts[i].rxSpeed;
					hearts[i].rz+=hearts[i].rzSpeed;					
				} 
				
				if (hearts[i].y<-20.0f) {
					hearts[i].active = false;
				}
				
				// New and fallen hearts restart at y=20 with x and z in [-15,15). This heart is
				// still inactive during the scan below, so it is never compared with itself.
				if (hearts[i].active == false) {
					
					hearts[i].y = 20.0f;
					hearts[i].z = r.nextFloat()*30.0f-15.0f;
					hearts[i].x = r.nextFloat()*30.0f-15.0f;
					
					col.object1coords(hearts[i].x, hearts[i].y, hearts[i].z, 1.0f);
					heartCollision = false;
					for (int v=0;v<hearts.length;v++) {
						if (hearts[v].active) {
							col.object2coords(hearts[v].x, hearts[v].y, hearts[v].z, 1.0f);
							heartCollision = col.compare(); 
							if (heartCollision) {
								break;
							}
						} 
					}
					
					hearts[i].delayStart = r.nextFloat()*240.0f;
					// Speed lies in (-0.12,-0.04], so the 40-unit drop takes 334 to 1000 frames.
					hearts[i].speed = -r.nextFloat()*0.08f-0.04f;
					hearts[i].rySpeed = r.nextFloat()*1.6f-0.8f;
					hearts[i].rxSpeed = r.nextFloat()*1.6f-0.8f;
					hearts[i].rzSpeed = r.nextFloat()*1.6f-0.8f;
					hearts[i].rgbcolorindex = r.nextInt(rgbvalues.size()/3);
					hearts[i].active = true;
					// Pushes spin away from zero: a base in [-0.8,0.8) ends in [-1.2,-0.4) or
					// [0.4,1.2) for ry and rx.
					if (hearts[i].rySpeed<0) {
						hearts[i].rySpeed-=0.4;
					} else {
						hearts[i].rySpeed+=0.4;
					}
					if (hearts[i].rxSpeed<0) {
						hearts[i].rxSpeed-=0.4;
					} else {
						hearts[i].rxSpeed+=0.4;
					}
					if (hearts[i].rzSpeed<0) {
						hearts[i].rzSpeed-=0.4;
					} else {
						hearts[i].rzSpeed+=0.2;
					}
				}
			}
			
			// Runs every frame, so a respawned heart, already marked active, stays hidden until
			// its delay reaches zero.
			hearts[i].delayStart--;
		}
		
	}
	
	public class Coords {
		public float x = 0.0f, y = 0.0f, z = 0.0f;
		public float rx = 0.0f, ry = 0.0f, rz = 0.0f;
		public float rxSpeed = 0.0f, rySpeed = 0.0f, rzSpeed = 0.0f;
		public float delayStart = 0.0f;
		public float speed = 0.0f; 
		public boolean active = false;
		public int rgbcolorindex = 0;
	}
}

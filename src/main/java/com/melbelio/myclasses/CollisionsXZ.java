/*
 * Tests whether two cubes, each given by centre and size, overlap on X and Z, so objects at
 * different heights can still match. object1coords and object2coords store each cube's edges, and
 * compare then reads them.
 */
package com.melbelio.myclasses;

public class CollisionsXZ {
	private float dx1;
	private float dx2;
	private float dy1;
	private float dy3;
	private float dz1;
	private float dz5;

	private float sx1;
	private float sx2;
	private float sy1;
	private float sy3;
	private float sz1;
	private float sz5;
	boolean col = false;
	
	
	public CollisionsXZ() {
	}
	
	public void object1coords(float x, float y, float z, float size) {
		sx1 = (x-size/2.0f);
		sx2 = (size/2.0f+x);
		sy1 = (size/2.0f+y);
		sy3 = (y-size/2.0f);
		sz1 = (z-size/2.0f);
		sz5 = (size/2.0f+z);
	}
	
	public void object2coords(float x, float y, float z,float size) {
		dx1 = (x-size/2.0f);
		dx2 = (size/2.0f+x);
		dy1  = (size/2.0f+y);
		dy3 = (y-size/2.0f);
		dz1 = (z-size/2.0f);
		dz5 = (size/2.0f+z);
	}
	
	/**
	 * A hit needs one of the second cube's X edges strictly inside the first cube's X span, and
	 * one of its Z edges strictly inside the first's Z span; the Y edges are stored but not
	 * checked. Example: size 2 at x 0 z 0 and at x 1 z -1.5 gives X edge 0 and Z edge -0.5, both
	 * inside (-1,1), so the result is true.
	 */
	public boolean compare() {
		boolean col = false;
		if (dx1>sx1 && dx1<sx2)
			col = true;
		else if (dx2>sx1 && dx2<sx2)
			col = true;
		if (col) {
			col = false;
			if (dz1>sz1 && dz1<sz5)
				col = true;
			else if (dz5>sz1 && dz5<sz5)
				col = true;
		}
		return col;
	}
}

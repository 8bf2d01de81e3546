/*
 * Tests whether two squares, each given by centre and size, overlap on the X and Y axes. Call
 * object1coords and object2coords first to store each square's edges, then call compare.
 */
package com.melbelio.myclasses;

public class CollisionsXY {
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
	
	
	public CollisionsXY() {
	}
	
	public void object1coords(float x, float y, float size) {
		sx1 = (x-size/2.0f);
		sx2 = (size/2.0f+x);
		sy1 = (size/2.0f+y);
		sy3 = (y-size/2.0f);
	}
	
	public void object2coords(float x, float y, float size) {
		dx1 = (x-size/2.0f);
		dx2 = (size/2.0f+x);
		dy1  = (size/2.0f+y);
		dy3 = (y-size/2.0f);
	}
	
	/**
	 * A hit needs one of the second square's X edges strictly inside the first square's X span,
	 * and one of its Y edges strictly inside the first's Y span. Example: squares of size 2 at
	 * (0,0) and (1,1) put X edge 0 and Y edge 0 inside (-1,1), so the result is true. Identical
	 * squares give false, because the tests are strict.
	 */
	public boolean compare() {
		boolean col = false;
		if (dx1>sx1 && dx1<sx2)
			col = true;
		else if (dx2>sx1 && dx2<sx2)
			col = true;
		if (col) {
			col = false;
			if (dy1<sy1 && dy1>sy3)
				col = true;
			else if (dy3<sy1 && dy3>sy3)
				col = true;
		}
		return col;
	}

	
	
}

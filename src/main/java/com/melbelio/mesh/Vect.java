/*
 * Mutable x, y, z float triple used as scratch in normal calculations.
 */
package com.melbelio.mesh;

class Vect {

	// variables
	float x = 0;
	float y = 0;
	float z = 0;

	Vect()
	{
		x = 0;
		y = 0;
		z = 0;
		
	}

}

/*
 * Builds a box centred on the origin from eight shared corner vertices, twelve triangles (two per
 * face) and one RGBA color per corner.
 */
package com.melbelio.mesh;

public class 	SmoothColoredCube 
extends Mesh {

	public SmoothColoredCube(float width, float height, float depth)
	{
		// vertices
		float vertices[] = 
		{
			-width/2f, -height/2f, -depth/2f, 	// 0, left,  bottom, back
			width/2f, -height/2f, -depth/2f, 	// 1, right, bottom, back
			width/2f, height/2f,  -depth/2f, 	// 2, right, top,    back
			-width/2f, height/2f, -depth/2f, 	// 3, left,  top,    back
			-width/2f, -height/2f, depth/2f, 	// 4, left,  bottom, front
			width/2f, -height/2f,  depth/2f, 	// 5, right, bottom, front
			width/2f, height/2f,   depth/2f, 	// 6, right, top,    front
			-width/2f, height/2f,  depth/2f, 	// 7, left,  top,    front
		};
		
		// colors
		float colors[] = 
		{
			1.0f, 0.0f, 0.0f, 1.0f, 
			0.0f, 1.0f, 0.0f, 1.0f, 
			0.0f, 0.0f, 1.0f, 1.0f, 
			1.0f, 0.0f, 1.0f, 1.0f, 
			1.0f, 1.0f, 0.0f, 1.0f, 
			0.0f, 1.0f, 1.0f, 1.0f, 
			1.0f, 0.5f, 0.0f, 1.0f, 
			1.0f, 1.0f, 1.0f, 1.0f 
		};

		// indices
		short indices[] = new short[12*3];

		// Faces come in the order bottom, +x, top, -x, +z, -z. Triangle 0, 4, 5 gives (v4 - v0) ×
		// (v5 - v0) = (0, width·depth, 0), which points into the box from its bottom face.
		indices[(0*3)+0]  = 0;
		indices[(0*3)+1]  = 4;
		indices[(0*3)+2]  = 5;

		indices[(1*3)+0]  = 0;
		indices[(1*3)+1]  = 5;
		indices[(1*3)+2]  = 1;

		indices[(2*3)+0]  = 1;
		indices[(2*3)+1]  = 5;
		indices[(2*3)+2]  = 6;

		indices[(3*3)+0]  = 1;
		indices[(3*3)+1]  = 6;
		indices[(3*3)+2]  = 2;

		indices[(4*3)+0]  = 2;
		indices[(4*3)+1]  = 6;
		indices[(4*3)+2]  = 7;

		indices[(5*3)+0]  = 2;
		indices[(5*3)+1]  = 7;
		indices[(5*3)+2]  = 3;

		indices[(6*3)+0]  = 3;
		indices[(6*3)+1]  = 7;
		indices[(6*3)+2]  = 4;

		indices[(7*3)+0]  = 3;
		indices[(7*3)+1]  = 4;
		indices[(7*3)+2]  = 0;

		indices[(8*3)+0]  = 4;
		indices[(8*3)+1]  = 7;
		indices[(8*3)+2]  = 6;

		indices[(9*3)+0]  = 4;
		indices[(9*3)+1]  = 6;
		indices[(9*3)+2]  = 5;

		indices[(10*3)+0] = 3;
		indices[(10*3)+1] = 0;
		indices[(10*3)+2] = 1;

		indices[(11*3)+0] = 3;
		indices[(11*3)+1] = 1;
		indices[(11*3)+2] = 2;

		// set mesh coordinates
		setIndices(indices);
		// Each corner is shared by three faces, so a corner's color is the same on all three and
		// colors cannot differ per face.
		setVertices(vertices);
		// Eight RGBA colors, one per vertex.
		setColors(colors);

	}
}

/*
 * Builds a flat grid mesh of (resolution + 1)² vertices with two triangles per cell, per-vertex
 * texture coordinates and smoothed normals, then hands them to the Mesh setters. constructPlane3D
 * must run first, because it fills the vertex, rest-copy, index and normal arrays that makeWaves
 * reads and rewrites. Each makeWaves call with a nonzero argument advances a phase kept between
 * calls. It then rebuilds every vertex from its rest copy with sine and cosine offsets and
 * recomputes normals from the moved positions. The scratch vectors and phase fields are instance
 * state shared by both methods.
 */
package com.melbelio.mesh;

import android.util.Log;

import java.util.Random;

public class Plane3D extends Mesh {
	
	float width 	= 1.0f;
	float height 	= 1.0f;
	int resolution = 1;
	
	boolean centerX;
	boolean centerY;
	int pointsX;
	int pointsY;
	float startX; 
	float startY; 
	float addX;
	float addY;
	float countX;
	float countY;
	/**
	 * Falloff factor. makeWaves uses 1 - less as a ramp that is 0 in column 0 and grows along x.
	 */
	float less;
	
	
	/**
	 * Scratch vectors reused by both normal passes, so no objects are created per triangle.
	 */
	Vect v0 = new Vect();
	Vect v1 = new Vect();
	Vect v2 = new Vect();
	Vect u  = new Vect();
	Vect v  = new Vect();
	Vect n  = new Vect();	
	
	/**
	 * These stay null until constructPlane3D runs. vertices holds the current positions, and
	 * verticesSrc holds the flat rest positions that makeWaves always offsets from.
	 */
	float [] vertices = null;
	float [] verticesSrc = null;
	float [] normals2 = null;
	short [] indices = null;
	float [] textureCoords = new float [0];
	
	/**
	 * Phases are in degrees. wavedeg persists across makeWaves calls and grows by 2 per call,
	 * while deg, deg2 and deg3 are restarted from it on each call.
	 */
	float tmp = 0f;
	float deg = 0f;
	float deg2 = 0f;
	float deg3 = 0f;
	float wavedeg = 0f;
	Random r = new Random();
	
    /**
     * Leaves all arrays null, so calling makeWaves before constructPlane3D fails with a
     * NullPointerException.
     */
    public Plane3D()
    {
    	
    }
    public Plane3D(float width, float height, int resolution, boolean centerX, boolean centerY)
    {
    	constructPlane3D(width, height, resolution, centerX, centerY);       
    }
    
    
    /**
     * Vertex (x, y) sits at flat index y*pointsX + x, with three floats each; columns run right
     * from startX and rows run down from startY. For example, width 2, height 2, resolution 2,
     * both centered, gives startX -1, startY 1 and step 1, so row 0 is (-1,1), (0,1), (1,1) and
     * row 2 lies at y = -1. Resolution 0 makes the steps infinite, and above 180 the vertex
     * numbers no longer fit the short indices.
     */
    public void constructPlane3D(float width, float height, int resolution, boolean centerX, boolean centerY)
    {
    	this.width = width;
    	this.height = height;
    	this.resolution = resolution;
    	this.centerX = centerX;
    	this.centerY = centerY;
 		
    	pointsX = resolution + 1;
    	pointsY = resolution + 1;
        
     	if (centerX) 
     	{
     		startX = -width/2;
     	} else {
     		startX = 0;
     	}
     
     	
 		// With centerY the rows span +height/2 down to -height/2. Without it they span 0 down to
 		// -height, since countY only decreases.
 		if (centerY) 
 		{
 			startY = height/2;
 		} else {
 			startY = 0;
 		}

    	addX = width/resolution;
    	addY = height/resolution;
    	countX = 0;
    	countY = 0;
    	deg = 0;
    	less = 1f;
        
    	vertices = new float[pointsX*pointsY*3]; 

        for (int y=0; y<pointsY; y++)
         {
        	 countX = 0;
        	 
        	 for (int x=0; x<pointsX; x++)	
         	{
        		 vertices[(pointsX*y*3) + (x*3) + 0] = startX+countX;
        		 vertices[(pointsX*y*3) + (x*3) + 1] = startY+countY;
        		 vertices[(pointsX*y*3) + (x*3) + 2] = 0;
        		 countX += addX;
         	}
        	 
        	 countY -= addY;
         }
        
        // An independent copy of the flat positions, so wave offsets are always applied to rest
        // positions and never accumulate across calls.
        verticesSrc = vertices.clone();
        
    	// Each cell gives two triangles sharing its top-left to bottom-right diagonal. For
    	// resolution 2 (pointsX 3), cell (0,0) yields 0, 3, 4 and 0, 4, 1.
    	indices = new short[resolution*resolution*6];
    	
         for (int y=0; y<resolution; y++)
          {
         	for (int x=0; x<resolution; x++)	
          	{
        		indices[(y*resolution*6) + (x*6) + 0] = (short) ((y+0)*(pointsX)+(x));
        		indices[(y*resolution*6) + (x*6) + 1] = (short) ((y+1)*(pointsX)+(x));
        		indices[(y*resolution*6) + (x*6) + 2] = (short) ((y+1)*(pointsX)+(1 +x));
         	
        		indices[(y*resolution*6) + (x*6) + 3] = (short) ((y+0)*(pointsX)+(x));
        		indices[(y*resolution*6) + (x*6) + 4] = (short) ((y+1)*(pointsX)+(1 +x));
        		indices[(y*resolution*6) + (x*6) + 5] = (short) ((y+0)*(pointsX)+(1 +x));
         		
           	}
         }
          
         Log.v("new vertices","");
 		 Log.v("width",Float.toString(width));
         Log.v("startX",Float.toString(startX));  
          
         for (int i=0; i<indices.length; i++)
         	{
      		    Log.v("indices",Float.toString(indices[i]));  
         	
         	}
   	  		
         
   		// Coordinates are u = x/resolution and v = y/resolution, each from 0 to 1, with v growing
   		// down the rows. Resolution 4 gives 0, 0.25, 0.5, 0.75, 1.
   		textureCoords = new float[(pointsY*8*pointsX)];
     	
         for (int y=0; y<pointsY; y++)
         {
        	 for (int x=0; x<pointsX; x++)	
         	{
        		float c = 1f/(resolution);

        		textureCoords[(pointsX*y*2) + (x*2) + 0] = (x*c);
        		textureCoords[(pointsX*y*2) + (x*2) + 1] = (y*c);
        		
         	}
         }
         
         Log.v("new textureCoords","");
 		 
         Log.v("width",Float.toString(width));
         Log.v("startX",Float.toString(startX));  
          
         for (int i=0; i<textureCoords.length; i+=8)
          	{
       		    Log.v("new Coords",Integer.toString(i));  
       		    Log.v("textureCoords",Float.toString(textureCoords[i+0]) + ", " +  Float.toString(textureCoords[i+1]));
       		    Log.v("textureCoords",Float.toString(textureCoords[i+2]) + ", " +  Float.toString(textureCoords[i+3]));
       		    Log.v("textureCoords",Float.toString(textureCoords[i+4]) + ", " +  Float.toString(textureCoords[i+5]));
       		    Log.v("textureCoords",Float.toString(textureCoords[i+6]) + ", " +  Float.toString(textureCoords[i+7]));
          	
          	}
         
         
         // normals stuff
         normals2 = new float[vertices.length];
         
         for (int i=0; i<normals2.length; i++)
         	{
        	 	normals2[i] = 0;
         	}
         
         // Adds each triangle's unit face normal (v1 - v0) × (v2 - v0) to all three of its
         // vertices, so a shared vertex gets a sum. On the flat grid, triangle (top-left,
         // bottom-left, bottom-right) has u = (0, -addY, 0), v = (addX, -addY, 0) and n = (0, 0,
         // addX·addY), which faces +z.
         for (int i=0; i<indices.length/3; i++)
         	{
        	 	int index0 = indices[i*3+0] * 3;
 	            int index1 = indices[i*3+1] * 3;
 	            int index2 = indices[i*3+2] * 3;
 	 
 	            v0.x = vertices[index0+0];
 	            v0.y = vertices[index0+1];
 	            v0.z = vertices[index0+2];
 	 
 	            v1.x = vertices[index1+0];
 	            v1.y = vertices[index1+1];
 	            v1.z = vertices[index1+2];
 	 
 	            v2.x = vertices[index2+0];
 	            v2.y = vertices[index2+1];
 	            v2.z = vertices[index2+2];      
 	            
 	            u.x = v1.x - v0.x;
 	            u.y = v1.y - v0.y;
 	            u.z = v1.z - v0.z;
 	           
 	            v.x = v2.x - v0.x;
 	            v.y = v2.y - v0.y;
 	            v.z = v2.z - v0.z;
 	 
 	            n.x = u.y * v.z - u.z * v.y;
 	            n.y = u.z * v.x - u.x * v.z;
 	            n.z = u.x * v.y - u.y * v.x;
                 
 	            float len = (float)Math.sqrt(n.x*n.x + n.y*n.y + n.z*n.z);
 	            
 	            // A degenerate triangle has a zero cross product. Dividing by 1 keeps its
 	            // contribution at zero instead of producing NaN.
 	            if(len == 0) len = 1;
 	 
 	            n.x /= len;
 	            n.y /= len;
 	            n.z /= len;
 	 
 	            normals2[index0+0] += n.x;
 	            normals2[index0+1] += n.y;
 	            normals2[index0+2] += n.z;
 	 
 	            normals2[index1+0] += n.x;
 	            normals2[index1+1] += n.y;
 	            normals2[index1+2] += n.z;
 	 
 	            normals2[index2+0] += n.x;
 	            normals2[index2+1] += n.y;
 	            normals2[index2+2] += n.z;
             	
         	}
       	  
         n = new Vect();

         // Rescales each vertex sum to unit length, which averages the directions of its
         // triangles. A zero sum stays zero.
         for (int i=0; i<normals2.length/3; i++)
          	{
        	     n.x = normals2[(i*3) + 0];
                 n.y = normals2[(i*3) + 1];
                 n.z = normals2[(i*3) + 2];
     
                 float len = (float)Math.sqrt(n.x*n.x + n.y*n.y + n.z*n.z);
     
                 if(len == 0) len = 1;
     
                 n.x /= len;
                 n.y /= len;
                 n.z /= len;
     
                 normals2[(i*3) + 0] = n.x ;
                 normals2[(i*3) + 1] = n.y ;
                 normals2[(i*3) + 2] = n.z ;

          	}
         
    	// makeWaves rewrites the same vertices and normals2 arrays in place and passes them again.
    	setIndices(indices);
		setVertices(vertices);
        setNormals(normals2);
		setTextureCoordinates(textureCoords);
		setDiffuseColor(1.0f,1.0f,1.0f);
		setAlpha(1.0f);

    }
    /**
     * Only whether height is zero matters. The parameter feeds just the two comparisons, so its
     * magnitude is never read.
     */
    public void makeWaves(float height)
    {

     if (height != 0)
      {
    	   
       	   deg = 0;
    	   deg2 = 0;
    	   deg3 = 0;
    	   less = 1f;
    	   wavedeg += 2f;
    	
    	   tmp = -15;
    	   deg = wavedeg;
    	   deg2  = wavedeg;
    	   deg3  = wavedeg;
    	   
       	   // In-plane pass. For each row the y and x phases restart at wavedeg and step back 15
       	   // and 20 degrees per column, while less drops by 1/pointsX, so 1 - less equals
       	   // x/pointsX. With pointsX 4, column 2 gets factor 0.5, so a vertex at rest y = 1 moves
       	   // at most 0.05 in y.
       	   for (int y=0; y<pointsY; y++)
             {
       		   deg2  = wavedeg;
         	   deg3  = wavedeg;
       		
       		   less = 1f;
            	
            	for (int x=0; x<pointsX; x++)	
            	{
            		
               		// The phases are in degrees. The offset scales with the source coordinate and
               		// with (1 - less), which is 0 in the first column. So the first column, and
               		// any vertex whose source coordinate is 0, stay put.
               		vertices[(pointsX*y*3) + (x*3) + 1] = verticesSrc[(pointsX*y*3) + (x*3) + 1] + (float)Math.sin((Math.PI/180) * deg2) * ((verticesSrc[(pointsX*y*3) + (x*3) + 1] / 10) * (1f-(less)));
               		vertices[(pointsX*y*3) + (x*3) + 0] = verticesSrc[(pointsX*y*3) + (x*3) + 0] + (float)Math.cos((Math.PI/180) * deg3) * ((verticesSrc[(pointsX*y*3) + (x*3) + 0] / 10) * (1f-(less)));
               		
               		deg2  -=  15f;
               		deg3  -=  20f;
               		// deg is not restarted per row, so it drops 10 degrees for every vertex here,
               		// and the depth pass starts from wavedeg - 10·pointsX·pointsY.
               		deg -= 10f;
               		less -= 1f/pointsX;
               		
            	}
            	
             }
           
       	   less = 1f;
      	   
      	   // Depth pass, column by column. z is replaced by 3·sin(deg)·(1 - less), with deg
      	   // dropping 10 degrees per vertex. less drops by 1/15 per column whatever the
      	   // resolution, so the amplitude is 3·x/15: 0 in column 0, 1 in column 5, 3 in column 15
      	   // and more beyond that.
      	   for (int x=0; x<pointsX; x++)	
        	{
       		   deg2  = wavedeg;
         	   deg3  = wavedeg;
       		
         	   for (int y=0; y<pointsY; y++)
              {
             	   
                  	vertices[(pointsX*y*3) + (x*3) + 2] = (float)Math.sin((Math.PI/180) * deg) * 3f * (1f-(less));
                  	deg2  -=  15f;
               	    deg3  -=  20f;
               		deg -= 10f;
               		
              }
           	   
            	less -= 1f/15f;

             }
           
   	      	// Normals are rebuilt from the displaced positions as in constructPlane3D: zeroed,
   	      	// summed per triangle, then normalised per vertex.
   	      	for (int i=0; i<normals2.length; i++)
    	    	{
    	   	 		normals2[i] = 0;
    	    	}
    	    
    	    for (int i=0; i<indices.length/3; i++)
    	    	{
    	   	 		int index0 = indices[i*3+0] * 3;
    		            int index1 = indices[i*3+1] * 3;
    		            int index2 = indices[i*3+2] * 3;
    		 
    		            v0.x = vertices[index0+0];
    		            v0.y = vertices[index0+1];
    		            v0.z = vertices[index0+2];
    		 
    		            v1.x = vertices[index1+0];
    		            v1.y = vertices[index1+1];
    		            v1.z = vertices[index1+2];
    		 
    		            v2.x = vertices[index2+0];
    		            v2.y = vertices[index2+1];
    		            v2.z = vertices[index2+2];      
    		            
    		            u.x = v1.x - v0.x;
    		            u.y = v1.y - v0.y;
    		            u.z = v1.z - v0.z;
    		           
    		            v.x = v2.x - v0.x;
    		            v.y = v2.y - v0.y;
    		            v.z = v2.z - v0.z;
    		 
    		            n.x = u.y * v.z - u.z * v.y;
    		            n.y = u.z * v.x - u.x * v.z;
    		            n.z = u.x * v.y - u.y * v.x;
    	                
    		            float len = (float)Math.sqrt(n.x*n.x + n.y*n.y + n.z*n.z);
    		            
    		            if(len == 0) 
    		            {
    		            	len = 1;
    		            }
    		 
    		            n.x /= len;
    		            n.y /= len;
    		            n.z /= len;
    		 
    		            normals2[index0+0] += n.x;
    		            normals2[index0+1] += n.y;
    		            normals2[index0+2] += n.z;
    		 
    		            normals2[index1+0] += n.x;
    		            normals2[index1+1] += n.y;
    		            normals2[index1+2] += n.z;
    		 
    		            normals2[index2+0] += n.x;
    		            normals2[index2+1] += n.y;
    		            normals2[index2+2] += n.z;
    	                	
    	    	}
    	  	  
    	  	
    	  	n = new Vect();
 	    	 
    	    for (int i=0; i<normals2.length/3; i++)
    	    {
    	    	n.x = normals2[(i*3) + 0];
    	        n.y = normals2[(i*3) + 1];
    	        n.z = normals2[(i*3) + 2];
 
    	        float len = (float)Math.sqrt(n.x*n.x + n.y*n.y + n.z*n.z);
 
    	        if(len == 0)  len = 1;
 
    	        n.x /= len;
    	        n.y /= len;
    	        n.z /= len;
 
    	        normals2[(i*3) + 0] = n.x ;
    	        normals2[(i*3) + 1] = n.y ;
    	        normals2[(i*3) + 2] = n.z ;

    	     } 
    	  	  
      	   
      }
     
     
      // Zero submits the flat rest copy, and normals2 stays as last computed, either by
      // construction or by the latest nonzero call.
      if (height == 0)
      { 	 
      	 setVertices(verticesSrc);
      }  else {
      	 setVertices(vertices);
      }
      
	  setNormals(normals2);
	
    }
}

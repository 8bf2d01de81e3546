/*
 * Builds a textured quad for one glyph. The constructor lays out a width × height rectangle from
 * the origin. createBitmap draws a character into a square bitmap, records its scaled advance
 * width and uploads it through the Mesh texture helpers.
 */
package com.melbelio.mesh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import javax.microedition.khronos.opengles.GL10;

public class 	SimpleChar 
extends 		Mesh {

	public float width 		= 0;
	public float height 	= 0;
	public float char_width = 0;
	public float char_height = 0;
	
	float [] widths = new float[1];
	
	public SimpleChar()
	{
		this(1,1);
	}
	public SimpleChar(float width, float height)
	{
		
	
		// width & height
		this.width = width;
		this.height = height;
		
		// indices
		short indices[] = new short[2*3];
		
		indices[0] = 0;
		indices[1] = 1;
		indices[2] = 2;

		indices[3] = 1;
		indices[4] = 3;
		indices[5] = 2;
		
		// vertices
		
		float vertices2[] = new float[4*3];

		vertices2[0+0]  = -width/2f;
		vertices2[0+1]  = -height/2f;
		vertices2[0+2]  =  0;

		vertices2[3+0]  =  width/2f;
		vertices2[3+1]  = -height/2f;
		vertices2[3+2]  =  0;

		vertices2[6+0]  = -width/2f;
		vertices2[6+1]  =  height/2f;
		vertices2[6+2]  =  0;

		vertices2[9+0]  =  width/2f;
		vertices2[9+1]  =  height/2f;
		vertices2[9+2]  =  0;
		
		
		// Corners 0 to 3 are bottom-left, bottom-right, top-left and top-right. They are anchored
		// at the origin, so the glyph's left edge sits at the mesh position.
		float vertices[] = new float[4*3];

		vertices[0+0]  =  0;
		vertices[0+1]  =  0;
		vertices[0+2]  =  0;

		vertices[3+0]  =  width;
		vertices[3+1]  =  0;
		vertices[3+2]  =  0;

		vertices[6+0]  =  0;
		vertices[6+1]  =  height;
		vertices[6+2]  =  0;

		vertices[9+0]  =  width;
		vertices[9+1]  =  height;
		vertices[9+2]  =  0;
		
		// set mesh coordinates
		setIndices(indices);
		setVertices(vertices);
		
	     // t runs opposite to y, with bottom corners at 1 and top corners at 0, because bitmap row
	     // 0 is the top of the image.
	     float texCoords[] = 
     	{
 	        0, 1f,
 	        1f, 1f,
 	        0, 0,
 	        1f, 0
     	};

     	setTextureCoordinates(texCoords);
		
	}

	public void createBitmap(GL10 gl, char c, int txtSize, String fontType)
    {
        Bitmap bi = Bitmap.createBitmap(txtSize, txtSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bi);
		
        Paint fontPaint = new Paint();
        
        fontPaint.setColor(Color.WHITE);
        fontPaint.setAntiAlias(true);
        fontPaint.setColor(Color.WHITE);
        fontPaint.setTextSize(txtSize * .8f);
        
        String tmp = c + "";
        fontPaint.getTextWidths(tmp, widths);
        
        // Advance in quad units: width 1, txtSize 64 and a 32-pixel advance give 0.5. The quad
        // keeps its full width, so this value only spaces the next glyph.
        char_width =  width * (widths[0] / txtSize);
        char_height =  height;
        
        canvas.drawText(tmp, 0, txtSize * .8f, fontPaint);
    
		loadBitmap(bi);
		loadGLTexture(gl);

    }
	
}

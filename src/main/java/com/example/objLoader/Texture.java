/*
 * Loads one image from the app's assets into an OpenGL ES 2D texture and keeps the texture name in
 * ID for later binding or deletion. loadTexture calls load, which decodes the asset as ARGB_8888,
 * generates and binds a texture name, sets linear filtering (trilinear when mipmapping) and repeat
 * wrapping, then uploads the pixels. On a GL11 context the mip levels are generated by GL from
 * level 0; otherwise buildMipmap uploads scaled copies.
 */
package com.example.objLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Texture {


	/**
	 * GL texture name from the last loadTexture, or -1 before any load and after an IOException;
	 * deleteTexture acts only when it is not -1.
	 */
	Integer		 ID = -1;
	String	     fileName = "";
	Context 	 context = null;
	
	int   textureID     = -1;
	int   cnt           = 0;
	/**
	 * One-element buffer because glDeleteTextures takes an array plus offset.
	 */
	int[] textureid     = new int[1];
	int   stepCnt       = 0;
	int   tmpID  	    = 0;
	
	float animTimeValue = 0;
	
	int   tmpInt 	    = 0;

	
	public Texture( Context context ) {

		this.context = context;
		
	}
	

	public void deleteTexture( GL10 gl ) {
		
		// ID is left unchanged after deletion, so a second call passes the same name again.
		if( this.ID != -1 ) {

			textureid[0] = this.ID;
			gl.glDeleteTextures( 1, textureid, 0 );

		}
		
	}
	
	
	public boolean loadTexture( GL10 gl, String fileName, boolean MIPMAP ) {
		
		this.textureID = load( gl, fileName, MIPMAP );
		
		// load already stores its result in textureID; the value is copied into ID, which getID
		// reads.
		this.ID = this.textureID;

		// Returns true whatever load gave; getID() is -1 when the asset could not be read.
		return true;
		
	}
	
	
	public int getSize() {

		// Always 1; a Texture holds a single name.
		return 1;
		
	}
	
	public int getID() {
		
		return this.ID;
		
	}

	
	private int load( GL10 gl, String fileName, boolean MIPMAP ) {
		
        try {
        	BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        	// ARGB_8888 keeps 8 bits per channel including alpha for the upload.
        	bitmapOptions.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
        	
        	InputStream is = context.getApplicationContext().getAssets().open( fileName );
        	Bitmap bmp = BitmapFactory.decodeStream( is, null, bitmapOptions );
        	is.close();
        	
        	int[] textures = new int[1];
        	gl.glGenTextures( 1, textures, 0 );
        	this.textureID = textures[0];

        	// Binding makes the parameter and texImage2D calls below apply to this new name.
        	gl.glBindTexture( GL10.GL_TEXTURE_2D, this.textureID );
        	
        	if( MIPMAP ) {
        		// The mipmapping min filter needs every level down to 1x1, which the upload branch
        		// below supplies.
        		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR_MIPMAP_LINEAR );
            	gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
        	}
        	else {
        		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
        		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
        	}
        	gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT );
        	gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT );
         	        	
        	if( MIPMAP ) {
        		// GL_GENERATE_MIPMAP is set before uploading level 0 so the upload itself fills
        		// the lower levels; other contexts build them on the CPU.
        		if( gl instanceof GL11 ) {
        			gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL11.GL_GENERATE_MIPMAP, GL10.GL_TRUE );
        			GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bmp, 0 );
        			// Pixels are in GL after upload, so the bitmap is freed and must not be used
        			// again.
        			bmp.recycle();
        		} 
        		else {
        			buildMipmap( gl, bmp );
        		}
        	}
        	else {

        		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bmp, 0 );
        		bmp.recycle();
        	}

        } 
        catch( IOException e ) {

        	Log.v("SHIT!", "");
        	
        	e.printStackTrace();
        	
        	// Returned as -1, which loadTexture then stores in ID.
        	this.textureID = -1;
        	
        }
        
        return this.textureID;
        
	}
	
	
	/**
	 * Uploads bmp as level 0, then halves both sides for each level, a side stopping at 1, until
	 * both reach 1. For example, 256x64 gives 256x64, 128x32, 64x16, 32x8, 16x4, 8x2, 4x1, 2x1 and
	 * 1x1. bmp is recycled here.
	 */
	private void buildMipmap( GL10 gl, Bitmap bmp ) {
	    int level = 0;

	    int height = bmp.getHeight();
	    int width = bmp.getWidth();

	    
	    Matrix flip = new Matrix();
	    flip.postScale(1f, -1f);
	    
	    // The loop ends through the break below once both sides are 1.
	    while( height >= 1 || width >= 1 ) {
	        //First of all, generate the texture from our bitmap and set it to the according level
	        GLUtils.texImage2D( GL10.GL_TEXTURE_2D, level, bmp, 0 );

	        //We are done.
	        if( height == 1 && width == 1 ) {
	            bmp.recycle();
	            break;
	            
	        }

	        //Increase the mipmap level
	        level++;

	        // Integer halving floors odd sizes, e.g. 75 -> 37 -> 18; Math.max holds a side at 1
	        // while the other keeps halving.
	        height = Math.max( height / 2, 1 );
	        width = Math.max( width / 2, 1 );
	        
	        // Filtered scaling smooths each smaller level; the previous bitmap is recycled only
	        // after this copy exists.
	        Bitmap bitmap2 = Bitmap.createScaledBitmap( bmp, width, height, true );
	        //Clean up
	        bmp.recycle();
	        
	        bmp = bitmap2; 
	    }
	    
	}	

	
}

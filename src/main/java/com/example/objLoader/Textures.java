/*
 * Keeps an ordered list of OpenGL texture names, loaded from assets or given bitmaps, and hands
 * them out by index or as animation frames. Every loader goes through load, which returns -1 for a
 * null bitmap; loadBitmapFromAssets yields null on an IOException, so a failed load adds nothing
 * to IDs. loadTextureSequence reads numbered assets until one fails. getIDAndStep and
 * getIDAndAddAnimTimeValue share IDs but keep separate cursors, stepCnt and animTimeValue, both
 * reset by deleteTextures.
 */
package com.example.objLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Textures {


	/**
	 * Load order is also frame order for both stepping methods.
	 */
	Vector<Integer>	 IDs = new Vector<Integer> ();
	/**
	 * Holds null for entries made from a bitmap.
	 */
	Vector<String>	 fileNames = new Vector<String> ();
	Context 		 context = null;
	
	int   textureID = -1;
	int   cnt = 0;
	/**
	 * One-element buffer for glDeleteTextures.
	 */
	int[] textureid = new int[1];
	int   stepCnt = 0;
	int   tmpID   = 0;
	
	/**
	 * Fractional frame position; its whole part indexes IDs.
	 */
	float animTimeValue = 0;
	
	int   tmpInt = 0;

	
	public Textures( Context context ) {

		this.context = context;
		
	}


	/**
	 * Deletes every stored name, empties IDs and restarts both frame counters. fileNames is left
	 * unchanged.
	 */
	public void deleteTextures( GL10 gl ) {
		
		for( int i = 0; i < this.IDs.size(); i++ ) {
		
			if( this.IDs.get( i ) != -1 ) {

				textureid[0] = this.IDs.get( i );
				gl.glDeleteTextures( 1, textureid, 0 );

			}
			
		}
		
		// After clearing, getSize is 0 and both stepping methods return -1 until something is
		// loaded again.
		IDs.clear();
		stepCnt = 0;
		animTimeValue = 0;
		
	}


	/**
	 * A non-null bmp is recycled by load, so the caller must not use it afterwards; false only for
	 * a null bmp.
	 */
	public boolean loadTextureFromBitmap( GL10 gl, Bitmap bmp, boolean MIPMAP, boolean REPEAT ) {

		this.textureID = load( gl, bmp, MIPMAP, REPEAT );
		
		boolean ret = false;
		
		if( this.textureID != -1 ) {
			
			this.IDs.add( this.textureID );
			// null keeps this fileNames entry paired with its ID.
			this.fileNames.add( null );

			ret = true;
			
		}

		return ret;
		
	}
	
	
	public boolean loadTexture( GL10 gl, String fileName, boolean MIPMAP, boolean REPEAT ) {

		// An unreadable asset gives a null bitmap, which load turns into -1, so nothing is added.
		this.textureID = load( gl, loadBitmapFromAssets( fileName ), MIPMAP, REPEAT );
		
		boolean ret = false;
		
		if( this.textureID != -1 ) {
			
			this.IDs.add( this.textureID );
			this.fileNames.add( fileName );

			ret = true;
			
		}

		return ret;
		
	}
	
	
	public int loadTextureSequence( GL10 gl, String fileName, String ext, boolean MIPMAP, boolean REPEAT ) {
		
		// Frames are numbered from 0: fileName "frame" with ext "png" loads frame0.png, frame1.png
		// and so on, until the first index that fails.
		cnt = 0;
		
		while( ( this.textureID = load( gl, loadBitmapFromAssets( fileName + Integer.toString( cnt ) + "." + ext ), MIPMAP, REPEAT ) ) != -1 ) {
			
			// Frames are appended after textures already in IDs, so the count returned is not
			// their starting index.
			this.IDs.add( this.textureID );
			
			cnt ++;
			
		}
		
		// A gap ends the sequence: with frame0, frame1 and frame3 present, 2 is returned.
		return cnt;
		
	}
	
	
	public int getSize() {

		return this.IDs.size();
		
	}
	
	public int getIDByIndex( int index ) {
		
		if( index < this.IDs.size() && index >= 0 ) {

			return this.IDs.get( index );
			
		}
		else {

			// Same -1 sentinel as a failed load.
			return -1;
			
		}
		
	}
	
	/**
	 * Returns the current frame, then advances and wraps; with 3 IDs, successive calls give
	 * entries 0, 1, 2, 0.
	 */
	public int getIDAndStep() {
		
		if( this.IDs.size() > 0 ) {

			tmpID = IDs.get( this.stepCnt );
			
			this.stepCnt ++;
			{
				if( this.stepCnt >= this.IDs.size() ) {

					this.stepCnt = 0;
					
				}
				
			}

			return tmpID;
			
		}
		else return -1;
		
	}

	/**
	 * Reads the frame before advancing; with 4 IDs and a step of 0.5, calls give entries 0, 0, 1,
	 * 1, 2 and so on. Wrapping subtracts the size, e.g. 3.5 + 0.75 = 4.25 becomes 0.25.
	 */
	public int getIDAndAddAnimTimeValue( float addAnimTimeValue ) {
		
		if( this.IDs.size() > 0 ) {

			// The cast truncates, so 2.9 selects entry 2.
			tmpInt = (int) animTimeValue;
			tmpID = IDs.get( tmpInt );
			
			this.animTimeValue = animTimeValue + addAnimTimeValue;
			if( animTimeValue >= this.IDs.size() ) {

				animTimeValue = animTimeValue - this.IDs.size();
				
			}

			return tmpID;
			
		}
		else return -1;
		
	}



	/**
	 * Returns null when the asset cannot be opened or read, after printing the stack trace.
	 */
	private Bitmap loadBitmapFromAssets( String fileName ) {
		
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;

		Bitmap bmp = null;

		try {
			
			InputStream is = context.getApplicationContext().getAssets().open( fileName );
			bmp = BitmapFactory.decodeStream( is, null, bitmapOptions );
			is.close();
			
		} 
		catch( IOException e ) {

			e.printStackTrace();
			
		}

		return bmp;
		
	}
	
	
	private int load( GL10 gl, Bitmap bmp, boolean MIPMAP, boolean REPEAT ) {
		
		if( bmp == null ) {
			
			return -1;
			
		}

        	int[] textures = new int[1];
        	gl.glGenTextures( 1, textures, 0 );
        	this.textureID = textures[0];

        	gl.glBindTexture( GL10.GL_TEXTURE_2D, this.textureID );
        	
        	if( MIPMAP ) {
        		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR_MIPMAP_LINEAR );
            	gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
        	}
        	else {
        		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
        		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
        	}
        	// CLAMP_TO_EDGE keeps edge texels from blending with the opposite edge when the image
        	// is not meant to tile.
        	if( REPEAT ) {
        		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT );
        		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT );
        	}
        	else {
        		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE );
        		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE );
        	}
         	        	
        	if( MIPMAP ) {
        		// GL11 contexts generate the lower levels from level 0; others get them from
        		// buildMipmap.
        		if( gl instanceof GL11 ) {
        			gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL11.GL_GENERATE_MIPMAP, GL10.GL_TRUE );
        			GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bmp, 0 );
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

        // A generated name on every path past the null check.
        return this.textureID;
        
	}
	
	
	/**
	 * Halving stops when both sides reach 1, a side that gets there first staying 1, and bmp and
	 * each scaled copy are recycled after upload.
	 */
	private void buildMipmap( GL10 gl, Bitmap bmp ) {
	    int level = 0;

	    int height = bmp.getHeight();
	    int width = bmp.getWidth();

	    Matrix flip = new Matrix();
	    flip.postScale(1f, -1f);
	    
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

	        // Integer halving floors odd sizes, e.g. 300x75 -> 150x37 -> 75x18; a side that
	        // reaches 1 stays 1.
	        height = Math.max( height / 2, 1 );
	        width = Math.max( width / 2, 1 );
	        
	        Bitmap bitmap2 = Bitmap.createScaledBitmap( bmp, width, height, true );
	        //Clean up
	        bmp.recycle();
	        
	        bmp = bitmap2; 
	    }
	    
	}	

	
}

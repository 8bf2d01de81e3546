/*
 * Live wallpaper service whose engine renders continuously with LiveWallpaperRenderer and forwards
 * touches to it. On ACTION_DOWN the renderer gets the point, zero deltas and isTouched set to
 * true. On ACTION_MOVE it gets the point and the movement since the previous event. The previous
 * point lives in the outer service fields, which every engine created by the service shares.
 * onDestroy releases the renderer and drops the reference.
 */
package com.melbelio.fishtank.livewallpaper;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;

import com.melbelio.glwallpaperservice.GLWallpaperService;

public class LiveWallpaperService extends GLWallpaperService {

	float oldPosX = 0;
	float oldPosY = 0;
	float posX = 0;
	float posY = 0;
	float posXDiff = 0;
	float posYDiff = 0;
	
	
	@Override
	public WallpaperService.Engine onCreateEngine() {

		return new MyEngine();
		
	}


	class MyEngine extends GLEngine {
	
		/**
		 * Each engine builds its own renderer using the application context.
		 */
		LiveWallpaperRenderer renderer = new LiveWallpaperRenderer( getApplicationContext() );

		
		public MyEngine() {

			super();
			
			setTouchEventsEnabled( true );

			this.setRenderer( renderer );

			this.setRenderMode( GLSurfaceView.RENDERMODE_CONTINUOUSLY );
			
		}


		@Override
		public void onTouchEvent( MotionEvent event ) {
			
			super.onTouchEvent( event );
			 
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				posX = event.getX();
				posY = event.getY();
				
				// Zero deltas so a new touch does not jump by the distance from the previous
				// gesture's last point.
				posXDiff = 0;
				posYDiff = 0;
				
				renderer.posX = posX;
				renderer.posY = posY;
				
				renderer.posXDiff = posXDiff;
				renderer.posYDiff = posYDiff;
				
				oldPosX = posX;
				oldPosY = posY;
				
				renderer.isTouched = true;
				
			}
			 
			if (event.getAction() == MotionEvent.ACTION_MOVE ) {
	
				posX = event.getX();
				posY = event.getY();
	
				// Old minus new: moving from x 100 to x 120 gives posXDiff -20.
				posXDiff = oldPosX - posX;
				posYDiff = oldPosY - posY;
				
				renderer.posX = posX;
				renderer.posY = posY;
				
				renderer.posXDiff = posXDiff;
				renderer.posYDiff = posYDiff;
	
				// save data for next event
				oldPosX = posX;
				oldPosY = posY;

			}

		}

		@Override
		public void onDestroy() {

			super.onDestroy();
			
			
			if( renderer != null ) {
				
				renderer.release();
 
				Log.v("END", "END");
				
			}

			Log.v("END", "END");

			// Cleared after release so the engine holds no released renderer.
			renderer = null;
			
		}

	}
	
}

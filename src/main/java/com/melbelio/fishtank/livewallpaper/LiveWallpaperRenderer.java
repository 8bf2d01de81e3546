/*
 * Draws a background plane and fourteen animated sprite objects with OpenGL ES 1.x for a wallpaper
 * service. It shows a loading percentage until a background thread has parsed the shared plane
 * model and built the objects. The constructor records a first-run timestamp in a private file.
 * onSurfaceCreated builds the light buffers, loads textures once per GL instance and starts the
 * Loading thread; onDrawFrame then draws the loading text, the trial text or the scene. A
 * horizontal delta left in posXDiff becomes a decaying momentum that slides the camera sideways,
 * and two static helpers copy framebuffer pixels into a Bitmap or a PNG file.
 */
package com.melbelio.fishtank.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.opengl.GLU;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;

import com.example.objLoader.Rotation3D;
import com.example.objLoader.Sprite;
import com.example.objLoader.SpriteList;
import com.melbelio.glwallpaperservice.GLWallpaperService;
import com.melbelio.mesh.SimpleChar;
import com.melbelio.mesh.SimpleText;
import com.melbelio.myclasses.AnimSanta;
import com.melbelio.myclasses.Fish;
import com.melbelio.myclasses.Fish2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class LiveWallpaperRenderer
implements GLWallpaperService.Renderer {
	
	/**
	 * Start of the trial, in epoch milliseconds, read back from trial.txt by the constructor; it
	 * stays 0 if the read fails.
	 */
	long trialTime = 0;
	long time = 0;
	/**
	 * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
	 */
	long trialPeriod = 24L * 60L * 60L * 1000L;
	boolean trialActive = false;
		
	/**
	 * The GL instance whose textures and text are already loaded; a different instance in
	 * onSurfaceCreated triggers a full reload.
	 */
	GL10 old_gl = null;
	
	// Lighting
		    
	private float lightAmbient[] = new float[] {0.2f, 0.2f, 0.2f, 1.0f};
	private float lightDiffuse[] = new float[] {1.0f, 1.0f, 1.0f, 1.0f};
	private float lightPosition[] = new float[] {0.0f, 0.0f, 0.0f, 3.0f};
	private float lightDirection[] = new float[] {0.0f, 0.0f, -1.0f, 1.0f};
	private float materialEmission[] = new float[] {0, 0, 0, 1};
	
	/**
	 * Direct float views of the arrays above, filled in onSurfaceCreated; they are null until
	 * then.
	 */
	private FloatBuffer lightAmbientBuffer;
	private FloatBuffer lightDiffuseBuffer;
	private FloatBuffer lightPositionBuffer;
	private FloatBuffer lightDirectionBuffer;
	private FloatBuffer materialEmissionBuffer;
		
	public void release() {
	}

	/**
	 * Copies the whole materialEmission array into its buffer, rewinding to 0 before the write and
	 * after it so GL reads from the first float. It must not run before onSurfaceCreated, because
	 * the buffer is null until then.
	 */
	public void setMaterialEmission(float red, float green, float blue, float alpha) {
		materialEmission[0]=red;
		materialEmission[1]=green;
		materialEmission[2]=blue;
		materialEmissionBuffer.position(0);
		materialEmissionBuffer.put(materialEmission);
		materialEmissionBuffer.position(0);
	}

	/**
	 * Wraps each light array in a direct, native-order buffer because GL reads the memory as it
	 * lies, then sets clear colour, depth test and shading. It loads the assets only for a new GL
	 * instance.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
	    ByteBuffer byteBuf = ByteBuffer.allocateDirect(lightAmbient.length * 4);
	    byteBuf.order(ByteOrder.nativeOrder());
	    lightAmbientBuffer = byteBuf.asFloatBuffer();
	    lightAmbientBuffer.put(lightAmbient);
	    lightAmbientBuffer.position(0);

	    byteBuf = ByteBuffer.allocateDirect(lightDiffuse.length * 4);
	    byteBuf.order(ByteOrder.nativeOrder());
	    lightDiffuseBuffer = byteBuf.asFloatBuffer();
	    lightDiffuseBuffer.put(lightDiffuse);
	    lightDiffuseBuffer.position(0);

	    byteBuf = ByteBuffer.allocateDirect(lightPosition.length * 4);
	    byteBuf.order(ByteOrder.nativeOrder());
	    lightPositionBuffer = byteBuf.asFloatBuffer();
	    lightPositionBuffer.put(lightPosition);
	    lightPositionBuffer.position(0);

	    byteBuf = ByteBuffer.allocateDirect(lightDirection.length * 4);
	    byteBuf.order(ByteOrder.nativeOrder());
	    lightDirectionBuffer = byteBuf.asFloatBuffer();
	    lightDirectionBuffer.put(lightDirection);
	    lightDirectionBuffer.position(0);

	    byteBuf = ByteBuffer.allocateDirect(materialEmission.length * 4);
	    byteBuf.order(ByteOrder.nativeOrder());
	    materialEmissionBuffer = byteBuf.asFloatBuffer();
	    materialEmissionBuffer.put(materialEmission);
	    materialEmissionBuffer.position(0);
	    
	    gl.glLoadIdentity();
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glShadeModel(GL11.GL_SMOOTH);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL11.GL_DEPTH_TEST);
		gl.glDepthFunc(GL11.GL_LEQUAL);
		gl.glHint(GL11.GL_PERSPECTIVE_CORRECTION_HINT, GL11.GL_NICEST);

		// Textures belong to one GL context, so they are reloaded only when a new instance
		// arrives; the same check keeps repeated calls with one context from starting a second
		// Loading thread.
		if(old_gl != gl){
			
			spriteBak0.loadTexture(gl, context, "bak7.jpg", false, false);
			spriteBird0.loadTextureSequence(gl, context, "fish", "png", false, false);
			spriteFish0.loadTextureSequence(gl, context, "cfish", "png", false, false);
			spriteFish1.loadTextureSequence(gl, context, "neonfish", "png", false, false);
			spriteFish2.loadTextureSequence(gl, context, "guppy", "png", false, false);
			spriteFish3.loadTextureSequence(gl, context, "afish", "png", false, false);
			
			simpleText = new SimpleText(gl);
			loading = new Loading(gl);
			// Model parsing runs on this thread while onDrawFrame keeps drawing the loading
			// screen; onDrawFrame reads loading and simpleText, so this block must have run once
			// before the first frame.
			loading.start();
			
			old_gl = gl;	
		}
	}
	
	/**
	 * Screen size in pixels, first taken from the display and then replaced in onSurfaceChanged;
	 * used to size the background plane.
	 */
	int screenwidth = 0;
	int screenheight = 0;
	boolean toggle = false;

	SimpleText simpleText = null;
	SimpleChar simpleChar = null;
	int numberOfObjects = 0;
	int numberOfObjectsTmp = 0;
	int objectSize = -3;
	int objectSizeTmp = -3;
	float objectSpeed = 1;
	float objectSpeedTmp = -1;
	float tmpFloat = 0;
	String tmpString = "";
	/**
	 * Per-frame touch handoff: onDrawFrame clears isTouched and counts the tap in thumbcnt when
	 * posY is below 400.
	 */
	boolean isTouched = false;
	float posX = 0;
	float posY = 0;
	/**
	 * Drag deltas that onDrawFrame consumes once and then zeroes, so each value moves the camera
	 * only once.
	 */
	float posXDiff = 0;
	float posYDiff = 0;
	/**
	 * Horizontal momentum in degrees per frame; it is added to tmpDeg each frame and divided by
	 * 1.04.
	 */
	float speedValue2 = 0;
	int thumbcnt = 0;
	float eyeX = 0;
	float eyeY = 0;
	float eyeZ = 0;
	float centerX = 0;
	float centerY = 0;
	float centerZ = 0;
	float tmp = 0;
	/**
	 * Camera swing angle in degrees, held near -90..90 by the clamp in onDrawFrame.
	 */
	float tmpDeg = 0;
	float angle = 0;
	float count = 0;
	boolean santaActive = true;
	float animTimer = 0;
	float animSpeed = 0.26f;
	float speed = 0.1f;
	float speedValue = speed;

	Fish fish0 = null;
	Fish fish1 = null;
	Fish fish2 = null;
	Fish fish3 = null;
	Fish fish4 = null;
	Fish fish5 = null;
	
	Fish2 fish6 = null;
	Fish2 fish7 = null;
	Fish2 fish8 = null;
	Fish2 fish9 = null;
	Fish2 fish10 = null;
	Fish2 fish11 = null;
	Fish2 fish12 = null;
	Fish2 fish13 = null;

	Sprite spriteBak0 = new Sprite();
	Sprite spriteBird0 = new Sprite();
	Sprite spriteFish0 = new Sprite();
	Sprite spriteFish1 = new Sprite();
	Sprite spriteFish2 = new Sprite();
	Sprite spriteFish3 = new Sprite();
	Sprite spriteRedLily0 = new Sprite();
	Sprite spriteRedRose0 = new Sprite();
	Sprite spriteWhiteLilys0 = new Sprite();
	Sprite spriteYellowLillys0 = new Sprite();
	Sprite spriteYellowLillys1 = new Sprite();
	Sprite spriteMushroom0 = new Sprite();
	Sprite spriteSanta0 = new Sprite();
	
	AnimSanta animSanta = null;
	/**
	 * Collects every sprite queued in one frame so they can be sorted and drawn together; it is
	 * cleared at the start of each scene frame.
	 */
	SpriteList spritelist = new SpriteList();
	Rotation3D rotation3D = new Rotation3D();
	Loading loading = null;
	float tmpx = 0;
	float tmpz = 0;
    float tmpa = 0;
    float tmpo = 0;

    Context context;
    SharedPreferences prefs;
    
    /**
     * Reads the display size, makes sure trial.txt exists, reads the first-run time back from it
     * and loads the default shared preferences.
     */
    public LiveWallpaperRenderer(Context context) {
    	
    	this.context = context;

    	final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    	screenwidth = display.getWidth();
    	screenheight = display.getHeight();
    	
    	// Remember the first start time for the trial period
    	time = System.currentTimeMillis();
    	// The file is written only when missing, so trialTime keeps the time of the first
    	// construction across later runs.
    	File f = context.getFileStreamPath("trial.txt");
    	if(!f.exists()){
    		try {
    			FileOutputStream fos = context.openFileOutput("trial.txt", Context.MODE_PRIVATE);
    			DataOutputStream dos = new DataOutputStream(fos);
    			try {
    				dos.writeLong(time);
    				dos.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    		}
    	}
    	// Reads the stored long whether or not it was just written; on any failure the exception
    	// is printed and trialTime keeps its previous value.
    	try {
    		FileInputStream fis = context.openFileInput("trial.txt");
    		DataInputStream dis = new DataInputStream(fis);
    		try {
    			trialTime = dis.readLong();
    			dis.close();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    	} catch (FileNotFoundException e) {
    		e.printStackTrace();
    	}

    	prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
    
	/**
	 * Parses the shared model off the render thread. onDrawFrame shows the loading screen until
	 * finished is set, which happens only after every fish exists. finished is volatile, so the
	 * render thread that reads it set also sees every fish.
	 */
	class Loading extends Thread{

		public String name = "Loading";
		public long fileSize = 0;
		/**
		 * Bytes read so far across all parsed files; onDrawFrame divides it by allFileSize to get
		 * the percentage.
		 */
		public long filePosition = 0;
		public int percent = 0;
		public volatile boolean finished = false;
		public long allFileSize = 0;
		/**
		 * Sum of the sizes of files already fully parsed, added to the current file's position so
		 * filePosition only grows.
		 */
		public long tmpLong = 0;
		
		GL10 gl = null;
		
		Loading(GL10 gl){
			this.gl = gl;
		}

		/**
		 * Parses planeSprite.obj one line at a time so filePosition can be updated during the
		 * parse, then gives the same model to every sprite and builds the objects. finished is set
		 * last.
		 */
		public void run(){
			
			spriteBak0.OBJParserInit(context);
			spriteBak0.OBJParserParseOBJ("planeSprite.obj", true, true, true);
			allFileSize += spriteBak0.OBJParserGetFileSize();
			while (!spriteBak0.OBJParserIsFinished()){
				spriteBak0.OBJParserReadLine();
				filePosition = tmpLong + spriteBak0.OBJParserGetFilePosition();
			}
			tmpLong += spriteBak0.OBJParserGetFilePosition();
			
			// All sprites share one plane mesh and differ only in the texture sequences loaded in
			// onSurfaceCreated.
			spriteBird0.model = spriteBak0.model;
			
			spriteFish0.model = spriteBak0.model;
			spriteFish1.model = spriteBak0.model;
			spriteFish2.model = spriteBak0.model;
			spriteFish3.model = spriteBak0.model;

			fish0 = new Fish(spriteFish3);
			// Doubles this object's sprite width and height scale.
			fish0.sprite.sx *= 2;
			fish0.sprite.sy *= 2;

			fish1 = new Fish(spriteFish2);

			fish2 = new Fish(spriteFish1);
			fish3 = new Fish(spriteFish1);

			fish4 = new Fish(spriteFish3);
			fish4.sprite.sx *= 2;
			fish4.sprite.sy *= 2;

			fish5 = new Fish(spriteFish3);
			fish5.sprite.sx *= 2;
			fish5.sprite.sy *= 2;

			fish6 = new Fish2(spriteFish3);
			fish6.sprite.sx *= 2;
			fish6.sprite.sy *= 2;

			fish7 = new Fish2(spriteFish3);
			fish7.sprite.sx *= 2;
			fish7.sprite.sy *= 2;

			fish8 = new Fish2(spriteFish2);

			fish9 = new Fish2(spriteFish1);

			fish10 = new Fish2(spriteFish1);

			fish11 = new Fish2(spriteFish3);
			fish11.sprite.sx *= 2;
			fish11.sprite.sy *= 2;

			fish12 = new Fish2(spriteFish2);
			fish13 = new Fish2(spriteFish2);

			// This must stay the last statement: onDrawFrame dereferences every fish as soon as it
			// sees true.
			finished = true;
		}
	}

	/**
	 * Resets blend, alpha test and lighting each frame, then draws one of three screens: loading
	 * progress, the trial notice, or the scene.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		
	    gl.glEnable(GL11.GL_DEPTH_TEST);
	    gl.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

		gl.glDisable(GL11.GL_BLEND);
		gl.glDisable(GL11.GL_ALPHA_TEST);
		gl.glDisable(GL11.GL_COLOR_MATERIAL);
	    gl.glLoadIdentity();

	    gl.glLightfv(GL11.GL_LIGHT0, GL11.GL_AMBIENT, lightAmbientBuffer);
	    gl.glLightfv(GL11.GL_LIGHT0, GL11.GL_DIFFUSE, lightDiffuseBuffer);
	    gl.glDepthMask(true);
	    gl.glEnable(GL11.GL_LIGHT0);
	    gl.glEnable(GL11.GL_LIGHTING);
	    gl.glLightModelx(GL11.GL_LIGHT_MODEL_TWO_SIDE, GL11.GL_TRUE);
	    
		// Alpha test drops fully transparent texels so they write neither colour nor depth, and
		// blending mixes the partly transparent edges.
		gl.glEnable(GL11.GL_ALPHA_TEST);
		gl.glAlphaFunc(GL11.GL_GREATER, 0.001f);
		gl.glEnable(GL11.GL_BLEND);
		gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL11.GL_DITHER);

		// Until the thread finishes, only the title and the percentage are drawn, and the frame
		// returns before any fish is touched.
		if(loading.finished == false){
	    	
	    	gl.glLoadIdentity();
	    	tmpString = "Loading!";
	    	tmpFloat = simpleText.getTextWidth(tmpString);
	    	simpleText.x = -tmpFloat / 2;
	    	simpleText.y = 0;
	    	simpleText.z = -10;
	    	simpleText.rx = 0;
	    	simpleText.drawText(gl, tmpString);
	    	// Example: 512 of 2048 bytes gives 25%. Before allFileSize is set, 0/0f is NaN, and
	    	// the cast to long turns it into 0%.
	    	tmpString = Long.toString((long)((loading.filePosition / (float)loading.allFileSize) * 100)) + "%";
	    	tmpFloat = simpleText.getTextWidth(tmpString);
	    	simpleText.x = -tmpFloat / 2;
	    	simpleText.y -= simpleText.getTextHeight();
	    	simpleText.drawText(gl, tmpString);
	    	return;
		}
		else if(System.currentTimeMillis() > (trialTime + trialPeriod) && trialActive == true){

	    	// Four centred lines at z = -12; each line moves down by one text height.
	    	gl.glLoadIdentity();
	    	tmpString = "Trial over!";
	    	tmpFloat = simpleText.getTextWidth(tmpString);
	    	simpleText.x = -tmpFloat / 2;
	    	simpleText.y = 1;
	    	simpleText.z = -12;
	    	simpleText.rx = 0;
	    	simpleText.drawText(gl, tmpString);
	    	
	    	tmpString = "Buy it thanks!";
	    	tmpFloat = simpleText.getTextWidth(tmpString);
	    	simpleText.x = -tmpFloat / 2;
	    	simpleText.y -= simpleText.getTextHeight();
	    	simpleText.drawText(gl, tmpString);

	    	tmpString = "Buy button is";
	    	tmpFloat = simpleText.getTextWidth(tmpString);
	    	simpleText.x = -tmpFloat / 2;
	    	simpleText.y -= simpleText.getTextHeight();
	    	simpleText.drawText(gl, tmpString);
	    	
	    	tmpString = "in settings!";
	    	tmpFloat = simpleText.getTextWidth(tmpString);
	    	simpleText.x = -tmpFloat / 2;
	    	simpleText.y -= simpleText.getTextHeight();
	    	simpleText.drawText(gl, tmpString);
		}
		else{
				
			// Scene branch: update the camera from drag momentum, queue the background and every
			// fish into spritelist, then sort and draw the list.
			gl.glLoadIdentity();
		    gl.glLightModelx(GL11.GL_LIGHT_MODEL_TWO_SIDE, GL11.GL_TRUE);
			gl.glEnable(GL11.GL_BLEND);
			gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

		    gl.glLoadIdentity();
			gl.glEnable(GL11.GL_LIGHTING);
			gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			
			gl.glEnable(GL11.GL_BLEND);

			if(posXDiff > 0)
				speedValue = speed;
			else if(posXDiff < 0)
				speedValue = -speed;
			
			// The clamp is checked before this frame's momentum is added, so tmpDeg can pass 90
			// for one frame; the next frame pulls it back.
			if(tmpDeg >= 90){
				speedValue = -speed;
				tmpDeg = 90;
			}
			else if(tmpDeg <= -90){
				speedValue = speed;
				tmpDeg = -90;
			}

			// Reset the swipe momentum when the direction changes
			if(posXDiff > 0){
				// The empty branch keeps the momentum when the drag has the same sign; a reversal
				// zeroes it so the new drag is not slowed by the old one.
				if(speedValue2 > 0){
				}
				else
					speedValue2 = 0;
			}
			else if(posXDiff < 0){
				if(speedValue2 < 0){
				}
				else
					speedValue2 = 0;
			}

			// Example: posXDiff 100 with no momentum adds 1.0; tmpDeg moves 1 degree and the
			// momentum decays to 0.9615. With no more input the next frame moves 0.9615 degrees
			// and decays to about 0.9246.
			speedValue2 += posXDiff * 0.01f;
			tmpDeg += speedValue2;
			speedValue2 /= 1.04f;
			posXDiff = 0;
			posYDiff = 0;

			// tmpDeg is in degrees; eyeX stays within -5..5, for example 30 degrees gives 2.5.
			eyeX = (float)(5 * Math.sin((Math.PI/180) * tmpDeg));
			eyeY = 0;
			eyeZ = 0;

			// The center sits just in front of the eye at the same x, so the view stays aimed down
			// -Z and the camera slides sideways instead of turning.
			centerX = eyeX;
			centerY = 0;
			centerZ = -0.01f;

			tmpx = centerX;
			tmpz = eyeZ;
		    tmpa = eyeX - tmpx;
		    tmpo = eyeZ - centerZ;
		    
		    angle = (float) Math.toDegrees(Math.atan2(tmpa, tmpo));
		    if(angle < 0){
		    	angle += 180;
		        angle += 180;
		    }

			gl.glShadeModel(GL11.GL_SMOOTH);
			gl.glLoadIdentity();
		
			// Clearing first keeps the previous frame's entries out of this frame's sort.
			spritelist.clearList();
			
			spriteBak0.enableLighting(false);
			spriteBak0.lightPosY = 50;
			spriteBak0.lightPosZ = 100;
			spriteBak0.eyeX = eyeX;
			spriteBak0.eyeY = eyeY;
			spriteBak0.eyeZ = eyeZ;
			spriteBak0.centerX = centerX;
			spriteBak0.centerY = centerY;
			spriteBak0.centerZ = centerZ;
			spriteBak0.x = 0;
			spriteBak0.y = 0;
			spriteBak0.z = -10;
			// The plane is 10 units in front of the eye (0 - (-10)). On a 1080x1920 screen, sx =
			// 10 * 1080 / 1920 * 3 = 16.875 and sy = 10; the extra width of 3 leaves room for the
			// sideways slide.
			spriteBak0.sx = (spriteBak0.eyeZ - spriteBak0.z) * screenwidth / screenheight * 3;
			spriteBak0.sy = (spriteBak0.eyeZ - spriteBak0.z);
			spritelist.add(spriteBak0);
			
			// Every object gets the same eye and center before draw, which adds its sprite to
			// spritelist and can also change its state.
			fish0.sprite.eyeX = eyeX;
			fish0.sprite.eyeY = eyeY;
			fish0.sprite.eyeZ = eyeZ;
			fish0.sprite.centerX = centerX;
			fish0.sprite.centerY = centerY;
			fish0.sprite.centerZ = centerZ;
			fish0.draw(gl, spritelist);
			
			fish1.sprite.eyeX = eyeX;
			fish1.sprite.eyeY = eyeY;
			fish1.sprite.eyeZ = eyeZ;
			fish1.sprite.centerX = centerX;
			fish1.sprite.centerY = centerY;
			fish1.sprite.centerZ = centerZ;
			fish1.draw(gl, spritelist);
			
			fish2.sprite.eyeX = eyeX;
			fish2.sprite.eyeY = eyeY;
			fish2.sprite.eyeZ = eyeZ;
			fish2.sprite.centerX = centerX;
			fish2.sprite.centerY = centerY;
			fish2.sprite.centerZ = centerZ;		
			fish2.draw(gl, spritelist);
			
			fish3.sprite.eyeX = eyeX;
			fish3.sprite.eyeY = eyeY;
			fish3.sprite.eyeZ = eyeZ;
			fish3.sprite.centerX = centerX;
			fish3.sprite.centerY = centerY;
			fish3.sprite.centerZ = centerZ;
			fish3.draw(gl, spritelist);
			
			fish4.sprite.eyeX = eyeX;
			fish4.sprite.eyeY = eyeY;
			fish4.sprite.eyeZ = eyeZ;
			fish4.sprite.centerX = centerX;
			fish4.sprite.centerY = centerY;
			fish4.sprite.centerZ = centerZ;
			fish4.draw(gl, spritelist);
			
			fish5.sprite.eyeX = eyeX;
			fish5.sprite.eyeY = eyeY;
			fish5.sprite.eyeZ = eyeZ;
			fish5.sprite.centerX = centerX;
			fish5.sprite.centerY = centerY;
			fish5.sprite.centerZ = centerZ;
			fish5.draw(gl, spritelist);
			
			fish6.sprite.eyeX = eyeX;
			fish6.sprite.eyeY = eyeY;
			fish6.sprite.eyeZ = eyeZ;
			fish6.sprite.centerX = centerX;
			fish6.sprite.centerY = centerY;
			fish6.sprite.centerZ = centerZ;
			fish6.draw(gl, spritelist);
			
			fish7.sprite.eyeX = eyeX;
			fish7.sprite.eyeY = eyeY;
			fish7.sprite.eyeZ = eyeZ;
			fish7.sprite.centerX = centerX;
			fish7.sprite.centerY = centerY;
			fish7.sprite.centerZ = centerZ;
			fish7.draw(gl, spritelist);
			
			fish8.sprite.eyeX = eyeX;
			fish8.sprite.eyeY = eyeY;
			fish8.sprite.eyeZ = eyeZ;
			fish8.sprite.centerX = centerX;
			fish8.sprite.centerY = centerY;
			fish8.sprite.centerZ = centerZ;
			fish8.draw(gl, spritelist);
			
			fish9.sprite.eyeX = eyeX;
			fish9.sprite.eyeY = eyeY;
			fish9.sprite.eyeZ = eyeZ;
			fish9.sprite.centerX = centerX;
			fish9.sprite.centerY = centerY;
			fish9.sprite.centerZ = centerZ;
			fish9.draw(gl, spritelist);
			
			fish10.sprite.eyeX = eyeX;
			fish10.sprite.eyeY = eyeY;
			fish10.sprite.eyeZ = eyeZ;
			fish10.sprite.centerX = centerX;
			fish10.sprite.centerY = centerY;
			fish10.sprite.centerZ = centerZ;
			fish10.draw(gl, spritelist);
			
			fish11.sprite.eyeX = eyeX;
			fish11.sprite.eyeY = eyeY;
			fish11.sprite.eyeZ = eyeZ;
			fish11.sprite.centerX = centerX;
			fish11.sprite.centerY = centerY;
			fish11.sprite.centerZ = centerZ;
			fish11.draw(gl, spritelist);
			
			fish12.sprite.eyeX = eyeX;
			fish12.sprite.eyeY = eyeY;
			fish12.sprite.eyeZ = eyeZ;
			fish12.sprite.centerX = centerX;
			fish12.sprite.centerY = centerY;
			fish12.sprite.centerZ = centerZ;
			fish12.draw(gl, spritelist);
			
			fish13.sprite.eyeX = eyeX;
			fish13.sprite.eyeY = eyeY;
			fish13.sprite.eyeZ = eyeZ;
			fish13.sprite.centerX = centerX;
			fish13.sprite.centerY = centerY;
			fish13.sprite.centerZ = centerZ;
			fish13.draw(gl, spritelist);
			
		    tmpString = Float.toString(fish5.angle);

	    	tmpFloat = simpleText.getTextWidth(tmpString);
	    	simpleText.x = 0;
	    	simpleText.y = 1;
	    	simpleText.z = -9;
	    	simpleText.rx = 0;
			
			gl.glShadeModel(GL11.GL_FLAT);
			// Sorting runs only after all fourteen objects and the background are queued, so the
			// whole frame is ordered together.
			spritelist.sort();
			spritelist.draw(gl);
		}

		// Runs after any of the three screens; only a touch whose posY is below 400 increases
		// thumbcnt.
		if(isTouched){
			isTouched = false;
			if(posY < 400)
				thumbcnt++;
		}
		
	}

	/**
	 * Stores the new size and sets a 45 degree perspective with near 1 and far 300, using
	 * width/height as the aspect, for example 1080/1920 = 0.5625.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

		screenwidth = width;
		screenheight = height;
		
		gl.glViewport(0, 0, width, height);

		gl.glMatrixMode(GL11.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, 45.0f, ((float)width / (float)height), 1f, 300.0f);

		gl.glMatrixMode(GL11.GL_MODELVIEW);
		gl.glLoadIdentity();
		
	}

	  /**
	   * Reads rows 0 through y+h-1 from the framebuffer, then keeps only rows y..y+h-1. It swaps
	   * the red and blue bytes and flips the rows so row 0 of the Bitmap is the top.
	   */
	  public static Bitmap SavePixels(int x, int y, int w, int h, GL10 gl)
	  {
	     // Holds y+h rows of w pixels because the read starts at row 0, not at y.
	     int b[]=new int[(y+h)*w];
	     int bt[]=new int[w*h];
	     IntBuffer ib=IntBuffer.wrap(b);
	     ib.position(0);
	     gl.glReadPixels(x, 0, w, y+h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, ib);

	     // Swap red and blue and flip the rows vertically
	     for(int i=y, k=0; i<y+h; i++, k++)
	     {
	        for(int j=0; j<w; j++)
	        {
	           int pix=b[i*w+j];
	           // Example: pix 0xFF112233 gives pb 0x11 and pr 0x330000, so pix1 is 0xFF332211;
	           // alpha and green keep their places.
	           int pb=(pix>>16)&0xff;
	           int pr=(pix<<16)&0x00ff0000;
	           int pix1=(pix&0xff00ff00) | pr | pb;
	           // GL rows start at the bottom and Bitmap rows at the top, so row y+k is written to
	           // row h-1-k.
	           bt[(h-k-1)*w+j]=pix1;
	        }
	     }

	     return Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
	  }

	    /**
	     * Builds the Bitmap with SavePixels and writes it as PNG; any open, flush or close failure
	     * is printed and the method returns normally.
	     */
	    public static void SavePNG(int x, int y, int w, int h, String name, GL10 gl) 
	    {
	        Bitmap bmp=SavePixels(x, y, w, h, gl);
	        FileOutputStream fos;
	        try {
	            fos = new FileOutputStream("/sdcard/"+name);
	            // PNG is lossless, so the quality value 70 does not change the output.
	            bmp.compress(Bitmap.CompressFormat.PNG, 70, fos);
	            try {
					fos.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
	            try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        }         
	    }
	  
}

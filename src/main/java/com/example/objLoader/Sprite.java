/*
 * Holds one drawable object's transform, camera, colour, light and texture-animation state, and
 * pushes all of it onto a TDModel each time it is drawn. Loading goes through an OBJParser that
 * the caller steps by hand: OBJParserInit, then OBJParserParseOBJ, then repeated OBJParserReadLine
 * until OBJParserIsFinished returns true, which also takes the finished model. Textures come from
 * a Textures object created on demand. When it holds several images, draw steps through them as an
 * animation and raises a flag that isAnimReady reads and clears. The angle and coordinate helpers
 * rotate the position into newx/newy/newz relative to the camera, for depth sorting.
 */
package com.example.objLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import javax.microedition.khronos.opengles.GL10;

public class Sprite implements Cloneable {
    public float x = 0.0f;
    public float y = 0.0f;
    public float z = 0.0f;
    public float newx = 0.0f;
    public float newy = 0.0f;
    public float newz = 0.0f;
    public float sx = 1.0f;
    public float sy = 1.0f;
    public float sz = 1.0f;
    public float eyeX = 0.0f;
    public float eyeY = 0.0f;
    public float eyeZ = 0.0f;
    public float centerX = 0.0f;
    public float centerY = 0.0f;
    public float centerZ = 0.0f;
    public float rx = 0.0f;
    public float ry = 0.0f;
    public float rz = 0.0f;
    public float red = 1.0f;
    public float green = 1.0f;
    public float blue = 1.0f;
    public float alpha = 1.0f;
    public float lightPosX = 0.0f;
    public float lightPosY = 0.0f;
    public float lightPosZ = 0.0f;
    public float lightDirX = 0.0f;
    public float lightDirY = 0.0f;
    public float lightDirZ = 0.0f;
    /**
     * Fractional frame index into textures; draw adds animTime after each frame. Example: animTime
     * 0.25 keeps each image for four draws.
     */
    public float animCnt = 0.0f;
    public float animTime = 1.0f;
    /**
     * When true, the animation holds its last image at the end instead of wrapping to the first.
     */
    boolean animOneShoot = false;
    /**
     * Raised by draw when the sequence end is reached; cleared by isAnimReady or retriggerAnim.
     */
    boolean animReady = false;
    public boolean lighting = true;
    /**
     * Only while true does draw pass red/green/blue to the model; otherwise the model keeps its
     * own material colour.
     */
    private boolean diffuseColorIsSet = false;
    private boolean blend = true;
    private int blend_src_factor = GL10.GL_SRC_ALPHA;
    private int blend_dst_factor = GL10.GL_ONE_MINUS_SRC_ALPHA;
    private float ax = 0.0f;
    private float ay = 0.0f;
    private float az = 0.0f;
    private float bx = 0.0f;
    private float by = 0.0f;
    private float bz = 0.0f;
    public float angleX = 0.0f;
    public float angleY = 0.0f;
    public float angleZ = 0.0f;
    private float tmpa;
    private float tmpo;
    
    OBJParser parser = null;
    public TDModel model = null;
    public Textures textures = null;
    

    /**
     * Copies the unrotated position, so sortNewCoords can be used without running the rotation.
     */
    public void toNewCoords() {
         newx = x;
         newy = y;
         newz = z;
    }
    
    public void OBJParserInit(Context context) {
        parser = new OBJParser(context);
    }
    
    public void OBJParserParseOBJ(String filename, boolean NormalsON, boolean CCW, boolean MIPMAP) {
        if (parser != null) {
            parser.parseOBJ(filename, NormalsON, CCW, MIPMAP);
        }
    }
    
    public long OBJParserGetFileSize() {
        long iRet = 0;
        if (parser != null) {
            iRet = parser.getFileSize();
        }
        return iRet;
    }

    public void OBJParserReadLine() {
        if (parser != null) {
            parser.readLine();
        }
    }
    
    /**
     * Returns true when no parser exists, so a polling loop still ends. The model is taken only
     * once the parser reports it is finished.
     */
    public boolean OBJParserIsFinished() {
        boolean bRet = true;
        if (parser != null) {
            if (parser.isFinished()) {
                model = parser.getTDModel();
            }
            bRet = parser.isFinished();
        }
        return bRet;
    }

    /**
     * Requires OBJParserInit first, because it reads parser without a null check.
     */
    public void OBJParserDone() {
        model = parser.getTDModel();
    }

    public long OBJParserGetFilePosition() {
        long iRet = 0;
        if (parser != null) {
            iRet = parser.getFilePosition();
        }
        return iRet;
    }

    public void initTextures(Context context) {
        textures = new Textures(context);
    }

    public void loadTexture(GL10 gl, Context context, String textureName, boolean MIPMAP, boolean REPEAT) {
        if (textures == null) {
            textures = new Textures(context);
        }
        textures.loadTexture(gl, textureName, MIPMAP, REPEAT);
    }

    public void loadTextureSequence(GL10 gl, Context context, String filename, String ext, boolean MIPMAP, boolean REPEAT) {
        if (textures == null) {
            textures = new Textures(context);
        }
        textures.loadTextureSequence(gl, filename, ext, MIPMAP, REPEAT);
    }

    public void deleteTexture(GL10 gl) {
        if (textures != null) {
            textures.deleteTextures(gl);
        }
    }

    public void setTDModel(TDModel model) {
        this.model = model;
    }
    public TDModel getTDModel() {
        return model;
    }
    
    public void setTextures(Textures textures) {
        this.textures = textures;
    }
    
    public void setAnimTime(float animTime) {
        this.animTime = animTime;
    }

    public void retriggerAnim() {
        animCnt = 0.0f;
        animReady = false;
    }

    public void setAnimOneShoot(boolean animOneShoot) {
        this.animOneShoot = animOneShoot;
    }

    /**
     * Read-and-clear, so each completed animation cycle is reported to one caller once.
     */
    public boolean isAnimReady() {
        boolean bRet = false;
        if (animReady){
            bRet = true;
            animReady = false;
        }
        return bRet;
    }

    public void enableLighting(boolean bit) {
        lighting = bit;
    }

    public void setDiffuseColor(float x, float y, float z) {
        red = x;
        green = y;
        blue = z;
        diffuseColorIsSet = true;
    }

    /**
     * Marks the current red/green/blue (white 1,1,1 by default) to be applied on the next draw.
     */
    public void setDiffuseColor() {
        diffuseColorIsSet = true;
    }

    public void enableBlend(boolean blend_on) {
        blend = blend_on;
    }
    
    public void setBlendFunc(int src_factor, int dst_factor) {
        blend_src_factor = src_factor;
        blend_dst_factor = dst_factor;
    }
    
    public void deleteTextures(GL10 gl) {
        if (textures != null) {
            textures.deleteTextures(gl);
        }
    }
    
    public void draw(GL10 gl) {
        if ( model != null ) {
            model.x = x;
            model.y = y;
            model.z = z;
            model.sx = sx;
            model.sy = sy;
            model.sz = sz;
            model.eyeX = eyeX;
            model.eyeY = eyeY;
            model.eyeZ = eyeZ;
            model.centerX = centerX;
            model.centerY = centerY;
            model.centerZ = centerZ;
            model.rx = rx;
            model.ry = ry;
            model.rz = rz;
            // setAlpha is called again after the optional setDiffuseColor, so alpha is the last
            // value applied to the model.
            model.setAlpha(alpha);

            if ( diffuseColorIsSet ) {
                model.setDiffuseColor( red, green, blue );
            }
            model.setAlpha( alpha );
    
            if (textures != null) {
                // Checked before use so the index stays within the sequence. Example: 3 images,
                // animTime 1: draws show 0, 1, 2; on the next draw animCnt is 3, so it wraps to 0
                // (or holds at 2 when one-shot) and animReady is set. Only material index 0
                // receives the frame's texture.
                if (animCnt >= textures.getSize()) {
                    if (animOneShoot) {
                        animCnt = textures.getSize()-1;
                    } else {
                        animCnt = 0;
                    }
                    animReady = true;
                }
                model.setMaterialIndexTextureID(0,
                                                textures.getIDByIndex((int) animCnt));
                animCnt += animTime;
            }
            
            // GL lighting and blend state is set on every draw because each sprite may differ, and
            // it stays as set for whatever is drawn next.
            if ( lighting ) {
                gl.glEnable(GL10.GL_LIGHTING);
                model.setLightPosition( lightPosX, lightPosY, lightPosZ );
                model.setLightDirection( lightDirX, lightDirY, lightDirZ );
            } else {
                gl.glDisable(GL10.GL_LIGHTING);
            }
            if ( blend ) {
                gl.glEnable(GL10.GL_BLEND);
                gl.glBlendFunc(blend_src_factor, blend_dst_factor);
            } else {
                gl.glDisable(GL10.GL_BLEND);
            }

            model.draw(gl);
        }
    }
    
    public void calcAll3D() {
        calcAnglesFromCamera();
        calcNew3DCoords();
    }

    /**
     * Turns the eye-to-center offset in the XZ plane into a Y angle. Example: eye (1,0,0), center
     * at the origin: atan2(1,0)=90, so angleY = 360-90 = 270. Eye (-1,0,0): atan2 gives -90, which
     * becomes 270 and then 90.
     */
    public void calcAnglesFromCamera() {
        // calculation angle around y axel, based on two vectors
        // angle is the angel between two vectors, 0..360
        tmpa = eyeX - centerX;
        tmpo = eyeZ - centerZ;
        // atan2 takes the X offset first, so the angle is measured from +Z toward +X, in -180..180
        // degrees.
        angleY = (float) (Math.atan2(tmpa, tmpo) * (180/Math.PI));
        // The two 180 steps add 360, moving -180..0 into 180..360 before the result is flipped.
        if (angleY < 0.0f) {
            angleY += 180.0f;
            angleY += 180.0f;
        }
        angleY = 360.0f - angleY;
    }

    /**
     * Rotates the position about Y, then X, then Z (degrees) into newx/newy/newz. Example: z=1,
     * x=0, angleY=90 with the other angles 0 gives newx=1 and newz≈0.
     */
    public void calcNew3DCoords() {
        // y
        ax = (float) (x * Math.cos(angleY*(Math.PI/180)) + z * Math.sin(angleY*(Math.PI/180)));
        ay = y;
        az = (float) (-x * Math.sin(angleY*(Math.PI/180)) + z * Math.cos(angleY*(Math.PI/180)));
        // x
        bx = ax;
        by = (float) (ay * Math.cos(angleX*(Math.PI/180)) - az * Math.sin(angleX*(Math.PI/180)));
        bz = (float) (ay * Math.sin(angleX*(Math.PI/180)) + az * Math.cos(angleX*(Math.PI/180)));
        // z
        newx = (float) (bx * Math.cos(angleZ*(Math.PI/180)) + by * Math.sin(angleZ*(Math.PI/180)));
        newy = (float) (-bx * Math.sin(angleZ*(Math.PI/180)) + by * Math.cos(angleZ*(Math.PI/180)));
        newz = bz;
    }

    public boolean loadTextureTrueAspect(GL10 gl, Context context, String filepath, float screenwidth, float screenheight, int size, float angle, boolean fillSquare, boolean fillScreen, boolean MIPMAP) {
        // Square size×size ARGB canvas; whatever the image does not cover stays transparent.
        Bitmap thumb = Bitmap.createBitmap( size, size, Bitmap.Config.ARGB_8888 );
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads outWidth/outHeight, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);
        options.inJustDecodeBounds = false;
        final float inWidth = options.outWidth;
        final float inHeight = options.outHeight;
        float newWidth = 0;
        float newHeight = 0;
        float scaleFactor = 1.0f;
        Bitmap bmp = null;
    
        // If the size can't be read, bmp stays null: the blank thumb is still uploaded, and false
        // is returned.
        if (inWidth > 0 && inHeight > 0) {
            rz = 0.0f;
            // Only 90 and 270 rotate the sprite; any other angle leaves rz at 0.
            if (angle == 90.0f) rz = -90.0f;
            if (angle == 270.0f) rz = -270.0f;
            // Scale down to maximum side size
            if (inWidth > inHeight) {
                scaleFactor = inHeight/inWidth;
                newWidth = size;
                newHeight = size*scaleFactor;
            } else {
                scaleFactor = inWidth/inHeight;
                newHeight = size;
                newWidth = size*scaleFactor;
            }
            // Decodes at a reduced scale close to the target size. Example: a 4000x3000 image and
            // size 512: scaleFactor 0.75, target 512x384, both ratios are 7.8125, truncated to
            // inSampleSize 7.
            options.inSampleSize = (int) Math.max( inWidth / newWidth, inHeight / newHeight);
            
            bmp = BitmapFactory.decodeFile(filepath, options);
    
            // fillSquare stretches to the full square and ignores aspect. fillScreen then replaces
            // the size with the screen's aspect, swapping the axes when the image is turned 90 or
            // 270.
            if (fillSquare) {
                newWidth = size;
                newHeight = size;
            }
            if (fillScreen) {
                if (angle == 90.0f || angle == 270.0f) {
                    if (screenwidth > screenheight) {
                        scaleFactor = screenheight/screenwidth;
                        newWidth = size*scaleFactor;
                        newHeight = size;
                    } else {
                        scaleFactor = screenwidth/screenheight;
                        newHeight = size*scaleFactor;
                        newWidth = size;
                    }
                } else {
                    if (screenwidth > screenheight) {
                        scaleFactor = screenheight/screenwidth;
                        newWidth = size;
                        newHeight = size*scaleFactor;
                    } else {
                        scaleFactor = screenwidth/screenheight;
                        newHeight = size;
                        newWidth = size*scaleFactor;
                    }
                }
            }
        }
   
        if ( bmp != null ) {
            Bitmap bmpo = Bitmap.createScaledBitmap( bmp, (int) newWidth, (int) newHeight, true );
            Canvas canvas = new Canvas(thumb);
            Paint paint = new Paint();
            // Centres the image on the thumb. Example: a 512x384 image leaves (512-384)/2 = 64
            // pixels above and below.
            canvas.drawBitmap(bmpo, (size-newWidth)/2.0f, (size-newHeight)/2.0f, paint);
            bmp.recycle();
            bmpo.recycle();
        }

        // Existing GL textures are deleted first, so afterwards the sprite holds only this
        // texture.
        if (textures != null) {
            textures.deleteTextures(gl);
        }
        if (textures == null) {
            textures = new Textures(context);
        }
        textures.loadTextureFromBitmap(gl, thumb, MIPMAP, false);
        
        return (bmp != null ? true : false);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
}

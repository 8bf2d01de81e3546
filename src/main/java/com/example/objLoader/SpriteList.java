/*
 * Keeps a fixed pool of 100 pre-allocated Sprite slots, of which the first nrOfSprites are live,
 * and orders and draws them. clearList and add refill the live range; calcNew3Dcoords fills each
 * live sprite's newx/newy/newz; sort or sortNewCoords orders them by depth; draw renders them in
 * list order, so the sort decides the draw order.
 */
package com.example.objLoader;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class SpriteList {
    private Rotation3D rotation3D1 = new Rotation3D();
   
    private int i = 0;
    private int maxNrOfSprites = 100;
    private int nrOfSprites = 0;
    private float angleY1;
    private float tmpa;
    private float tmpo;
    
    private Sprite sprite1 = null;
    private Sprite sprite2 = null;
   
    private boolean swapped = false;

    private Vector<Sprite> spriteList = new Vector<Sprite>();

    public SpriteList() {
        // allocate new sprites
        for (int i=0; i<maxNrOfSprites; i++) {
            spriteList.add( new Sprite() );
        }
    }

    /**
     * Overwrites the slot at the live count. Because the vector has exactly 100 elements, an add
     * when 100 are already live makes Vector.set throw ArrayIndexOutOfBoundsException.
     */
    public void add(Sprite sprite) {
        spriteList.set(nrOfSprites, sprite);
        nrOfSprites++;
    }

    /**
     * Bubble sort by ascending z that repeats passes until none swaps. Only strictly greater
     * values swap, so equal z keeps its order. Example: z 3,1,2 becomes 1,2,3, and the lowest z is
     * drawn first.
     */
    public void sort() {
        swapped = true;
        while (swapped) {
            swapped = false;
            for (i=0; i<nrOfSprites-1; i++) {
                sprite1 = spriteList.get(i+0);
                sprite2 = spriteList.get(i+1);
                
                if (sprite1.z > sprite2.z) {
                    spriteList.set(i+0,sprite2);
                    spriteList.set(i+1,sprite1);
                    swapped = true;
                }
            }
        }
    }
   
    public void sortNewCoords() {
        swapped = true;
        while (swapped) {
            swapped = false;
            for (i=0; i<nrOfSprites-1; i++) {
                sprite1 = spriteList.get(i+0);
                sprite2 = spriteList.get(i+1);
                
                if (sprite1.newz > sprite2.newz) {
                spriteList.set(i+0,sprite2);
                spriteList.set(i+1,sprite1);
                swapped = true;
                }
            }
        }
    }

    /**
     * Uses the same camera-angle formula as Sprite.calcAnglesFromCamera, but sets only angleY.
     * rotation3D1's X and Z angles stay 0, so each position is rotated about Y alone.
     */
    public void calcNew3Dcoords() {
        for (i=0; i<nrOfSprites; i++) {
            sprite1 = spriteList.get(i+0);

            // calculation angle around y axel, based on two vectors
            // angle is the angel between two vectors, 0..360
            tmpa = sprite1.eyeX - sprite1.centerX;
            tmpo = sprite1.eyeZ - sprite1.centerZ;
            angleY1 = (float) (Math.atan2(tmpa, tmpo) * (180/Math.PI));
            if (angleY1 < 0) {
                angleY1 += 180;
                angleY1 += 180;
            }
            angleY1 = 360 - angleY1;
            
            rotation3D1.x = sprite1.x;
            rotation3D1.y = sprite1.y;
            rotation3D1.z = sprite1.z;
            rotation3D1.angleY = angleY1;
            rotation3D1.calc();
            sprite1.newx = rotation3D1.newx;
            sprite1.newy = rotation3D1.newy;
            sprite1.newz = rotation3D1.newz;
        }
    }

    /**
     * Only resets the count; the old sprite objects stay in their slots until add overwrites them.
     */
    public void clearList() {
        nrOfSprites = 0;
    }
    
    public void draw(GL10 gl) {
        for (i=0; i<nrOfSprites; i++) {
            // Resets the current matrix before each sprite, so one sprite's transform does not
            // build on the previous one's.
            gl.glLoadIdentity();
            spriteList.get(i).draw(gl);
        }
    }
}

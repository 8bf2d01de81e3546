package com.example.objLoader;

public class Rotation3D {
    private float ax = 0.0f;
    private float ay = 0.0f;
    private float az = 0.0f;
    private float bx = 0.0f;
    private float by = 0.0f;
    private float bz = 0.0f;

    public float newx = 0.0f;
    public float newy = 0.0f;
    public float newz = 0.0f;
    public float angleX = 0.0f;
    public float angleY = 0.0f;
    public float angleZ = 0.0f;
    public float x = 0.0f;
    public float y = 0.0f;
    public float z = 0.0f;

    /**
     * Rotates (x, y, z) by angles in degrees, first about Y, then X, then Z. The order matters
     * because rotations don't commute. Example: x=1, z=0, angleY=90 gives ax≈0 and az=-1.
     */
    public void calc() {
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
}

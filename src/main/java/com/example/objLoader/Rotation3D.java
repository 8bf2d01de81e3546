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
     * because rotations don't commute. 0.017453292519943295 is π/180. Example: x=1, z=0, angleY=90
     * gives ax≈0 and az=-1.
     */
    public void calc() {
        // y
        ax = (float) (x * Math.cos(angleY*0.017453292519943295) + z * Math.sin(angleY*0.017453292519943295));
        ay = y;
        az = (float) (-x * Math.sin(angleY*0.017453292519943295) + z * Math.cos(angleY*0.017453292519943295));
        // x
        bx = ax;
        by = (float) (ay * Math.cos(angleX*0.017453292519943295) - az * Math.sin(angleX*0.017453292519943295));
        bz = (float) (ay * Math.sin(angleX*0.017453292519943295) + az * Math.cos(angleX*0.017453292519943295));
        // z
        newx = (float) (bx * Math.cos(angleZ*0.017453292519943295) + by * Math.sin(angleZ*0.017453292519943295));
        newy = (float) (-bx * Math.sin(angleZ*0.017453292519943295) + by * Math.cos(angleZ*0.017453292519943295));
        newz = bz;


    }
}

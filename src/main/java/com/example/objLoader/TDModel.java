package com.example.objLoader;

import android.opengl.GLU;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * A parsed model: its parts, one per material in use, and the materials in the order the parts
 * first use them. draw looks from eye to center, where a caller set them apart, then places,
 * turns and scales the model.
 */
public class TDModel {
    public float x = 0.0f;
    public float y = 0.0f;
    public float z = 0.0f;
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

    Vector<TDModelPart> parts = new Vector<TDModelPart>();
    Vector<Material> materials = new Vector<Material>();

    // Light 0, as GL has it by default until set.
    private float[] lightPosition = { 0.0f, 0.0f, 1.0f, 0.0f };
    private float[] lightDirection = { 0.0f, 0.0f, -1.0f };

    void addPart(TDModelPart part) {
        parts.add(part);
        if (!materials.contains(part.material)) {
            materials.add(part.material);
        }
    }

    public Vector<TDModelPart> getParts() {
        return parts;
    }

    public void setAlpha(float alpha) {
        for (Material material : materials) {
            material.setAlpha(alpha);
        }
    }

    public void setDiffuseColor(float red, float green, float blue) {
        for (Material material : materials) {
            material.setDiffuseColor(red, green, blue);
        }
    }

    public void setMaterialIndexTextureID(int index, int id) {
        materials.get(index).setTextureID(id);
    }

    public void setLightPosition(float x, float y, float z) {
        lightPosition = new float[] { x, y, z, 1.0f };
    }

    public void setLightDirection(float x, float y, float z) {
        lightDirection = new float[] { x, y, z };
    }

    public void draw(GL10 gl) {
        gl.glPushMatrix();
        // With no camera set, eye and center are one point and the view stays as it is.
        if (eyeX != centerX || eyeY != centerY || eyeZ != centerZ) {
            GLU.gluLookAt(gl, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, 0.0f, 1.0f, 0.0f);
        }
        gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, lightPosition, 0);
        gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPOT_DIRECTION, lightDirection, 0);
        gl.glTranslatef(x, y, z);
        gl.glRotatef(rx, 1.0f, 0.0f, 0.0f);
        gl.glRotatef(ry, 0.0f, 1.0f, 0.0f);
        gl.glRotatef(rz, 0.0f, 0.0f, 1.0f);
        gl.glScalef(sx, sy, sz);
        for (TDModelPart part : parts) {
            part.draw(gl);
        }
        gl.glPopMatrix();
    }
}

/*
 * Holds one material's lighting colours, alpha, shininess, illumination model and texture binding.
 * Each colour is kept twice: as a four-float RGBA array and as a direct, native-order FloatBuffer
 * of the same four floats, the form GL calls take. Every colour setter writes the array, copies it
 * into the buffer and rewinds the buffer to position 0, so a reader starts at red. The texture id
 * remembers the first id ever assigned, so later swaps can be undone.
 */
package com.example.objLoader;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Material {
    String name;              // name of the Material
    int illum;                // illumination model

    float[] ambientColor = new float[4];
    float[] diffuseColor = new float[4];
    float[] specularColor = new float[4];
    float alpha = 1.0f;
    float shine = 50.0f;
    String textureFile = null;
    int mTextureId = -1;
    /**
     * First id passed to setTextureID; resetToOrginalTexture copies it back into mTextureId.
     */
    int mTextureIdOrginal = -1;
    boolean firstTime = true;
    /**
     * Turned on by setTextureFile to mark that a texture file name has been given.
     */
    boolean isToLoadTexture = false;

    FloatBuffer materialDiffuseBuffer;
    FloatBuffer materialAmbientBuffer;
    FloatBuffer materialSpecularBuffer;

    public Material(String name) {
        // 4*4 bytes is four floats of four bytes each; native byte order lets GL read the floats
        // directly.
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(4*4);
        byteBuf.order(ByteOrder.nativeOrder());
        materialDiffuseBuffer = byteBuf.asFloatBuffer();
        materialDiffuseBuffer.put(diffuseColor);
        ((Buffer) materialDiffuseBuffer).position(0);

        byteBuf = ByteBuffer.allocateDirect(4*4);
        byteBuf.order(ByteOrder.nativeOrder());
        materialAmbientBuffer = byteBuf.asFloatBuffer();
        materialAmbientBuffer.put(ambientColor);
        ((Buffer) materialAmbientBuffer).position(0);

        byteBuf = ByteBuffer.allocateDirect(4*4);
        byteBuf.order(ByteOrder.nativeOrder());
        materialSpecularBuffer = byteBuf.asFloatBuffer();
        materialSpecularBuffer.put(specularColor);
        ((Buffer) materialSpecularBuffer).position(0);

        this.name = name;
        diffuseColor[3] = 1.0f;	// full opacity
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public int getTexureId() {
        return mTextureId;
    }
        
    public float[] getAmbientColor() {
        return ambientColor;
    }

    public FloatBuffer getAmbientColorBuffer() {
        return materialAmbientBuffer;
    }

    public void setAmbientColor(float x, float y, float z) {
        // Ambient gets a fresh array, so an array fetched earlier through getAmbientColor no
        // longer follows the material; the diffuse and specular setters write in place instead.
        ambientColor = new float[4];
        ambientColor[0] = x;
        ambientColor[1] = y;
        ambientColor[2] = z;
        ambientColor[3] = 1.0f;
        ((Buffer) materialAmbientBuffer).position(0);
        materialAmbientBuffer.put(ambientColor);
        ((Buffer) materialAmbientBuffer).position(0);
    }

    public float[] getDiffuseColor() {
        return diffuseColor;
    }

    public FloatBuffer getDiffuseColorBuffer() {
        return materialDiffuseBuffer;
    }

    /**
     * Index 3 (alpha) is left as it is, so setAlpha and setDiffuseColor can be called in either
     * order.
     */
    public void setDiffuseColor(float x, float y, float z) {
        diffuseColor[0] = x;
        diffuseColor[1] = y;
        diffuseColor[2] = z;
        ((Buffer) materialDiffuseBuffer).position(0);
        materialDiffuseBuffer.put(diffuseColor);
        ((Buffer) materialDiffuseBuffer).position(0);
    }

    public float[] getSpecularColor() {
        return specularColor;
    }

    public FloatBuffer getSpecularColorBuffer() {
        return materialSpecularBuffer;
    }

    public void setSpecularColor(float x, float y, float z) {
        specularColor[0] = x;
        specularColor[1] = y;
        specularColor[2] = z;
        specularColor[3] = 1.0f;
        ((Buffer) materialSpecularBuffer).position(0);
        materialSpecularBuffer.put(specularColor);
        ((Buffer) materialSpecularBuffer).position(0);
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // Alpha is kept twice: in alpha for getAlpha, and as diffuse index 3, which is the copy
        // that reaches the diffuse buffer.
        diffuseColor[3] = alpha;
        ((Buffer) materialDiffuseBuffer).position(0);
        materialDiffuseBuffer.put(diffuseColor);
        ((Buffer) materialDiffuseBuffer).position(0);
    }

    public float getShine() {
        return shine;
    }

    public void setShine(float shine) {
        this.shine = shine;
    }

    public int getIllum() {
        return illum;
    }

    public void setIllum(int illum) {
        this.illum = illum;
    }

    public String getTextureFile() {
        return textureFile;
    }

    public void setTextureFile(String textureFile) {
        this.textureFile = textureFile;
        isToLoadTexture = true;
    }

    /**
     * The first call fixes both the current and the original id; later calls change only the
     * current one. Example: setTextureID(5) then setTextureID(9) leaves current 9 and original 5,
     * and resetToOrginalTexture brings back 5.
     */
    public void setTextureID(int id) {
        if (firstTime == true) {
            mTextureId = id;
            mTextureIdOrginal = id;
            firstTime = false;
        } else {
            mTextureId = id;
        }
    }

    public void resetToOrginalTexture() {
        mTextureId = mTextureIdOrginal;
    }

    @Override
    public String toString()
    {
        return "";
    }
}

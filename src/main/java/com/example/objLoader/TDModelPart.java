/*
 * Holds one material's corner data as OBJParser fills it: the position, normal, texture and index
 * vectors grow while the file is read, and buildBuffers turns them into direct buffers once, at
 * the end of the file. TDModel.draw then calls draw for each part. draw reads only those buffers,
 * so buildBuffers must run before the first draw. Parts that use the same material share one
 * Material object, so a texture loaded for one part is reused by the others.
 */
package com.example.objLoader;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * The faces of one material, as triangles of indices into the part's own face corners. Each
 * corner has a position and, where the file gives them, a normal and a texture coordinate.
 */
public class TDModelPart {
    Material material;
    private Context context;
    private boolean MIPMAP;

    /**
     * Three floats per corner, added the first time OBJParser meets that corner's text; normals
     * also hold three per corner and texCoords two.
     */
    Vector<Float> vertices = new Vector<Float>();
    Vector<Float> normals = new Vector<Float>();
    Vector<Float> texCoords = new Vector<Float>();
    Vector<Short> indices = new Vector<Short>();

    private FloatBuffer vertexBuffer;
    private FloatBuffer normalBuffer;
    private FloatBuffer texCoordBuffer;
    private ShortBuffer indexBuffer;

    TDModelPart(Material material, Context context, boolean MIPMAP) {
        this.material = material;
        this.context = context;
        this.MIPMAP = MIPMAP;
    }

    public Material getMaterial() {
        return material;
    }

    /**
     * Normals and texture coordinates are used only when every corner has one.
     */
    void buildBuffers() {
        // For example, a quad whose four corners all have normals and texture coordinates has 12
        // position floats, 12 normal floats and 8 texture floats. If only two of those corners had
        // texture coordinates there would be 4 texture floats, not 8, so the texture buffer would
        // be left null and the part drawn untextured.
        int corners = vertices.size() / 3;
        vertexBuffer = toBuffer(vertices);
        normalBuffer = normals.size() == corners * 3 ? toBuffer(normals) : null;
        texCoordBuffer = texCoords.size() == corners * 2 ? toBuffer(texCoords) : null;
        // Two bytes per short, in native byte order because GL reads this memory directly.
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(indices.size() * 2);
        byteBuf.order(ByteOrder.nativeOrder());
        indexBuffer = byteBuf.asShortBuffer();
        for (Short index : indices) {
            indexBuffer.put(index);
        }
        // Each put moved the position forward, so it is reset to 0 so that GL reads from the first
        // index.
        indexBuffer.position(0);
    }

    private static FloatBuffer toBuffer(Vector<Float> values) {
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(values.size() * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        FloatBuffer buffer = byteBuf.asFloatBuffer();
        for (Float value : values) {
            buffer.put(value);
        }
        buffer.position(0);
        return buffer;
    }

    /**
     * A texture file that the material names loads once, here on the GL thread.
     */
    void draw(GL10 gl) {
        // The flag is cleared once the texture is loaded, so later frames, and other parts that
        // share this material, reuse the same texture id.
        if (material.isToLoadTexture) {
            Texture texture = new Texture(context);
            texture.loadTexture(gl, material.textureFile, MIPMAP);
            material.setTextureID(texture.getID());
            material.isToLoadTexture = false;
        }

        float[] diffuse = material.getDiffuseColor();
        gl.glColor4f(diffuse[0], diffuse[1], diffuse[2], diffuse[3]);
        gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, material.getAmbientColorBuffer());
        gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, material.getDiffuseColorBuffer());
        gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, material.getSpecularColorBuffer());
        gl.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, material.getShine());

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        if (normalBuffer != null) {
            gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
            gl.glNormalPointer(GL10.GL_FLOAT, 0, normalBuffer);
        }
        // A texture id of -1 means no texture, and it is bound only when every corner has a
        // coordinate for it.
        if (material.getTexureId() != -1 && texCoordBuffer != null) {
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, material.getTexureId());
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        }

        // The count is the number of indices, not triangles: a quad split into two triangles gives
        // 6.
        gl.glDrawElements(GL10.GL_TRIANGLES, indices.size(), GL10.GL_UNSIGNED_SHORT, indexBuffer);

        // Every array and the texture are switched off after drawing, so the next part does not
        // read this part's pointers.
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }
}

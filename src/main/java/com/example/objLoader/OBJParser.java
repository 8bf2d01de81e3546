package com.example.objLoader;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Vector;

/**
 * Reads a Wavefront .obj asset one line at a time, so a caller can show progress: positions,
 * texture coordinates, normals, faces of three or more corners, and the materials of its .mtl
 * library. It makes no GL call; the parts load their textures when first drawn.
 */
public class OBJParser {
    private Context context;
    private InputStream in = null;
    private long fileSize = 0;
    private long filePosition = 0;
    private boolean finished = true;
    private boolean NormalsON;
    private boolean CCW;
    private boolean MIPMAP;

    private Vector<Float> v = new Vector<Float>();
    private Vector<Float> vt = new Vector<Float>();
    private Vector<Float> vn = new Vector<Float>();
    private Vector<Material> materials = new Vector<Material>();
    private TDModel model = new TDModel();
    private TDModelPart part = null;
    // The part's corners by their v/vt/vn text, so a corner that faces share is stored once.
    private HashMap<String, Short> corners = new HashMap<String, Short>();

    public OBJParser(Context context) {
        this.context = context;
    }

    /**
     * Opens the asset; readLine then reads it. NormalsON uses the file's normals, CCW keeps the
     * faces' winding (false reverses it), MIPMAP loads the materials' textures with mipmaps.
     */
    public void parseOBJ(String file, boolean NormalsON, boolean CCW, boolean MIPMAP) {
        this.NormalsON = NormalsON;
        this.CCW = CCW;
        this.MIPMAP = MIPMAP;
        v.clear();
        vt.clear();
        vn.clear();
        materials.clear();
        model = new TDModel();
        part = null;
        filePosition = 0;
        try {
            in = new BufferedInputStream(context.getAssets().open(file));
            fileSize = in.available();
            finished = false;
        } catch (IOException e) {
            e.printStackTrace();
            fileSize = 0;
            finished = true;
        }
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getFilePosition() {
        return filePosition;
    }

    public boolean isFinished() {
        return finished;
    }

    public TDModel getTDModel() {
        return model;
    }

    /**
     * Reads and handles one line. At the end of the file the parts get their buffers and the
     * parse is finished.
     */
    public void readLine() {
        if (finished) {
            return;
        }
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c = -1;
        try {
            while ((c = in.read()) != -1) {
                filePosition++;
                if (c == '\n') {
                    break;
                }
                line.write(c);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        parseLine(new String(line.toByteArray(), StandardCharsets.UTF_8).trim());
        if (c == -1) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            for (TDModelPart p : model.parts) {
                p.buildBuffers();
            }
            finished = true;
        }
    }

    private void parseLine(String line) {
        String[] t = line.split("\\s+");
        if (t[0].equals("v") || t[0].equals("vn")) {
            Vector<Float> list = t[0].equals("v") ? v : vn;
            list.add(Float.parseFloat(t[1]));
            list.add(Float.parseFloat(t[2]));
            list.add(Float.parseFloat(t[3]));
        } else if (t[0].equals("vt")) {
            vt.add(Float.parseFloat(t[1]));
            // Bitmaps, and so textures, start at the top; .obj texture coordinates at the bottom.
            vt.add(1.0f - Float.parseFloat(t[2]));
        } else if (t[0].equals("f")) {
            parseFace(t);
        } else if (t[0].equals("mtllib")) {
            loadMaterials(line.substring(7).trim());
        } else if (t[0].equals("usemtl")) {
            startPart(findMaterial(line.substring(7).trim()));
        }
    }

    /**
     * Splits a face of n corners into the triangles (0, i, i+1), each turned the other way
     * round when CCW is false.
     */
    private void parseFace(String[] t) {
        if (part == null) {
            startPart(findMaterial("default"));
        }
        short[] face = new short[t.length - 1];
        for (int i = 0; i < face.length; i++) {
            face[i] = corner(t[i + 1]);
        }
        for (int i = 1; i < face.length - 1; i++) {
            part.indices.add(face[0]);
            part.indices.add(face[CCW ? i : i + 1]);
            part.indices.add(face[CCW ? i + 1 : i]);
        }
    }

    /**
     * A corner written as v, v/vt, v//vn or v/vt/vn, with 1-based indices.
     */
    private short corner(String token) {
        Short index = corners.get(token);
        if (index == null) {
            String[] i = token.split("/");
            int p = (Integer.parseInt(i[0]) - 1) * 3;
            part.vertices.add(v.get(p));
            part.vertices.add(v.get(p + 1));
            part.vertices.add(v.get(p + 2));
            if (i.length > 1 && i[1].length() > 0) {
                int q = (Integer.parseInt(i[1]) - 1) * 2;
                part.texCoords.add(vt.get(q));
                part.texCoords.add(vt.get(q + 1));
            }
            if (NormalsON && i.length > 2) {
                int n = (Integer.parseInt(i[2]) - 1) * 3;
                part.normals.add(vn.get(n));
                part.normals.add(vn.get(n + 1));
                part.normals.add(vn.get(n + 2));
            }
            index = (short) corners.size();
            corners.put(token, index);
        }
        return index;
    }

    private void startPart(Material material) {
        part = new TDModelPart(material, context, MIPMAP);
        corners.clear();
        model.addPart(part);
    }

    /**
     * A material of the library, or a plain white one where the library has none of that name.
     */
    private Material findMaterial(String name) {
        for (Material material : materials) {
            if (material.getName().equals(name)) {
                return material;
            }
        }
        Material material = new Material(name);
        material.setDiffuseColor(1.0f, 1.0f, 1.0f);
        return material;
    }

    /**
     * Reads a .mtl asset: newmtl, Ka, Kd, Ks, Ns, d, illum and map_Kd.
     */
    private void loadMaterials(String file) {
        Material material = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(file), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] t = line.trim().split("\\s+");
                if (t[0].equals("newmtl")) {
                    material = new Material(t[1]);
                    materials.add(material);
                } else if (t[0].equals("Ka")) {
                    material.setAmbientColor(Float.parseFloat(t[1]), Float.parseFloat(t[2]), Float.parseFloat(t[3]));
                } else if (t[0].equals("Kd")) {
                    material.setDiffuseColor(Float.parseFloat(t[1]), Float.parseFloat(t[2]), Float.parseFloat(t[3]));
                } else if (t[0].equals("Ks")) {
                    material.setSpecularColor(Float.parseFloat(t[1]), Float.parseFloat(t[2]), Float.parseFloat(t[3]));
                } else if (t[0].equals("Ns")) {
                    material.setShine(Float.parseFloat(t[1]));
                } else if (t[0].equals("d")) {
                    material.setAlpha(Float.parseFloat(t[1]));
                } else if (t[0].equals("illum")) {
                    material.setIllum(Integer.parseInt(t[1]));
                } else if (t[0].equals("map_Kd")) {
                    material.setTextureFile(t[t.length - 1]);
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

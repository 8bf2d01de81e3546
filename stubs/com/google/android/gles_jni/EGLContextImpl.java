/*
 * Stand-in for the device's EGL context class, which EGL10 makes for its EGL_NO_CONTEXT: the
 * real one loads the GPU's native GL library. This one is only that constant, with no GL; the
 * contexts that draw come from the stand-in javax.microedition.khronos.egl.EGLContext.getEGL().
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}

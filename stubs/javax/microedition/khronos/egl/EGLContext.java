/*
 * Stand-in for the device's EGL and GPU, which android-all's EGLContext.getEGL() reaches through
 * native libraries that only a device has. The test class path puts this class before
 * android-all's. getEGL() gives an EGL10 with one display, config, window surface and context;
 * a context's GL10/GL11 draws nothing: it hands out texture names from glGenTextures and counts
 * the draw calls (glDrawElements, glDrawArrays) of each frame, a frame ending at eglSwapBuffers.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL11;

public abstract class EGLContext {

    /** Frames swapped so far, the draw calls of the last of them, and those of each. */
    public static volatile int frames = 0;
    public static volatile int lastFrameDrawCalls = 0;
    public static final List<Integer> frameDrawCalls = new CopyOnWriteArrayList<Integer>();

    private static int drawCalls = 0;
    private static int textureNames = 0;

    private static final EGLDisplay DISPLAY = new EGLDisplay() {};
    private static final EGLConfig CONFIG = new EGLConfig() {};
    private static final EGLSurface SURFACE = new EGLSurface() {};

    private static final GL GL = (GL) proxy(GL11.class, (proxy, method, args) -> {
        String name = method.getName();
        if (name.equals("glGenTextures") && args[1] instanceof int[]) {
            int[] textures = (int[]) args[1];
            for (int i = 0; i < (Integer) args[0]; i++) {
                textures[(Integer) args[2] + i] = ++textureNames;
            }
        } else if (name.equals("glDrawElements") || name.equals("glDrawArrays")) {
            drawCalls++;
        }
        return zero(method.getReturnType());
    });

    private static final EGL EGL = (EGL) proxy(EGL10.class, (proxy, method, args) -> {
        switch (method.getName()) {
            case "eglGetDisplay":
                return DISPLAY;
            case "eglChooseConfig":
                if (args[2] != null && (Integer) args[3] > 0) {
                    ((EGLConfig[]) args[2])[0] = CONFIG;
                }
                ((int[]) args[4])[0] = 1;
                return true;
            case "eglCreateContext":
                return new EGLContext() {
                    public GL getGL() {
                        return GL;
                    }
                };
            case "eglCreateWindowSurface":
            case "eglCreatePbufferSurface":
                return SURFACE;
            case "eglSwapBuffers":
                lastFrameDrawCalls = drawCalls;
                frameDrawCalls.add(drawCalls);
                drawCalls = 0;
                frames++;
                return true;
            case "eglGetError":
                return EGL10.EGL_SUCCESS;
            default:
                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        }
    });

    public static EGL getEGL() {
        return EGL;
    }

    public abstract GL getGL();

    private static Object proxy(Class<?> type, InvocationHandler handler) {
        return Proxy.newProxyInstance(EGLContext.class.getClassLoader(), new Class<?>[] { type }, handler);
    }

    private static Object zero(Class<?> type) {
        return type == boolean.class ? Boolean.FALSE : type == int.class ? (Object) 0 : null;
    }
}

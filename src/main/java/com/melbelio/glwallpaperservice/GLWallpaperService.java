package com.melbelio.glwallpaperservice;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A wallpaper service whose engines draw with OpenGL ES on a render thread of their own;
 * onCreateEngine gives a GLEngine with its renderer set.
 */
public abstract class GLWallpaperService extends WallpaperService {

	/**
	 * Called on the render thread, as GLSurfaceView.Renderer is.
	 */
	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);
	}

	/**
	 * Hands the engine's surface, its size and its visibility to a GLThread that setRenderer
	 * starts; onDestroy ends that thread.
	 */
	public class GLEngine extends Engine {

		GLThread glThread;

		public void setRenderer(Renderer renderer) {
			glThread = new GLThread(renderer, new DefaultConfigChooser(), new DefaultContextFactory());
			glThread.start();
		}

		/**
		 * GLSurfaceView.RENDERMODE_CONTINUOUSLY or RENDERMODE_WHEN_DIRTY; call after setRenderer.
		 */
		public void setRenderMode(int renderMode) {
			glThread.setRenderMode(renderMode);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			glThread.surfaceCreated(holder);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			glThread.onWindowResize(width, height);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			glThread.surfaceDestroyed();
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			glThread.setVisible(visible);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			glThread.requestExitAndWait();
		}
	}

	/**
	 * A config with a depth buffer, since renderers turn on depth testing.
	 */
	static class DefaultConfigChooser implements EGLConfigChooser {
		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
			EGLConfig[] configs = new EGLConfig[1];
			int[] count = new int[1];
			egl.eglChooseConfig(display, new int[] { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE }, configs, 1, count);
			if (count[0] < 1) {
				throw new IllegalArgumentException("No EGL config with a depth buffer");
			}
			return configs[0];
		}
	}

	static class DefaultContextFactory implements EGLContextFactory {
		public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
			return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, null);
		}

		public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
			egl.eglDestroyContext(display, context);
		}
	}

	/**
	 * Draws while the engine has a surface of known size and is visible: frame after frame, or
	 * in RENDERMODE_WHEN_DIRTY once after each change of the surface. The EGL display, context
	 * and surface are made for a new surface and released when it goes or the thread ends.
	 */
	static class GLThread extends Thread {

		private final Renderer renderer;
		private final EGLConfigChooser configChooser;
		private final EGLContextFactory contextFactory;

		private EGL10 egl;
		private EGLDisplay display;
		private EGLContext context;
		private EGLSurface surface;
		private GL10 gl;

		// Guarded by this.
		private SurfaceHolder holder;
		private boolean hasEglSurface;
		private boolean visible;
		private boolean dirty;
		private boolean sizeChanged;
		private boolean done;
		private int width;
		private int height;
		private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

		GLThread(Renderer renderer, EGLConfigChooser configChooser, EGLContextFactory contextFactory) {
			super("GLThread");
			this.renderer = renderer;
			this.configChooser = configChooser;
			this.contextFactory = contextFactory;
		}

		@Override
		public void run() {
			try {
				while (true) {
					SurfaceHolder target;
					boolean resize;
					int w;
					int h;
					synchronized (this) {
						while (!done && (holder != null || !hasEglSurface) && !readyToDraw()) {
							wait();
						}
						if (done) {
							return;
						}
						target = holder;
						resize = sizeChanged;
						w = width;
						h = height;
						sizeChanged = false;
						dirty = false;
					}
					if (target == null) {
						finish();
						continue;
					}
					if (surface == null) {
						start(target);
						resize = true;
					}
					if (resize) {
						renderer.onSurfaceChanged(gl, w, h);
					}
					renderer.onDrawFrame(gl);
					egl.eglSwapBuffers(display, surface);
				}
			} catch (InterruptedException e) {
				// Ends the thread like requestExitAndWait.
			} finally {
				finish();
			}
		}

		private boolean readyToDraw() {
			return holder != null && visible && width > 0 && height > 0
					&& (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY || dirty);
		}

		private void start(SurfaceHolder target) {
			egl = (EGL10) EGLContext.getEGL();
			display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			egl.eglInitialize(display, new int[2]);
			EGLConfig config = configChooser.chooseConfig(egl, display);
			context = contextFactory.createContext(egl, display, config);
			surface = egl.eglCreateWindowSurface(display, config, target, null);
			egl.eglMakeCurrent(display, surface, surface, context);
			gl = (GL10) context.getGL();
			synchronized (this) {
				hasEglSurface = true;
			}
			renderer.onSurfaceCreated(gl, config);
		}

		private void finish() {
			if (surface != null) {
				egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				egl.eglDestroySurface(display, surface);
				contextFactory.destroyContext(egl, display, context);
				egl.eglTerminate(display);
				surface = null;
			}
			synchronized (this) {
				hasEglSurface = false;
				notifyAll();
			}
		}

		synchronized void setRenderMode(int renderMode) {
			this.renderMode = renderMode;
			notifyAll();
		}

		synchronized void surfaceCreated(SurfaceHolder holder) {
			this.holder = holder;
			dirty = true;
			notifyAll();
		}

		synchronized void onWindowResize(int width, int height) {
			this.width = width;
			this.height = height;
			sizeChanged = true;
			dirty = true;
			notifyAll();
		}

		synchronized void setVisible(boolean visible) {
			this.visible = visible;
			notifyAll();
		}

		/**
		 * Returns once the render thread has let go of the surface.
		 */
		synchronized void surfaceDestroyed() {
			holder = null;
			notifyAll();
			while (hasEglSurface && isAlive()) {
				try {
					wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}

		void requestExitAndWait() {
			synchronized (this) {
				done = true;
				notifyAll();
			}
			try {
				join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}

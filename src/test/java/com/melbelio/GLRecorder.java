package com.melbelio;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * A GL for tests that keeps each call with its arguments, buffers copied as they were at the
 * call. glGenTextures hands out names 1, 2, ...; glReadPixels hands back pixels.
 */
public class GLRecorder {

	public final List<Object[]> calls = new ArrayList<Object[]>();
	public int[] pixels = new int[0];
	private int textureNames = 0;

	public final GL11 gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(),
			new Class<?>[] { GL11.class }, (proxy, method, args) -> {
				Object[] call = new Object[args == null ? 1 : args.length + 1];
				call[0] = method.getName();
				for (int i = 1; i < call.length; i++) {
					call[i] = copy(args[i - 1]);
				}
				calls.add(call);
				if (method.getName().equals("glGenTextures")) {
					((int[]) args[1])[(Integer) args[2]] = ++textureNames;
				} else if (method.getName().equals("glReadPixels")) {
					((IntBuffer) args[6]).put(pixels);
				}
				Class<?> type = method.getReturnType();
				return type == boolean.class ? Boolean.FALSE : type == int.class ? (Object) 0 : null;
			});

	/**
	 * The calls of that name, in order.
	 */
	public List<Object[]> calls(String name) {
		List<Object[]> found = new ArrayList<Object[]>();
		for (Object[] call : calls) {
			if (call[0].equals(name)) {
				found.add(call);
			}
		}
		return found;
	}

	/**
	 * The material diffuse colours set, in order.
	 */
	public List<float[]> diffuseColors() {
		List<float[]> colors = new ArrayList<float[]>();
		for (Object[] call : calls("glMaterialfv")) {
			if (call[2].equals(GL11.GL_DIFFUSE)) {
				colors.add((float[]) call[3]);
			}
		}
		return colors;
	}

	private static Object copy(Object arg) {
		if (arg instanceof FloatBuffer) {
			FloatBuffer buffer = ((FloatBuffer) arg).duplicate();
			float[] values = new float[buffer.remaining()];
			buffer.get(values);
			return values;
		}
		return arg instanceof float[] ? ((float[]) arg).clone() : arg;
	}
}

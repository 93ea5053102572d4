package com.torrinix.game;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws textures from the app's assets over the view, less the margins set by setShrinking. A
 * point at x, y of the view is drawn at shiftX + x * ratioX, shiftY + y * ratioY (y counts up).
 */
public class Graphics2D {
	public static float shiftX = 0, shiftY = 0, ratioX = 1, ratioY = 1;

	protected static int left, top, right, bottom, width, height;
	protected static AssetManager assets;
	/** Texture ids by file name; 0 for a name that does not load. */
	protected static HashMap<String, Integer> textures = new HashMap<String, Integer>();
	protected static FloatBuffer vertices = buffer();
	protected static FloatBuffer coords = buffer();

	protected static FloatBuffer buffer() {
		return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/**
	 * Margins in pixels kept free of the game, such as room for a banner.
	 */
	public static void setShrinking(int left, int top, int right, int bottom) {
		Graphics2D.left = left;
		Graphics2D.top = top;
		Graphics2D.right = right;
		Graphics2D.bottom = bottom;
		resize(width, height);
	}

	static void resize(int width, int height) {
		Graphics2D.width = width;
		Graphics2D.height = height;
		shiftX = left;
		shiftY = bottom;
		if (width > 0)
			ratioX = (float) (width - left - right) / width;
		if (height > 0)
			ratioY = (float) (height - top - bottom) / height;
	}

	/**
	 * A projection of the whole view into the part that the margins leave.
	 */
	static void begin(GL10 gl) {
		gl.glViewport(left, bottom, width - left - right, height - top - bottom);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, width, 0, height, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	/**
	 * Loads the texture once per GL context and keeps it.
	 */
	static int texture(GL10 gl, String name) {
		Integer id = textures.get(name);
		if (id != null)
			return id;
		int[] ids = { 0 };
		try {
			InputStream stream = assets.open(name);
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
			gl.glGenTextures(1, ids, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[0]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			bitmap.recycle();
		} catch (IOException e) {
			// drawn as nothing
		}
		textures.put(name, ids[0]);
		return ids[0];
	}

	public static void drawTexture(GL10 gl, String name, float x, float y, float dx, float dy) {
		drawTexture(gl, name, x, y, dx, dy, 0, 0, 1, 1);
	}

	/**
	 * Draws the part u0, v0 to u1, v1 of the texture (v counts down from its top) over the
	 * rectangle x, y, dx, dy in view pixels.
	 */
	public static void drawTexture(GL10 gl, String name, float x, float y, float dx, float dy, float u0, float v0,
			float u1, float v1) {
		int id = texture(gl, name);
		if (id == 0)
			return;
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
		vertices.put(new float[] { x, y, x + dx, y, x, y + dy, x + dx, y + dy }).position(0);
		coords.put(new float[] { u0, v1, u1, v1, u0, v0, u1, v0 }).position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, coords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Draws text in a bitmap font of 16 by 16 characters, character c at column c % 16, row c / 16,
	 * from the bottom left corner x, y, each character charDX by charDY.
	 */
	public static void drawText(GL10 gl, String font, String text, float x, float y, float charDX, float charDY) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			float u = c % 16 / 16f;
			float v = c / 16 / 16f;
			drawTexture(gl, font, x + i * charDX, y, charDX, charDY, u, v, u + 1 / 16f, v + 1 / 16f);
		}
	}
}

package com.torrinix.game;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.torrinix.game.holder.ColorRGBA;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game view. Each status has a handler that runs and draws it and a controller that takes its
 * touches. Between startGame and stopGame the current handler runs about every 20 ms on the main
 * looper; the GL thread draws it.
 */
public class GameUI extends GLSurfaceView implements GLSurfaceView.Renderer {
	protected static final int FRAME = 20;

	public GameMap map = new GameMap(this);
	public Camera camera = new Camera();
	public ColorRGBA clearColor = new ColorRGBA(0f, 0f, 0f, 1f);
	public int previousStatus = 0;

	protected Activity activity;
	protected int status = 0;
	protected boolean paused = false;
	protected long lastRun;
	protected SparseArray<GameHandler> handlers = new SparseArray<GameHandler>();
	protected SparseArray<GameController> controllers = new SparseArray<GameController>();
	protected final Handler loop = new Handler(Looper.getMainLooper());
	protected final Runnable tick = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			getGameHandler().onRun(now - lastRun);
			lastRun = now;
			loop.postDelayed(this, FRAME);
		}
	};

	public GameUI(Context context, AttributeSet attrs) {
		super(context, attrs);
		Graphics2D.assets = context.getAssets();
		setRenderer(this);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void registerGameHandler(int status, GameHandler handler, GameController controller) {
		handler.game = this;
		handler.activity = activity;
		controller.setHandler(handler);
		handlers.put(status, handler);
		controllers.put(status, controller);
	}

	/**
	 * From now on status "to" runs with the handler and controller of status "from".
	 */
	public void copyGameHandler(int from, int to) {
		handlers.put(to, handlers.get(from));
		controllers.put(to, controllers.get(from));
	}

	public void setStatus(int status) {
		previousStatus = this.status;
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public boolean isStatus(int status) {
		return this.status == status;
	}

	public GameHandler getGameHandler() {
		return handlers.get(status);
	}

	public GameController getGameController() {
		return controllers.get(status);
	}

	public void startGame() {
		lastRun = SystemClock.uptimeMillis();
		loop.removeCallbacks(tick);
		loop.postDelayed(tick, FRAME);
	}

	public void stopGame() {
		loop.removeCallbacks(tick);
	}

	public boolean isPaused() {
		return paused;
	}

	@Override
	public void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		paused = false;
		super.onResume();
	}

	public int getScreenDX() {
		return getWidth();
	}

	public int getScreenDY() {
		return getHeight();
	}

	public GameMap getMap() {
		return map;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		GameController controller = getGameController();
		if (controller != null)
			controller.onTouch(event);
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Graphics2D.resize(w, h);
		map.reInitResize();
		GameHandler handler = getGameHandler();
		if (handler != null)
			handler.onSurfaceChanged();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Textures belong to the GL context, and this one is new.
		Graphics2D.textures.clear();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GameHandler handler = getGameHandler();
		if (handler != null)
			handler.onDraw(gl);
	}

	/**
	 * Clears to clearColor and draws every object of the map, in the order added.
	 */
	public void standardDraw(GL10 gl) {
		gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		Graphics2D.begin(gl);
		map.draw(gl);
	}
}

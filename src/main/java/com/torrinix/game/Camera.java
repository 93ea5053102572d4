package com.torrinix.game;

/**
 * Where the camera stands over the map.
 */
public class Camera {
	public float x, y, z;

	public void setXYZ(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}

/*
 * One colour as four floats, such as GameUI's clear colour.
 */
package com.torrinix.game.holder;

public class ColorRGBA {
	public float r, g, b, a;

	public ColorRGBA(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}

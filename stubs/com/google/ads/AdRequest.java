package com.google.ads;

/**
 * Stand-in for the ad service's request; the stand-in AdView loads nothing with it.
 */
public class AdRequest {
}

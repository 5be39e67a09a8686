/*
 * Holds one mutable public static int, splash_animation, readable without an instance.
 */
package com.elralio.aide;

public abstract class AnimationIds {
  public static int splash_animation = 2131820544;
}

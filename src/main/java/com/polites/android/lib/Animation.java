/*
 * Contract for one animation step; FlingAnimation returns true while still moving.
 */
package com.polites.android.lib;

public interface Animation {
	
	boolean update(GestureImageView view, long elapsedTime);
}

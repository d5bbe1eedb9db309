package com.polites.android.lib;

public class FlingAnimation implements Animation {

	private float factor = .95f;
	private float velocityX;
	private float velocityY;
	private float threshold = 10;
	private FlingAnimationListener listener;

	@Override
	public boolean update(GestureImageView view, long elapsedTime) {
		// Converts to seconds because the velocities are per second.
		float seconds = elapsedTime / 1000.0f;

		// The displacement uses the velocity from before this call's decay.
		float dx = velocityX * seconds;
		float dy = velocityY * seconds;

		// Decay is applied once per call, not per second: at .95, a velocity of 1000 becomes 950
		// after one update.
		velocityX *= factor;
		velocityY *= factor;

		// Keeps running only while both axes exceed the threshold, so one slow axis ends the
		// fling.
		boolean end = (Math.abs(velocityX) > threshold) && (Math.abs(velocityY) > threshold);

		if (listener != null) {
			listener.onMove(dx, dy);

			if (!end) {
				listener.onComplete();
			}
		}

		return end;
	}

	/**
	 * @param vx
	 *            the vx to set
	 */
	public void setVelocityX(float vx) {
		this.velocityX = vx;
	}

	/**
	 * @param vy
	 *            the vy to set
	 */
	public void setVelocityY(float vy) {
		this.velocityY = vy;
	}

	/**
	 * @param factor
	 *            the factor to set
	 */
	public void setFactor(float factor) {
		this.factor = factor;
	}

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}
}

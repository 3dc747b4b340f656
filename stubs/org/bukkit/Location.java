// Stand-in for the server's Location.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
	private final double x, y, z;
	private float yaw, pitch;

	/**
	 * Takes no world, unlike the server's Location, and keeps x, y and z final with no setters.
	 */
	public Location(double x, double y, double z, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYaw() {
		return yaw;
	}

	public float getPitch() {
		return pitch;
	}

	/** The unit vector along the facing: yaw 0 looks to +z, yaw 90 to -x, pitch 90 down. */
	public Vector getDirection() {
		double horizontal = Math.cos(Math.toRadians(pitch));
		return new Vector(-horizontal * Math.sin(Math.toRadians(yaw)), -Math.sin(Math.toRadians(pitch)),
				horizontal * Math.cos(Math.toRadians(yaw)));
	}

	public Location setDirection(Vector vector) {
		double horizontal = Math.hypot(vector.x, vector.z);
		if (horizontal == 0) {
			pitch = vector.y > 0 ? -90 : 90;
			return this;
		}
		yaw = (float) ((Math.toDegrees(Math.atan2(-vector.x, vector.z)) + 360) % 360);
		pitch = (float) Math.toDegrees(Math.atan(-vector.y / horizontal));
		return this;
	}
}

// Stand-in for the server's Arrow.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow implements Projectile {
	private final Object shooter;
	private final Location location;
	private boolean dead;

	public Arrow(Object shooter, Location location) {
		this.shooter = shooter;
		this.location = location;
	}

	public Object getShooter() {
		return shooter;
	}

	public Location getLocation() {
		return location;
	}

	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}

	/**
	 * Ignores the ticks; the server's arrow would burn for that long.
	 */
	public void setFireTicks(int ticks) {
	}
}

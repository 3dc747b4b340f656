// Stand-in for the server's Projectile.
package org.bukkit.entity;

/**
 * No members here; Bukkit's Projectile offers getShooter.
 */
public interface Projectile {
}

// Stand-in for the server's CraftPlayer.
package org.bukkit.craftbukkit.v1_10_R1.entity;

import net.minecraft.server.v1_10_R1.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	private final EntityPlayer handle = new EntityPlayer();

	/**
	 * Made from a location alone with its own new handle, unlike the server's CraftPlayer, which
	 * wraps an existing server entity.
	 */
	public CraftPlayer(Location location) {
		super(location);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}

// Stand-in for the server's Player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public abstract class Player {
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	public Sound heardSound;
	public float heardVolume, heardPitch;

	protected Player(Location location) {
		this.location = location;
	}

	public ItemStack getItemInHand() {
		return inventory.getItem(inventory.getHeldItemSlot());
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public Location getLocation() {
		return location;
	}

	public Player getPlayer() {
		return this;
	}

	/**
	 * Only stores the sound, volume and pitch for inspection; the server's player would send the
	 * sound to the client.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		heardSound = sound;
		heardVolume = volume;
		heardPitch = pitch;
	}
}

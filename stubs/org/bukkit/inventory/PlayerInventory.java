// Stand-in for the server's PlayerInventory.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
	private final ItemStack[] items = new ItemStack[36];
	private int heldItemSlot;

	public int getSize() {
		return items.length;
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	public void setHeldItemSlot(int slot) {
		heldItemSlot = slot;
	}

	public ItemStack getItem(int slot) {
		// An empty slot gives a new AIR stack here, where the server's inventory returns null.
		return items[slot] != null ? items[slot] : new ItemStack(0, 0, (short) 0);
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public void clear() {
		Arrays.fill(items, null);
	}
}

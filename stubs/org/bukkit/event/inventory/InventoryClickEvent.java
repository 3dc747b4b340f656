// Stand-in for the server's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final ItemStack currentItem;
	private final int slot;

	/**
	 * Takes only the item and slot, without the view, slot type, click type or action that the
	 * server's event needs.
	 */
	public InventoryClickEvent(ItemStack currentItem, int slot) {
		this.currentItem = currentItem;
		this.slot = slot;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}

	public int getSlot() {
		return slot;
	}
}

// Stand-in for the server's Enchantment.
package org.bukkit.enchantments;

public enum Enchantment {
	/**
	 * Only these two exist, so getByName gives null for names the server would know.
	 */
	ARROW_INFINITE, DURABILITY;

	public static Enchantment getByName(String name) {
		for (Enchantment enchantment : values()) {
			if (enchantment.name().equals(name)) {
				return enchantment;
			}
		}
		return null;
	}
}

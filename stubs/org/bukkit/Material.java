// Stand-in for the server's Material.
package org.bukkit;

public enum Material {
	/**
	 * Only these four are known, so getMaterial gives null for any other id the server's enum
	 * would map.
	 */
	AIR(0), STONE(1), BOW(261), ARROW(262);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}

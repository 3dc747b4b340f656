// Stand-in for the server's EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	private final DamageCause cause;

	/**
	 * Holds only the cause, without the damaged entity or damage amount of the server's event.
	 */
	public EntityDamageEvent(DamageCause cause) {
		this.cause = cause;
	}

	public DamageCause getCause() {
		return cause;
	}

	public enum DamageCause {
		ENTITY_ATTACK, PROJECTILE
	}
}

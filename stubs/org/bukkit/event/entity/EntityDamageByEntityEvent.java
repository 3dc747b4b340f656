// Stand-in for the server's EntityDamageByEntityEvent.
package org.bukkit.event.entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	/**
	 * Carries only a cause; Bukkit's also gives damager and entity.
	 */
	public EntityDamageByEntityEvent(DamageCause cause) {
		super(cause);
	}
}

/*
 * Gives each player a named, unbreakable bow and a stack of arrows in fixed hotbar slots on join
 * and respawn, and teleports the shooter to where an arrow from that bow lands. Item names, lore,
 * enchantments, counts, slots, sound and action-bar text come from the plugin config and are
 * looked up inside each handler rather than kept in fields. The bow and arrows are recognised by
 * material id, slot and exact coloured display name. The swap, drop and click handlers use that
 * test to stop players moving the items, and the death handler removes them from the drops.
 * Entity-to-entity projectile damage is cancelled.
 */
package me.lorvania.teleportbow;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

import net.minecraft.server.v1_10_R1.IChatBaseComponent;
import net.minecraft.server.v1_10_R1.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The one class acts as both the plugin and its own event listener, so every handler can call
 * getConfig() and color() directly.
 */
public class main extends JavaPlugin implements Listener {

	public void onEnable() {
		PluginManager pm = Bukkit.getPluginManager();
		// Registers this object's @EventHandler methods. Without this step none of the handlers
		// below ever run.
		pm.registerEvents(this, this);
		// Writes the bundled config.yml to the plugin folder only if no file is there yet, so
		// existing server edits are kept.
		saveDefaultConfig();
	}

	@EventHandler
	public void onProjectileHit(ProjectileHitEvent e) {
		Projectile proj = e.getEntity();
		if (proj instanceof Arrow) {
			Arrow arrow = (Arrow) proj;
			if(arrow.getShooter() instanceof Player) {
				Player p = (Player) arrow.getShooter();
				// Material id 261 is the type the held item must have. The same id builds the bow
				// in the join, respawn and death handlers.
				Material bowId = Material.getMaterial(261);
				String bowDisplayname = color(getConfig().getString("bow.displayname"));
				// Config slots are 1-based and inventory indexes are 0-based. For example,
				// bow-slot: 1 gives index 0, the first hotbar slot. Only values 1 to 9 can ever
				// equal getHeldItemSlot().
				int bowSlot = getConfig().getInt("bow-slot") -1;
				// These checks look at what the player holds when the arrow lands, not when it was
				// shot. If the player switches slot or item while the arrow is in flight, no
				// teleport happens.
				if(p.getItemInHand().getType().equals(bowId)) {
					if(p.getInventory().getHeldItemSlot() == bowSlot) {
						// Compares against the coloured config name. A held item with no display
						// name gives null here, and the equals call returns false.
						if(bowDisplayname.equals(p.getItemInHand().getItemMeta().getDisplayName())) {		
							// The arrow's location supplies the position, and the player's current
							// facing is copied onto it, so the player lands where the arrow hit
							// without their view turning.
							p.teleport(arrow.getLocation().setDirection(p.getLocation().getDirection()));
							String sound = getConfig().getString("sound-on-teleport.sound");
							int volume = getConfig().getInt("sound-on-teleport.volume");
							int pitch = getConfig().getInt("sound-on-teleport.pitch");
							if(getConfig().getBoolean("sound-on-teleport.enabled")) {
								// Sound.valueOf needs the config string to be an exact Sound
								// constant name, otherwise it throws IllegalArgumentException.
								// Volume and pitch are read as whole numbers.
								p.getPlayer().playSound(p.getPlayer().getLocation(), Sound.valueOf(sound), volume, pitch);
							}
							if(getConfig().getBoolean("action-bar.enabled")) {
								sendActionBar(p, color(getConfig().getString("action-bar.message")));
							}
							// Removes the arrow so it cannot be picked up or trigger anything more
							// after the teleport.
							arrow.remove();
							arrow.setFireTicks(0);
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
		// Cancels every projectile hit between entities, whoever shot it, not only arrows from the
		// configured bow.
		if (e.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) {
			e.setCancelled(true);
		}
	}

	/**
	 * Wraps the message in a JSON text component and sends a chat packet straight to the player's
	 * connection. This needs the CraftPlayer cast and ties the method to the v1_10_R1 server
	 * classes in the imports.
	 */
	public static boolean sendActionBar(Player player, String message){
		CraftPlayer p=(CraftPlayer) player;
		IChatBaseComponent cbc=IChatBaseComponent.ChatSerializer.a("{\"text\": \""+message+"\"}");
		PacketPlayOutChat ppoc=new PacketPlayOutChat(cbc, (byte)2);
		p.getHandle().playerConnection.sendPacket(ppoc);
		return false;
	}

	public String color(String s) {
		// Turns '&' colour codes into the server's colour character. For example, "&aHi" becomes
		// green "Hi". Item names are passed through this before being compared, so names built by
		// the join handler match names checked by the other handlers.
		s = ChatColor.translateAlternateColorCodes('&', s);
		return s;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();

		// Both slots are turned from 1-based config values into 0-based inventory indexes, in the
		// same way as the other handlers.
		int bowSlot = getConfig().getInt("bow-slot") - 1;
		int arrowSlot = getConfig().getInt("arrow-slot") - 1;

		int bowCount = getConfig().getInt("bow.count");
		String bowDisplayName = color(getConfig().getString("bow.displayname"));
		Boolean bowHideEnchants = getConfig().getBoolean("bow.hide-enchants");
		Boolean bowHideUnbreakable = getConfig().getBoolean("bow.hide-unbreakable");
		// Builds the bow from material id 261, with the stack size from bow.count.
		ItemStack bow = new ItemStack(261, bowCount, (short) 0);
		ItemMeta bowMeta = bow.getItemMeta();
		bowMeta.setDisplayName(bowDisplayName);
		// Setting the item unbreakable stops the bow from wearing out.
		bowMeta.spigot().setUnbreakable(true);
		List bowlist = Lists.newArrayList();
		Iterator bw = getConfig().getStringList("bow.lore").iterator();
		while (bw.hasNext()) {
			String s = (String) bw.next();
			// Each lore line is coloured in turn, so the lore keeps the order of the config list.
			bowlist.add(ChatColor.translateAlternateColorCodes('&', s));
		}
		bowMeta.setLore(bowlist);

		// enchant entries are "NAME:LEVEL"
		Iterator bowenc = getConfig().getStringList("bow.enchant").iterator();
		while (bowenc.hasNext()) {
			Object enc = bowenc.next();
			String[] enl = ((String) enc).split("\\:");
			// For example, "NAME:2" splits into ["NAME", "2"]. An entry with no colon throws
			// ArrayIndexOutOfBoundsException, and a level that is not a number throws
			// NumberFormatException. The true argument lets levels go past the normal maximum.
			bowMeta.addEnchant(Enchantment.getByName(enl[0]), Integer.parseInt(enl[1]), true);
		}

		if (bowHideEnchants == true) {
			bowMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		if (bowHideUnbreakable == true) {
			bowMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
		}

		// The meta is edited as a separate object, so none of the changes above reach the item
		// until it is set back here.
		bow.setItemMeta(bowMeta);

		int arrowCount = getConfig().getInt("arrow.count");
		String arrowDisplayName = color(getConfig().getString("arrow.displayname"));
		Boolean arrowHideEnchants = getConfig().getBoolean("arrow.hide-enchants");
		Boolean arrowHideUnbreakable = getConfig().getBoolean("arrow.hide-unbreakable");
		// The arrow stack uses material id 262 and is built in the same steps as the bow.
		ItemStack arrow = new ItemStack(262, arrowCount, (short) 0);
		ItemMeta arrowMeta = arrow.getItemMeta();
		arrowMeta.setDisplayName(arrowDisplayName);
		arrowMeta.spigot().setUnbreakable(true);
		List arrowlist = Lists.newArrayList();
		Iterator arrowLore = getConfig().getStringList("arrow.lore").iterator();
		while (arrowLore.hasNext()) {
			String s = (String) arrowLore.next();
			arrowlist.add(ChatColor.translateAlternateColorCodes('&', s));
		}
		arrowMeta.setLore(arrowlist);

		Iterator arrowenc = getConfig().getStringList("arrow.enchant").iterator();
		while (arrowenc.hasNext()) {
			Object enc = arrowenc.next();
			String[] enl = ((String) enc).split("\\:");
			arrowMeta.addEnchant(Enchantment.getByName(enl[0]), Integer.parseInt(enl[1]), true);
		}

		if (arrowHideEnchants == true) {
			arrowMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		if (arrowHideUnbreakable == true) {
			arrowMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
		}
		arrow.setItemMeta(arrowMeta);

		// setItem overwrites whatever is already in these slots, so each join replaces the slot
		// contents with a fresh bow and arrow stack.
		p.getInventory().setItem(bowSlot, bow);
		p.getInventory().setItem(arrowSlot, arrow);
	}

	@EventHandler
	public void onPlayerSwapHandItemsEvent(PlayerSwapHandItemsEvent e) {
		Player p = e.getPlayer();
		Material bowId = Material.getMaterial(261);
		String bowDisplayname = color(getConfig().getString("bow.displayname"));
		Material arrowId = Material.getMaterial(262);
		String arrowDisplayname = color(getConfig().getString("arrow.displayname"));
		int bowSlot = getConfig().getInt("bow-slot") - 1;
		int arrowSlot = getConfig().getInt("arrow-slot") - 1;
		// The bow check and the arrow check run one after the other, and either one can cancel the
		// swap. The held slot must match too, so a renamed copy in another slot can still be
		// swapped.
		if (p.getItemInHand().getType().equals(bowId))
			if (p.getInventory().getHeldItemSlot() == bowSlot)
				if (bowDisplayname.equals(p.getItemInHand().getItemMeta().getDisplayName()))
					e.setCancelled(true);
		if (p.getItemInHand().getType().equals(arrowId))
			if (p.getInventory().getHeldItemSlot() == arrowSlot)
				if (arrowDisplayname.equals(p.getItemInHand().getItemMeta().getDisplayName()))
					e.setCancelled(true);
	}

	@EventHandler
	public void onPlayerDropItems(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		ItemStack item = e.getItemDrop().getItemStack();
		Material bowId = Material.getMaterial(261);
		String bowDisplayname = color(getConfig().getString("bow.displayname"));
		Material arrowId = Material.getMaterial(262);
		String arrowDisplayname = color(getConfig().getString("arrow.displayname"));
		int bowSlot = getConfig().getInt("bow-slot") - 1;
		int arrowSlot = getConfig().getInt("arrow-slot") - 1;
		// The item type and name come from the dropped stack, but the slot checked is the one held
		// at drop time.
		if (item.getType().equals(bowId))
			if (p.getInventory().getHeldItemSlot() == bowSlot)
				if (bowDisplayname.equals(item.getItemMeta().getDisplayName()))
					e.setCancelled(true);
		if (item.getType().equals(arrowId))
			if (p.getInventory().getHeldItemSlot() == arrowSlot)
				if (arrowDisplayname.equals(item.getItemMeta().getDisplayName()))
					e.setCancelled(true);
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		ItemStack item = e.getCurrentItem();
		Material bowId = Material.getMaterial(261);
		String bowDisplayname = color(getConfig().getString("bow.displayname"));
		Material arrowId = Material.getMaterial(262);
		String arrowDisplayname = color(getConfig().getString("arrow.displayname"));
		int bowSlot = getConfig().getInt("bow-slot") - 1;
		int arrowSlot = getConfig().getInt("arrow-slot") - 1;
		// getSlot() is the index within whichever inventory was clicked, and hasItemMeta() is
		// checked before the name is read. Matching items in the configured slots cannot be picked
		// up or moved.
		if (e.getSlot() == bowSlot)
			if (item.getType().equals(bowId))
				if (item.hasItemMeta())
					if (bowDisplayname.equals(item.getItemMeta().getDisplayName()))
						e.setCancelled(true);
		if (e.getSlot() == arrowSlot)
			if (item.getType().equals(arrowId))
				if (item.hasItemMeta())
					if (arrowDisplayname.equals(item.getItemMeta().getDisplayName()))
						e.setCancelled(true);
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();

		// This is the same build as in onPlayerJoin, so respawning gives back a full bow and arrow
		// stack in the same slots.
		int bowSlot = getConfig().getInt("bow-slot") - 1;
		int arrowSlot = getConfig().getInt("arrow-slot") - 1;

		int bowCount = getConfig().getInt("bow.count");
		String bowDisplayName = color(getConfig().getString("bow.displayname"));
		Boolean bowHideEnchants = getConfig().getBoolean("bow.hide-enchants");
		Boolean bowHideUnbreakable = getConfig().getBoolean("bow.hide-unbreakable");
		ItemStack bow = new ItemStack(261, bowCount, (short) 0);
		ItemMeta bowMeta = bow.getItemMeta();
		bowMeta.setDisplayName(bowDisplayName);
		bowMeta.spigot().setUnbreakable(true);
		List bowlist = Lists.newArrayList();
		Iterator bw = getConfig().getStringList("bow.lore").iterator();
		while (bw.hasNext()) {
			String s = (String) bw.next();
			bowlist.add(ChatColor.translateAlternateColorCodes('&', s));
		}
		bowMeta.setLore(bowlist);

		Iterator bowenc = getConfig().getStringList("bow.enchant").iterator();
		while (bowenc.hasNext()) {
			Object enc = bowenc.next();
			String[] enl = ((String) enc).split("\\:");
			bowMeta.addEnchant(Enchantment.getByName(enl[0]), Integer.parseInt(enl[1]), true);
		}

		if (bowHideEnchants == true) {
			bowMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		if (bowHideUnbreakable == true) {
			bowMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
		}

		bow.setItemMeta(bowMeta);

		int arrowCount = getConfig().getInt("arrow.count");
		String arrowDisplayName = color(getConfig().getString("arrow.displayname"));
		Boolean arrowHideEnchants = getConfig().getBoolean("arrow.hide-enchants");
		Boolean arrowHideUnbreakable = getConfig().getBoolean("arrow.hide-unbreakable");
		ItemStack arrow = new ItemStack(262, arrowCount, (short) 0);
		ItemMeta arrowMeta = arrow.getItemMeta();
		arrowMeta.setDisplayName(arrowDisplayName);
		arrowMeta.spigot().setUnbreakable(true);
		List arrowlist = Lists.newArrayList();
		Iterator arrowLore = getConfig().getStringList("arrow.lore").iterator();
		while (arrowLore.hasNext()) {
			String s = (String) arrowLore.next();
			arrowlist.add(ChatColor.translateAlternateColorCodes('&', s));
		}
		arrowMeta.setLore(arrowlist);

		Iterator arrowenc = getConfig().getStringList("arrow.enchant").iterator();
		while (arrowenc.hasNext()) {
			Object enc = arrowenc.next();
			String[] enl = ((String) enc).split("\\:");
			arrowMeta.addEnchant(Enchantment.getByName(enl[0]), Integer.parseInt(enl[1]), true);
		}

		if (arrowHideEnchants == true) {
			arrowMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		if (arrowHideUnbreakable == true) {
			arrowMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
		}
		arrow.setItemMeta(arrowMeta);

		// The items placed here must match the config, because the swap, drop and click handlers
		// compare against the current config name.
		p.getInventory().setItem(bowSlot, bow);
		p.getInventory().setItem(arrowSlot, arrow);
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		// The bow and arrow are rebuilt from the config only so they can be matched against the
		// death drops, never to be given to the player.
		int bowCount = getConfig().getInt("bow.count");
		String bowDisplayName = color(getConfig().getString("bow.displayname"));
		Boolean bowHideEnchants = getConfig().getBoolean("bow.hide-enchants");
		Boolean bowHideUnbreakable = getConfig().getBoolean("bow.hide-unbreakable");
		ItemStack bow = new ItemStack(261, bowCount, (short) 0);
		ItemMeta bowMeta = bow.getItemMeta();
		bowMeta.setDisplayName(bowDisplayName);
		bowMeta.spigot().setUnbreakable(true);
		List bowlist = Lists.newArrayList();
		Iterator bw = getConfig().getStringList("bow.lore").iterator();
		while (bw.hasNext()) {
			String s = (String) bw.next();
			bowlist.add(ChatColor.translateAlternateColorCodes('&', s));
		}
		bowMeta.setLore(bowlist);

		Iterator bowenc = getConfig().getStringList("bow.enchant").iterator();
		while (bowenc.hasNext()) {
			Object enc = bowenc.next();
			String[] enl = ((String) enc).split("\\:");
			bowMeta.addEnchant(Enchantment.getByName(enl[0]), Integer.parseInt(enl[1]), true);
		}

		if (bowHideEnchants == true) {
			bowMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		if (bowHideUnbreakable == true) {
			bowMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
		}

		bow.setItemMeta(bowMeta);

		int arrowCount = getConfig().getInt("arrow.count");
		String arrowDisplayName = color(getConfig().getString("arrow.displayname"));
		Boolean arrowHideEnchants = getConfig().getBoolean("arrow.hide-enchants");
		Boolean arrowHideUnbreakable = getConfig().getBoolean("arrow.hide-unbreakable");
		ItemStack arrow = new ItemStack(262, arrowCount, (short) 0);
		ItemMeta arrowMeta = arrow.getItemMeta();
		arrowMeta.setDisplayName(arrowDisplayName);
		arrowMeta.spigot().setUnbreakable(true);
		List arrowlist = Lists.newArrayList();
		Iterator arrowLore = getConfig().getStringList("arrow.lore").iterator();
		while (arrowLore.hasNext()) {
			String s = (String) arrowLore.next();
			arrowlist.add(ChatColor.translateAlternateColorCodes('&', s));
		}
		arrowMeta.setLore(arrowlist);

		Iterator arrowenc = getConfig().getStringList("arrow.enchant").iterator();
		while (arrowenc.hasNext()) {
			Object enc = arrowenc.next();
			String[] enl = ((String) enc).split("\\:");
			arrowMeta.addEnchant(Enchantment.getByName(enl[0]), Integer.parseInt(enl[1]), true);
		}

		if (arrowHideEnchants == true) {
			arrowMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		if (arrowHideUnbreakable == true) {
			arrowMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
		}
		arrow.setItemMeta(arrowMeta);

		// keep the plugin's bow and arrow out of the death drops
		e.getDrops().remove(bow);
		// remove(bow) removes at most one drop, and only one that equals the rebuilt bow, stack
		// size included. removeIf with isSimilar ignores stack size, so it removes every arrow
		// stack with the same meta, even one that has been partly used.
		e.getDrops().removeIf(arrow::isSimilar);
	}
}

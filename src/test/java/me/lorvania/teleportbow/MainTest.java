/*
 * Drives the plugin through the example host for one stub player: each test loads it into a
 * temporary plugins folder, joins the player and fires Bukkit events. It then checks the player's
 * location, inventory, last sound or sent chat packets, or the event's cancelled flag. JUnit
 * builds a new instance per test, so player, inventory and folder start fresh. Every test calls
 * enable first, because only a load registers the listeners that fire reaches.
 */
package me.lorvania.teleportbow;

import static example.Server.fire;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_10_R1.PacketPlayOutChat;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Server;

class MainTest {
	/**
	 * JUnit creates this folder for each test, so the first load in a test never finds an earlier
	 * config.yml.
	 */
	@TempDir
	File plugins;
	CraftPlayer player = new CraftPlayer(new Location(0, 64, 0, 90, 10));
	PlayerInventory inventory = player.getInventory();

	/** Enables the plugin as the server does, again over its config.yml with each (from, to) edit made, and joins. */
	private void enable(String... edits) throws Exception {
		// The first load writes config.yml when it is absent, giving a file to edit; the second
		// load then reads the edited text.
		Server.load(plugins);
		Path config = config();
		String yml = new String(Files.readAllBytes(config), UTF_8);
		// Edits come in (from, to) pairs, and replace changes every occurrence, so one pair can
		// switch off several settings that share the same text.
		for (int i = 0; i < edits.length; i += 2) {
			yml = yml.replace(edits[i], edits[i + 1]);
		}
		Files.write(config, yml.getBytes(UTF_8));
		Server.load(plugins);
		fire(new PlayerJoinEvent(player));
	}

	private Path config() {
		return new File(plugins, "TeleportBow/config.yml").toPath();
	}

	private Arrow shoot() {
		// Lands at (10, 70, -5) with yaw and pitch 0, so a kept player facing can be told apart
		// from the arrow's.
		Arrow arrow = new Arrow(player, new Location(10, 70, -5, 0, 0));
		fire(new ProjectileHitEvent(arrow));
		return arrow;
	}

	private boolean swapBlocked() {
		return fire(new PlayerSwapHandItemsEvent(player)).isCancelled();
	}

	private boolean dropBlocked() {
		return fire(new PlayerDropItemEvent(player, new Item(player.getItemInHand()))).isCancelled();
	}

	private boolean clickBlocked(int slot) {
		return fire(new InventoryClickEvent(inventory.getItem(slot), slot)).isCancelled();
	}

	@Test
	void enableWritesTheBundledConfigOnlyWhenNoneIsThere() throws Exception {
		Server.load(plugins);
		// A first load into an empty folder must give a line-for-line copy of the bundled
		// config.yml.
		assertEquals(Files.readAllLines(Paths.get(main.class.getResource("/config.yml").toURI())),
				Files.readAllLines(config()));
		// bow-slot 3 puts the bow at index 2, so the file counts slots from 1. The second load
		// leaves the edited file in place, and &c becomes the § color code.
		enable("bow-slot: 1", "bow-slot: 3", "&5Teleport Bow", "&cOld Bow");
		assertTrue(Files.readAllLines(config()).contains("bow-slot: 3"));
		assertEquals("\u00a7cOld Bow", inventory.getItem(2).getItemMeta().getDisplayName());
	}

	@Test
	void joinPutsTheConfiguredBowAndArrowsIntoTheirSlots() throws Exception {
		enable();
		assertEquals("BOW x1 \"\u00a75Teleport Bow\" lore [\u00a77Shoot to teleport] enchants {ARROW_INFINITE=1}"
				+ " flags [HIDE_ENCHANTS, HIDE_UNBREAKABLE] unbreakable", Server.describe(inventory.getItem(0)));
		assertEquals("ARROW x1 \"\u00a75Teleport Arrow\" lore [\u00a77Ammunition for the teleport bow] enchants {}"
				+ " flags [HIDE_ENCHANTS, HIDE_UNBREAKABLE] unbreakable", Server.describe(inventory.getItem(8)));
	}

	@Test
	void markedBowTeleportsTheShooterKeepingItsFacing() throws Exception {
		enable();
		Arrow arrow = shoot();
		// Coordinates come from the arrow, but yaw 90 and pitch 10 stay the player's own, not the
		// arrow's 0, 0.
		Location at = player.getLocation();
		assertEquals(Arrays.asList(10.0, 70.0, -5.0, 90f, 10f),
				Arrays.asList(at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch()));
		assertEquals(Arrays.asList(Sound.ENTITY_ENDERMEN_TELEPORT, 1f, 1f),
				Arrays.asList(player.heardSound, player.heardVolume, player.heardPitch));
		PacketPlayOutChat chat = (PacketPlayOutChat) player.getHandle().playerConnection.sent.get(0);
		assertEquals("\u00a7aTeleported!", chat.component.getText());
		// Position 2 in a chat packet is the action bar.
		assertEquals(2, chat.position);
		assertTrue(arrow.isDead());
	}

	@Test
	void teleportNeedsTheBowTypeTheBowSlotAndTheBowName() throws Exception {
		enable();
		ItemStack bow = inventory.getItem(0);
		// A copy of the bow held in slot 1 is right by item but wrong by slot, so the arrow must
		// stay.
		inventory.setItem(1, bow);
		inventory.setHeldItemSlot(1);
		assertFalse(shoot().isDead());
		// Stone (id 1) with the bow's meta fails on type; a bow (id 261) named just Bow fails on
		// name.
		ItemStack stone = new ItemStack(1, 1, (short) 0), renamed = new ItemStack(261, 1, (short) 0);
		stone.setItemMeta(bow.getItemMeta());
		renamed.setItemMeta(new ItemMeta());
		// This edit reaches the stack only because the stub getItemMeta returns the stored meta,
		// not a copy.
		renamed.getItemMeta().setDisplayName("Bow");
		inventory.setHeldItemSlot(0);
		for (ItemStack held : Arrays.asList(stone, renamed)) {
			inventory.setItem(0, held);
			assertFalse(shoot().isDead());
		}
		assertEquals(0, player.getLocation().getX());
	}

	@Test
	void soundAndActionBarAreSkippedWhenTurnedOff() throws Exception {
		enable("enabled: true", "enabled: false");
		assertTrue(shoot().isDead());
		assertEquals(10, player.getLocation().getX());
		assertNull(player.heardSound);
		assertTrue(player.getHandle().playerConnection.sent.isEmpty());
	}

	@Test
	void projectileDamageIsCancelledAndOtherDamageIsNot() throws Exception {
		enable();
		// The stub event carries only its cause, so the cause alone decides whether the damage is
		// cancelled.
		assertTrue(fire(new EntityDamageByEntityEvent(DamageCause.PROJECTILE)).isCancelled());
		assertFalse(fire(new EntityDamageByEntityEvent(DamageCause.ENTITY_ATTACK)).isCancelled());
	}

	@Test
	void markedItemsCannotBeSwappedToTheOffHand() throws Exception {
		enable();
		assertTrue(swapBlocked());
		inventory.setHeldItemSlot(8);
		assertTrue(swapBlocked());
	}

	@Test
	void markedItemsCannotBeDropped() throws Exception {
		enable();
		assertTrue(dropBlocked());
		inventory.setHeldItemSlot(8);
		assertTrue(dropBlocked());
	}

	@Test
	void markedItemsCannotBeClickedOutOfTheirSlots() throws Exception {
		enable();
		assertTrue(clickBlocked(0));
		assertTrue(clickBlocked(8));
	}

	@Test
	void locksLeaveOtherItemsAndOtherSlotsAlone() throws Exception {
		enable();
		// A bow copy in slot 3 matches by item but not by slot, so no lock applies to it.
		inventory.setItem(3, inventory.getItem(0));
		inventory.setHeldItemSlot(3);
		assertFalse(swapBlocked());
		assertFalse(dropBlocked());
		assertFalse(clickBlocked(3));
		// A plain bow in slot 0 matches by slot but not by item.
		inventory.setItem(0, new ItemStack(261, 1, (short) 0));
		assertFalse(clickBlocked(0));
	}

	@Test
	void respawnGivesTheBowAndArrowsAgain() throws Exception {
		enable();
		List<ItemStack> joined = Arrays.asList(inventory.getItem(0), inventory.getItem(8));
		// Respawn must rebuild items equal to the joined ones under the stub equals, which
		// compares type, damage, meta and amount.
		inventory.clear();
		fire(new PlayerRespawnEvent(player));
		assertEquals(joined, Arrays.asList(inventory.getItem(0), inventory.getItem(8)));
	}

	@Test
	void deathDropsKeepOnlyOtherItems() throws Exception {
		enable();
		ItemStack stone = new ItemStack(1, 5, (short) 0), fired = new ItemStack(262, 5, (short) 0);
		// Five arrows carrying the marked arrow's meta still count as marked; only the stone may
		// remain.
		fired.setItemMeta(inventory.getItem(8).getItemMeta());
		List<ItemStack> drops = new ArrayList<>(Arrays.asList(inventory.getItem(0), inventory.getItem(8), fired, stone));
		fire(new PlayerDeathEvent(drops));
		assertEquals(Arrays.asList(stone), drops);
	}
}

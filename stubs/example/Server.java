// Example host, not part of the plugin jar: does the server's part for one player who types commands.
package example;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import net.minecraft.server.v1_10_R1.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Item;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	/** Loads the plugin as a server does, with a fresh plugin manager and the data folder plugins/<name>/. */
	public static JavaPlugin load(File plugins) throws Exception {
		// A real server keeps one plugin manager while it runs, but each load here starts a new
		// one. Listeners from an earlier load then no longer receive fired events.
		Bukkit.setPluginManager(new PluginManager());
		Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).newInstance();
		plugin.setDataFolder(new File(plugins, description.get("name")));
		plugin.onEnable();
		return plugin;
	}

	public static void main(String[] args) throws Exception {
		load(new File("plugins"));
		CraftPlayer player = new CraftPlayer(new Location(0, 64, 0, 90, 10));
		PlayerInventory inventory = player.getInventory();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] word = in.nextLine().trim().split("\\s+");
			try {
				switch (word[0]) {
				case "join":
					fire(new PlayerJoinEvent(player));
					print(inventory);
					break;
				case "hold":
					inventory.setHeldItemSlot(Integer.parseInt(word[1]) - 1);
					break;
				case "shoot":
					Arrow arrow = new Arrow(player, new Location(Double.parseDouble(word[1]),
							Double.parseDouble(word[2]), Double.parseDouble(word[3]), 0, 0));
					List<Object> sent = player.getHandle().playerConnection.sent;
					sent.clear();
					player.heardSound = null;
					fire(new ProjectileHitEvent(arrow));
					Location at = player.getLocation();
					System.out.println("at " + at.getX() + " " + at.getY() + " " + at.getZ() + " yaw " + at.getYaw()
							+ " pitch " + at.getPitch() + ", heard " + (player.heardSound == null ? "nothing"
							: player.heardSound + " " + player.heardVolume + " " + player.heardPitch)
							+ (arrow.isDead() ? ", arrow gone" : ", arrow left"));
					for (Object packet : sent) {
						PacketPlayOutChat chat = (PacketPlayOutChat) packet;
						System.out.println("action bar " + chat.position + ": " + chat.component.getText());
					}
					break;
				case "hit":
					report(fire(new EntityDamageByEntityEvent(DamageCause.PROJECTILE)));
					break;
				case "swap":
					report(fire(new PlayerSwapHandItemsEvent(player)));
					break;
				case "drop":
					report(fire(new PlayerDropItemEvent(player, new Item(player.getItemInHand()))));
					break;
				case "click":
					int slot = Integer.parseInt(word[1]) - 1;
					report(fire(new InventoryClickEvent(inventory.getItem(slot), slot)));
					break;
				case "die":
					List<ItemStack> drops = new ArrayList<>(items(inventory).values());
					inventory.clear();
					fire(new PlayerDeathEvent(drops));
					System.out.println(drops.size() + " drops left");
					drops.forEach(item -> System.out.println("drop: " + describe(item)));
					break;
				case "respawn":
					fire(new PlayerRespawnEvent(player));
					print(inventory);
					break;
				default:
					throw new IllegalArgumentException();
				}
			} catch (RuntimeException e) {
				System.out.println("commands: join, hold N, shoot X Y Z, hit, swap, drop, click N, die, respawn");
			}
		}
	}

	public static <T extends Event> T fire(T event) {
		Bukkit.getPluginManager().callEvent(event);
		return event;
	}

	private static void report(Event event) {
		System.out.println(event.isCancelled() ? "blocked" : "allowed");
	}

	private static void print(PlayerInventory inventory) {
		items(inventory).forEach((slot, item) -> System.out.println("slot " + (slot + 1) + ": " + describe(item)));
	}

	private static Map<Integer, ItemStack> items(PlayerInventory inventory) {
		Map<Integer, ItemStack> items = new TreeMap<>();
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item.getType() != Material.AIR) {
				items.put(i, item);
			}
		}
		return items;
	}

	public static String describe(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		return item.getType() + " x" + item.getAmount() + " \"" + meta.getDisplayName() + "\" lore " + meta.getLore()
				+ " enchants " + meta.getEnchants() + " flags " + meta.getItemFlags()
				+ (meta.spigot().isUnbreakable() ? " unbreakable" : "");
	}
}

package org.tordetix.sellHopper;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.tordetix.crashShop.CrashShop;
import org.tordetix.crashShop.api.CrashShopAPI;
import org.tordetix.sellHopper.Utils.Items.HopperItem;

/**
 * Runs the plug-in on the stand-in server, with Steve online and a shop that buys diamonds at 10.
 */
class SellHopperTest {

    //Server
    private final Server server = new Server();
    private final World world = new World();
    private final Player steve = new Player("Steve", new Location(world, 0, 64, 0));
    private SellHopper plugin;
    private int blocks;

    @BeforeEach
    void start() throws Exception {
        List.of("config.yml", "messages.yml").forEach(f -> new File("plugins/SellHopper", f).delete());
        write("plugins/CrashShop/shop.yml", "DIAMOND: 10\nDIRT: 0\n");
        server.getOnlinePlayers().add(steve);
        server.getServicesManager().register(CrashShopAPI.class, new CrashShop());
        plugin = (SellHopper) server.enablePlugin();
    }

    private static void write(String path, String text) throws Exception {
        Files.createDirectories(Path.of(path).getParent());
        Files.writeString(Path.of(path), text);
    }

    private static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    private void run(String line) throws CommandSyntaxException {
        server.getCommands().dispatch(server.getConsole(), line);
    }

    private String lastConsoleMessage() {
        List<Component> messages = server.getConsole().getMessages();
        return plain(messages.get(messages.size() - 1));
    }

    private Block hopper(Double value) {
        Block block = new Block(new Location(world, blocks++, 64, 0), Material.HOPPER);
        if (value != null) block.getData().set(plugin.getKey(), PersistentDataType.DOUBLE, value);
        return block;
    }

    private Double value(Block block) {
        return block.getState().getPersistentDataContainer().get(plugin.getKey(), PersistentDataType.DOUBLE);
    }

    //Commands
    @Test
    void enableCopiesSettingsAndRegistersCommand() throws Exception {
        assertTrue(plugin.isEnabled());
        assertTrue(new File("plugins/SellHopper/config.yml").isFile());
        assertTrue(new File("plugins/SellHopper/messages.yml").isFile());
        run("sellhopper reload");
    }

    @Test
    void enableWithoutCrashShopDisables() throws Exception {
        Server bare = new Server();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        Logger.getLogger("SellHopper").addHandler(handler);
        SellHopper disabled = (SellHopper) bare.enablePlugin();
        handler.flush();
        assertFalse(disabled.isEnabled());
        assertTrue(log.toString().contains("SEVERE: CrashShop not found!"));
        assertThrows(CommandSyntaxException.class, () -> bare.getCommands().dispatch(bare.getConsole(), "sellhopper reload"));
    }

    @Test
    void giveFillsInventory() throws Exception {
        run("sellhopper give Steve 3");
        ItemStack held = steve.getInventory().getItem(0);
        assertTrue(held.isSimilar(new HopperItem(plugin).hopperItem()));
        assertEquals(3, held.getAmount());
        assertTrue(held.getItemMeta().getPersistentDataContainer().has(plugin.getKey(), PersistentDataType.DOUBLE));
        assertEquals("[SellHopper] Gave 3 sell hoppers to Steve.", lastConsoleMessage());
    }

    @Test
    void giveDropsWhatDoesNotFit() throws Exception {
        steve.getInventory().setItem(0, new ItemStack(Material.STONE));
        run("sellhopper give Steve 2304");
        assertEquals(64, steve.getInventory().getItem(35).getAmount());
        assertEquals(1, world.getEntities().size());
        assertEquals(64, world.getEntities().get(0).getItemStack().getAmount());
        assertEquals(steve.getLocation(), world.getEntities().get(0).getLocation());
    }

    @Test
    void giveRefusesBadAmountsPlayersAndSenders() {
        Player alex = new Player("Alex", steve.getLocation());
        server.getOnlinePlayers().add(alex);
        for (String line : List.of("sellhopper give Steve 0", "sellhopper give Steve 2305", "sellhopper give Notch 1")) {
            assertThrows(CommandSyntaxException.class, () -> run(line));
        }
        assertThrows(CommandSyntaxException.class, () -> server.getCommands().dispatch(alex, "sellhopper give Steve 1"));
        assertNull(steve.getInventory().getItem(0));
    }

    @Test
    void reloadRereadsMessagesAndPrices() throws Exception {
        write("plugins/SellHopper/messages.yml", "messages:\n  prefix: '> '\n  reload: 'Done.'\n");
        write("plugins/CrashShop/shop.yml", "DIAMOND: 25\n");
        run("sellhopper reload");
        assertEquals("> Done.", lastConsoleMessage());
        assertEquals(25, plugin.getShopCache().get(Material.DIAMOND).getSellPrice());
        assertNull(plugin.getShopCache().get(Material.DIRT));

        Player alex = new Player("Alex", steve.getLocation());
        alex.getPermissions().add("sellhopper.use");
        assertThrows(CommandSyntaxException.class, () -> server.getCommands().dispatch(alex, "sellhopper reload"));
    }
}

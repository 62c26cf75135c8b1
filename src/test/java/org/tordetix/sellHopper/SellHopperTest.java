/*
 * Drives the SellHopper plugin through an in-memory Server. JUnit makes a new instance for each
 * test, so each test has its own Server, World and players. Before each test, start deletes
 * config.yml and messages.yml, writes a CrashShop price list, registers the CrashShop API and
 * enables the plugin. Tests then send console commands or fire hand-built events, and check
 * inventories, dropped items, balances, chat text and each hopper's stored money.
 */
package org.tordetix.sellHopper;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.datacomponent.DataComponentTypes;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.*;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.*;
import org.tordetix.crashShop.CrashShop;
import org.tordetix.crashShop.api.CrashShopAPI;
import org.tordetix.sellHopper.Utils.Inventory.HopperInventory;
import org.tordetix.sellHopper.Utils.Items.HopperItem;

class SellHopperTest {

    //Server
    private final Server server = new Server();
    private final World world = new World();
    private final Player steve = new Player("Steve", new Location(world, 0, 64, 0));
    private final Player alex = new Player("Alex", steve.getLocation());
    private SellHopper plugin;
    /**
     * This is the next x for hopper(), so every block in a test has its own location.
     */
    private int blocks;

    @BeforeEach
    void start() throws Exception {
        // Removing both files makes enable write fresh defaults, so settings rewritten by an
        // earlier test do not carry over into the next one.
        List.of("config.yml", "messages.yml").forEach(f -> new File("plugins/SellHopper", f).delete());
        // Diamonds sell for 10, which the money figures below build on; dirt, at 0, is expected to
        // be refused.
        write("plugins/CrashShop/shop.yml", "DIAMOND: 10\nDIRT: 0\n");
        server.getOnlinePlayers().add(steve);
        // This must happen before enabling: without this service the plugin turns itself off, as
        // enableWithoutCrashShopDisables shows.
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

    /**
     * null builds a plain hopper with no stored value; a number marks a sell hopper that already
     * holds that much money.
     */
    private Block hopper(Double value) {
        Block block = new Block(new Location(world, blocks++, 64, 0), Material.HOPPER);
        // The value is written into the block's own container, which getState copies on each call,
        // so the plugin reads it back.
        if (value != null) block.getData().set(plugin.getKey(), PersistentDataType.DOUBLE, value);
        return block;
    }

    private Item drop(ItemStack stack) {
        return world.dropItemNaturally(steve.getLocation(), stack);
    }

    private <E extends Event> E fire(E event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    private PlayerInteractEvent rightClick(Player player, ItemStack hand, Block block) {
        return fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, hand, block));
    }

    private InventoryMoveItemEvent sellDiamond(Block block) {
        return fire(new InventoryMoveItemEvent(hopper(null).getInventory(), new ItemStack(Material.DIAMOND), block.getInventory()));
    }

    private static String name(ItemStack item) {
        return plain(item.getData(DataComponentTypes.CUSTOM_NAME));
    }

    private static String moneyItemName(Player viewer) {
        return name(viewer.getOpenInventory().getItem(2));
    }

    private static double balance(Player player) {
        return CrashShop.getEconomy().getBalance(player);
    }

    private Double value(Block block) {
        // Reads through a fresh state snapshot; null means the block carries no stored value.
        return block.getState().getPersistentDataContainer().get(plugin.getKey(), PersistentDataType.DOUBLE);
    }

    //Commands
    @Test
    void enableCopiesSettingsAndRegistersCommand() throws Exception {
        assertTrue(plugin.isEnabled());
        List.of("config.yml", "messages.yml").forEach(f -> assertTrue(new File("plugins/SellHopper", f).isFile()));
        run("sellhopper reload");
    }

    @Test
    void enableWithoutCrashShopDisables() throws Exception {
        // This server has no CrashShop service, and constructing it also makes it the server that
        // Bukkit hands out.
        Server bare = new Server();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        Logger logger = Logger.getLogger("SellHopper");
        // The handler listens on the SellHopper logger so the SEVERE line can be read back, and it
        // is detached before the asserts.
        logger.addHandler(handler);
        var disabled = bare.enablePlugin();
        logger.removeHandler(handler);
        handler.flush();
        assertFalse(disabled.isEnabled());
        assertTrue(log.toString().contains("SEVERE: CrashShop not found!"));
        assertThrows(CommandSyntaxException.class, () -> bare.getCommands().dispatch(bare.getConsole(), "sellhopper reload"));
    }

    @Test
    void giveFillsEveryInventory() throws Exception {
        // With Alex online, @a gives Steve and then Alex in list order, which is the name order
        // the console message expects.
        server.getOnlinePlayers().add(alex);
        run("sellhopper give @a 3");
        for (Player player : List.of(steve, alex)) {
            ItemStack held = player.getInventory().getItem(0);
            // isSimilar ignores stack size, so a freshly built item matches the stack of three.
            assertTrue(held.isSimilar(new HopperItem(plugin).hopperItem()));
            assertEquals(3, held.getAmount());
        }
        assertEquals("[SellHopper] Gave 3 sell hoppers to Steve, Alex.", plain(server.getConsole().getMessages().get(0)));
    }

    @Test
    void giveDropsWhatDoesNotFit() throws Exception {
        steve.getInventory().setItem(0, new ItemStack(Material.DIRT));
        // 2304 is 36 slots of 64. Slot 0 holds dirt, so 35 slots take 2240 and the last 64 fall to
        // the ground as one stack.
        run("sellhopper give Steve 2304");
        assertEquals(64, steve.getInventory().getItem(35).getAmount());
        assertEquals(1, world.getEntities().size());
        assertEquals(64, world.getEntities().get(0).getItemStack().getAmount());
        assertEquals(steve.getLocation(), world.getEntities().get(0).getLocation());
    }

    @Test
    void giveRefusesBadAmountsPlayersAndSenders() {
        // 0 and 2305 lie outside the accepted range of 1 to 2304, and Notch is not online.
        for (String line : List.of("sellhopper give Steve 0", "sellhopper give Steve 2305", "sellhopper give Notch 1")) {
            assertThrows(CommandSyntaxException.class, () -> run(line));
        }
        // Sent by Alex, who holds no permissions, the command must be refused as well.
        assertThrows(CommandSyntaxException.class, () -> server.getCommands().dispatch(alex, "sellhopper give Steve 1"));
        assertNull(steve.getInventory().getItem(0));
    }

    @Test
    void reloadRereadsMessagesAndPrices() throws Exception {
        // This sets a new prefix and reload text; with markup stripped, the reply is just the two
        // joined.
        write("plugins/SellHopper/messages.yml", "messages:\n  prefix: '> '\n  reload: 'Done.'\n");
        write("plugins/CrashShop/shop.yml", "DIAMOND: 25\n");
        run("sellhopper reload");
        assertEquals("> Done.", plain(server.getConsole().getMessages().get(0)));
        assertEquals(25, plugin.getShopCache().get(Material.DIAMOND).getSellPrice());
        // DIRT is absent from the new shop.yml and must not be in the cache after reload.
        assertNull(plugin.getShopCache().get(Material.DIRT));

        alex.getPermissions().add("sellhopper.use");
        assertThrows(CommandSyntaxException.class, () -> server.getCommands().dispatch(alex, "sellhopper reload"));
    }

    //Blocks
    @Test
    void placingSellHopperItemMarksBlock() {
        Block sell = hopper(null), plain = hopper(null);
        ItemStack item = new HopperItem(plugin).hopperItem();
        item.setAmount(5);
        fire(new BlockPlaceEvent(sell, item));
        fire(new BlockPlaceEvent(plain, new ItemStack(Material.HOPPER)));
        // A sell hopper starts at 0.0, while a plain hopper gets no value, which is how the tests
        // tell the two apart.
        assertEquals(0.0, value(sell));
        assertNull(value(plain));
    }

    @Test
    void rightClickOpensGui() {
        // Cancelling keeps the vanilla hopper screen from opening; the plugin opens its own
        // hopper-type GUI instead.
        assertTrue(rightClick(steve, null, hopper(12.5)).isCancelled());
        Inventory gui = steve.getOpenInventory();
        assertInstanceOf(HopperInventory.class, gui.getHolder());
        assertEquals(InventoryType.HOPPER, gui.getType());
        ItemStack money = gui.getItem(2);
        assertEquals(Material.SUNFLOWER, money.getType());
        assertEquals("Collect $12.50", name(money));
        assertEquals("Click to pay the stored money out.", plain(money.getData(DataComponentTypes.LORE).lines().get(0)));
    }

    @Test
    void rightClickLeavesPlainHoppersAndSneakingAlone() {
        assertFalse(rightClick(steve, null, hopper(null)).isCancelled());
        // This click is already cancelled before firing, so it must open nothing.
        var refused = new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, null, hopper(1.0));
        refused.setCancelled(true);
        fire(refused);
        // While sneaking, a held hopper passes through untouched, while another item or an empty
        // hand still gets the click cancelled.
        steve.setSneaking(true);
        assertFalse(rightClick(steve, new ItemStack(Material.HOPPER), hopper(1.0)).isCancelled());
        assertTrue(rightClick(steve, new ItemStack(Material.DIAMOND), hopper(1.0)).isCancelled());
        assertTrue(rightClick(steve, null, hopper(1.0)).isCancelled());
        assertNull(steve.getOpenInventory());
    }

    @Test
    void breakingPaysOutAndDropsSellHopperItem() {
        BlockBreakEvent broken = fire(new BlockBreakEvent(hopper(7.0), steve));
        assertEquals(7, balance(steve));
        assertEquals("[SellHopper] $7.00 was added to your balance.", plain(steve.getMessages().get(0)));
        // The vanilla drop is switched off and replaced by one item that matches a fresh sell
        // hopper item.
        assertFalse(broken.isDropItems());
        assertEquals(1, world.getEntities().size());
        assertTrue(world.getEntities().get(0).getItemStack().isSimilar(new HopperItem(plugin).hopperItem()));
    }

    @Test
    void breakingInCreativeOrEmptyDropsAndPaysNothingMore() {
        steve.setGameMode(GameMode.CREATIVE);
        // In creative the 3.0 is still paid, but drops stay on and no item is spawned.
        BlockBreakEvent broken = fire(new BlockBreakEvent(hopper(3.0), steve));
        fire(new BlockBreakEvent(hopper(0.0), steve));
        BlockBreakEvent refused = new BlockBreakEvent(hopper(5.0), steve);
        refused.setCancelled(true);
        fire(refused);
        // Only the first break paid: 3 plus 0 from the empty hopper, and the cancelled 5.0 break
        // was skipped.
        assertEquals(3, balance(steve));
        assertEquals(1, steve.getMessages().size());
        assertTrue(broken.isDropItems());
        assertTrue(world.getEntities().isEmpty());
    }

    @Test
    void itemLookFollowsConfig() throws Exception {
        assertNull(new HopperItem(plugin).hopperItem().getData(DataComponentTypes.CUSTOM_MODEL_DATA));
        // 'nothing' is not a known enchantment and must simply be left out.
        write("plugins/SellHopper/config.yml", "items:\n  hopper:\n    displayname: '<money> hopper'\n    custom-model-data: 3\n"
                + "    item-model: 'pack:sell'\n    glow: true\n    enchantments:\n      sharpness: 2\n      nothing: 1\n");
        run("sellhopper reload");
        ItemStack item = new HopperItem(plugin).hopperItem();
        // <money> is filled in as $0.00 for a new item.
        assertEquals("$0.00 hopper", name(item));
        assertEquals(List.of(3f), item.getData(DataComponentTypes.CUSTOM_MODEL_DATA).floats());
        assertEquals(NamespacedKey.fromString("pack:sell"), item.getData(DataComponentTypes.ITEM_MODEL));
        assertTrue(item.getData(DataComponentTypes.ENCHANTMENT_GLINT_OVERRIDE));
        // Only sharpness at level 2 remains after the unknown name is dropped.
        assertEquals(Map.of(new Enchantment(NamespacedKey.fromString("sharpness")), 2), item.getData(DataComponentTypes.ENCHANTMENTS).enchantments());
    }

    //Selling
    @Test
    void pickupSellsSellableItem() {
        Block block = hopper(1.0);
        Item drop = drop(new ItemStack(Material.DIAMOND).asQuantity(3));
        fire(new InventoryPickupItemEvent(block.getInventory(), drop));
        // 1.0 stored plus 3 diamonds at 10 each gives 31.0, and the item entity is gone.
        assertTrue(world.getEntities().isEmpty());
        assertEquals(31.0, value(block));
    }

    @Test
    void pickupLeavesUnsellableItemsAndPlainHoppers() {
        Block sell = hopper(0.0);
        Item dirt = drop(new ItemStack(Material.DIRT));
        Item diamond = drop(new ItemStack(Material.DIAMOND));
        // Dirt, at price 0, is refused: the pickup is cancelled and the item stays.
        assertTrue(fire(new InventoryPickupItemEvent(sell.getInventory(), dirt)).isCancelled());
        assertFalse(fire(new InventoryPickupItemEvent(hopper(null).getInventory(), diamond)).isCancelled());
        assertEquals(List.of(dirt, diamond), world.getEntities());
        assertEquals(0.0, value(sell));
    }

    @Test
    void pickupSellsShulkerBoxContentsAndKeepsTheRest() {
        ItemStack box = new ItemStack(Material.SHULKER_BOX);
        BlockStateMeta meta = (BlockStateMeta) box.getItemMeta();
        // Two diamonds land in slot 0 and the dirt in slot 1.
        meta.getBlockState().getInventory().addItem(new ItemStack(Material.DIAMOND).asQuantity(2), new ItemStack(Material.DIRT));
        box.setItemMeta(meta);
        Block block = hopper(0.0);
        Item drop = drop(box);
        // The pickup is cancelled even though part of the box sold, so the box itself stays on the
        // ground.
        assertTrue(fire(new InventoryPickupItemEvent(block.getInventory(), drop)).isCancelled());
        assertEquals(20.0, value(block));
        // The contents are read back from the same dropped stack, so the emptied slot must have
        // been written into the item's meta.
        ItemStack[] left = ((BlockStateMeta) drop.getItemStack().getItemMeta()).getBlockState().getInventory().getContents();
        assertNull(left[0]);
        assertEquals(Material.DIRT, left[1].getType());
        assertEquals(List.of(drop), world.getEntities());
    }

    @Test
    void moveIntoSellHopperSells() {
        Block block = hopper(0.0);
        // The moved stack turns into air, so nothing arrives, while 10.0 is stored.
        assertEquals(Material.AIR, sellDiamond(block).getItem().getType());
        assertEquals(10.0, value(block));
    }

    @Test
    void moveOfUnsellableIsCancelledAndMoveOutIsLeftAlone() {
        Block block = hopper(0.0);
        assertTrue(fire(new InventoryMoveItemEvent(hopper(null).getInventory(), new ItemStack(Material.DIRT), block.getInventory())).isCancelled());
        // Moving out of a sell hopper is not cancelled, even for dirt going into another sell
        // hopper.
        assertFalse(fire(new InventoryMoveItemEvent(block.getInventory(), new ItemStack(Material.DIRT), hopper(0.0).getInventory())).isCancelled());
    }

    @Test
    void clickingMoneyItemPaysOut() {
        Block block = hopper(10.0);
        rightClick(steve, null, block);
        Inventory gui = steve.getOpenInventory();
        // Slot 0 is not the money item, so the click is cancelled and pays nothing.
        assertTrue(fire(new InventoryClickEvent(steve, gui, 0)).isCancelled());
        assertEquals(0, balance(steve));
        fire(new InventoryClickEvent(steve, gui, 2));
        assertEquals(10, balance(steve));
        assertEquals("[SellHopper] $10.00 was added to your balance.", plain(steve.getMessages().get(0)));
        // Collecting empties the stored value and renames the money item in the open GUI to $0.00.
        assertEquals(0.0, value(block));
        assertEquals("Collect $0.00", moneyItemName(steve));
    }

    @Test
    void salesRefreshEveryOpenGuiUntilClosed() {
        Block block = hopper(0.0);
        rightClick(steve, null, block);
        rightClick(alex, null, block);
        sellDiamond(block);
        assertEquals("Collect $10.00", moneyItemName(alex));
        // Once Alex closes, the next sale updates only Steve's view to $20.00, and Alex's last
        // screen keeps $10.00.
        fire(new InventoryCloseEvent(alex.getOpenInventory()));
        sellDiamond(block);
        assertEquals("Collect $20.00", moneyItemName(steve));
        assertEquals("Collect $10.00", moneyItemName(alex));
    }

    @Test
    void collectPaysTheCurrentValueOnce() {
        Block block = hopper(10.0);
        rightClick(steve, null, block);
        rightClick(alex, null, block);
        sellDiamond(block);
        // 10 stored plus one diamond makes 20, all of it paid to Steve, who collects first.
        fire(new InventoryClickEvent(steve, steve.getOpenInventory(), 2));
        // Alex's GUI is still open, but the value is now 0, so his click pays nothing and the
        // money is not paid twice.
        fire(new InventoryClickEvent(alex, alex.getOpenInventory(), 2));
        assertEquals(20, balance(steve));
        assertEquals(0, balance(alex));
        assertEquals(0.0, value(block));
    }
}

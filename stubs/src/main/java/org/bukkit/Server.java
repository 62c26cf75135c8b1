// Stand-in for the Paper server; main runs it with the plug-in and reads console commands.
package org.bukkit;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.papermc.paper.command.brigadier.Commands;
import java.lang.reflect.Method;
import java.util.*;
import lombok.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.*;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.tordetix.crashShop.CrashShop;
import org.tordetix.crashShop.api.CrashShopAPI;
import org.yaml.snakeyaml.Yaml;

public class Server {
    @Getter private final List<Player> onlinePlayers = new ArrayList<>();
    @Getter private final Commands commands = new Commands();
    @Getter private final CommandSender console = new CommandSender("CONSOLE", true);
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

    /**
     * Each construction replaces Bukkit's server, whereas Bukkit.setServer refuses a second one.
     */
    public Server() { Bukkit.server = this; }

    public Server getPluginManager() { return this; }

    public Server getServicesManager() { return this; }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.put(listener, plugin); }

    @SneakyThrows
    public void callEvent(Event event) {
        for (Listener listener : listeners.keySet()) {
            for (Method m : listener.getClass().getMethods()) {
                EventHandler h = m.getAnnotation(EventHandler.class);
                // Handlers run in listener registration and reflection order, with EventPriority
                // ignored; only public methods are found, and an exception escapes to the caller.
                // Bukkit instead sorts handlers by priority, also finds non-public handlers and
                // logs handler exceptions.
                if (h != null && !(h.ignoreCancelled() && event.isCancelled()) && m.getParameterTypes()[0].isInstance(event)) m.invoke(listener, event);
            }
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(false);
        listeners.values().removeIf(plugin::equals);
    }

    public <T> void register(Class<T> service, T provider) { services.put(service, provider); }

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return services.containsKey(service) ? new RegisteredServiceProvider<>(service.cast(services.get(service))) : null;
    }

    public Inventory createInventory(InventoryHolder holder, InventoryType type) { return new Inventory(type, () -> holder); }

    public JavaPlugin enablePlugin() throws ReflectiveOperationException {
        Map<String, String> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
        plugin.setName(description.get("name"));
        plugin.setEnabled(true);
        plugin.onEnable();
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        World world = new World();
        for (String name : args) server.onlinePlayers.add(new Player(name, new Location(world, 0, 64, 0)));
        server.register(CrashShopAPI.class, new CrashShop());
        server.enablePlugin();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            try {
                server.commands.dispatch(server.console, in.nextLine());
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}

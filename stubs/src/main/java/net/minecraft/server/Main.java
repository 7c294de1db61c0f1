// Stand-in for the dedicated server with the NeoForge loader: loads the mod, starts the server, runs console commands.
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.File;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

public class Main {
    private static MinecraftServer server;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Done! Type a command, or stop.");
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            String command = console.nextLine().strip().replaceFirst("^/", "");
            // Here stop is caught as text and only ends the loop, whereas a dedicated server runs
            // it as a command that shuts the server down.
            if (command.equals("stop")) {
                return;
            }
            try {
                server.getCommands().getDispatcher().execute(command, server.createCommandSourceStack());
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    public static synchronized MinecraftServer start() throws Exception {
        if (server != null) {
            return server;
        }
        Files.createDirectories(Path.of("config"));
        URL modsToml = Main.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        List<Config> mods = TomlFormat.instance().createParser().parse(modsToml).get("mods");
        String modId = mods.get(0).get("modId");
        IEventBus modBus = BusBuilder.builder().build();
        Path root = Path.of(modsToml.toURI()).resolve("../..").normalize();
        for (Path file : (Iterable<Path>) Files.walk(root).filter(f -> f.toString().endsWith(".class"))::iterator) {
            String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceFirst("\\.class$", "");
            Class<?> type = Class.forName(name, false, Main.class.getClassLoader());
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Needs a constructor taking exactly an IEventBus and a ModContainer, whereas
                // NeoForge accepts other parameter lists too.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(modId));
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // Ignores which dists the annotation names and registers the class on the game bus
            // regardless.
            if (subscriber != null && subscriber.modid().equals(modId)) {
                NeoForge.EVENT_BUS.register(type);
            }
        }
        server = new MinecraftServer();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }
}

// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.util.*;
import net.minecraft.commands.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class MinecraftServer {
    /**
     * The spawns are fixed, not read from world data.
     */
    private final Map<ResourceLocation, ServerLevel> levels = Map.of(
            Level.OVERWORLD, new ServerLevel(Level.OVERWORLD, new BlockPos(0, 64, 0)),
            Level.NETHER, new ServerLevel(Level.NETHER, new BlockPos(0, 64, 0)));
    private final GameRules gameRules = new GameRules();
    private final Commands commands = new Commands();
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel getLevel(ResourceLocation dimension) { return levels.get(dimension); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public GameRules getGameRules() { return gameRules; }

    public Commands getCommands() { return commands; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(null, 4); }

    public ServerPlayer placeNewPlayer(int permissionLevel) {
        ServerPlayer player = new ServerPlayer(this, permissionLevel);
        players.add(player);
        return player;
    }

    /**
     * Only counts down cooldowns and posts the post-tick event, whereas a real tick also posts the
     * pre-tick event and ticks the levels.
     */
    public void tick() {
        for (ServerPlayer player : players) {
            player.getCooldowns().tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }
}

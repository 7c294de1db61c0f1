// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection;
    private final int permissionLevel;
    private final UUID uuid = UUID.randomUUID();
    private ServerLevel level;
    private double x, y, z;
    private float yRot, xRot;
    private ResourceLocation respawnDimension = Level.OVERWORLD;
    private BlockPos respawnPosition;

    public ServerPlayer(MinecraftServer server, int permissionLevel) {
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.connection = new ServerGamePacketListenerImpl();
    }

    /**
     * Only stores the place, whereas Minecraft also moves the player between levels and tells the
     * client.
     */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /**
     * Ignores angle, forced and sendMessage, which Minecraft keeps or uses to message the player.
     */
    public void setRespawnPosition(ResourceLocation dimension, BlockPos position, float angle, boolean forced, boolean sendMessage) {
        respawnDimension = dimension;
        respawnPosition = position;
    }

    public BlockPos getRespawnPosition() { return respawnPosition; }

    public ResourceLocation getRespawnDimension() { return respawnDimension; }

    /**
     * Prints instead of sending the sound to the client.
     */
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("[sound to player] " + sound.location());
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, permissionLevel);
    }

    public Level level() { return level; }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    public UUID getUUID() { return uuid; }
}

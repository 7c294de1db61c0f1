// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public record ServerLevel(ResourceLocation dimension, BlockPos getSharedSpawnPos) implements Level {
    /**
     * This and sendParticles only print, whereas Minecraft sends them to nearby clients.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("[sound in " + dimension + " at " + pos + "] " + sound.location());
    }

    public void sendParticles(ParticleTypes type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        System.out.println("[particles] " + count + " " + type + " at " + x + ", " + y + ", " + z);
    }
}

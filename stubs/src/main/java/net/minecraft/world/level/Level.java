// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceLocation;

public interface Level {
    /**
     * These are plain ResourceLocations, where Minecraft uses ResourceKey values.
     */
    ResourceLocation OVERWORLD = ResourceLocation.parse("overworld");
    ResourceLocation NETHER = ResourceLocation.parse("the_nether");

    default boolean isClientSide() { return false; }
}

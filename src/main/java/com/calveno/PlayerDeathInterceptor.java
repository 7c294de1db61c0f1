package com.calveno;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

// EventBusSubscriber tells the platform to register the below event handlers.
@EventBusSubscriber(modid = CalveNo.MODID)
public class PlayerDeathInterceptor {

    // Track players who are currently in their delayed awakening sequence.
    private static final Map<UUID, Integer> wakeTimers = new ConcurrentHashMap<>();


    // Intercept fatal damage to players and rescue them instead.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerDamage(LivingIncomingDamageEvent event) {
        // If the entity taking damage is actually a hero:
        if (event.getEntity() instanceof ServerPlayer player) {

            // A hit counts as fatal when it would take health to zero or below; absorption hearts
            // are not included in getHealth.
            float damageTaken = event.getAmount();

            // See if the hit is fatal
            if (player.getHealth() - damageTaken <= 0.0F) {
                // Stop the death, the player doesn't actually get hurt by the damage.
                event.setCanceled(true);

                // ==========================================
                // WOUNDED STATE: Refuse to wake up!
                // ==========================================

                // Give them just enough energy to read the text.
                player.setHealth(6.0F);
                // Fire and effects are cleared before Blindness is added below, so Blindness
                // survives, and a burn or poison tick cannot start a second rescue right away.
                player.clearFire();
                player.removeAllEffects();

                // ==========================================
                // SILENT XP PENALTY MATHEMATICS
                // ==========================================

                applySilentXpPenalty(player);

                // ==========================================
                // THE RESCUE
                // ==========================================

                sendHome(player);

                // ==========================================
                // THE SENSORY BUFFET
                // ==========================================

                // Apply blindness to player.
                player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 100, 0));

                // Dynamically generate the heavy vanilla SoundEvents using standard resource locations (namespace, path)
                SoundEvent caveSound = SoundEvent.createVariableRangeEvent(
                        ResourceLocation.parse("minecraft:ambient.cave")
                );
                SoundEvent creakingSound = SoundEvent.createVariableRangeEvent(
                        ResourceLocation.parse("minecraft:entity.creaking.twitch")
                );

                // Trigger both natively upon the player at different volume scales
                player.playNotifySound(caveSound, SoundSource.PLAYERS, 1.0F, 0.5F);
                // playNotifySound is heard only by the rescued player; a pitch of 0.5 plays each
                // sound an octave lower.
                player.playNotifySound(creakingSound, SoundSource.PLAYERS, 0.8F, 0.5F);

                // Lodge player_uuid into the catalog.

                // We put the player_uuid up on the sign in the warden's office, and put the number of ticks
                // ahead of the return time (which is 40 ticks, 20 ticks per second, so 2 seconds from now).
                wakeTimers.put(player.getUUID(), 40);
            }
        }
    }

    // Also where the hearthstone takes the player.
    public static void sendHome(ServerPlayer player) {
        // Initialize variables to track Dimension and Coordinates.
        ServerLevel targetLevel = player.server.getLevel(player.getRespawnDimension());
        // When no respawn point is set, this is null.
        BlockPos respawnPos = player.getRespawnPosition();

        // If either value is missing, both are replaced together, so the position always
        // belongs to the level used for the teleport.
        if (respawnPos == null || targetLevel == null) {
            // Point targetLevel to the Overworld.
            targetLevel = player.server.overworld();
            // Pull the world spawn coordinates from the resolved level object.
            respawnPos = targetLevel.getSharedSpawnPos();
        }

        // Translate the player server side to the resolved destination.
        player.teleportTo(targetLevel,
            respawnPos.getX() + 0.5D,
            respawnPos.getY(),
            respawnPos.getZ() + 0.5D,
            player.getYRot(),
            player.getXRot()
        );
    }

    /**
     * Post runs once per tick for each player. A fresh rescue stores 40, so the awakening fires on
     * the 40th tick, two seconds later. A second fatal hit during the wait resets the count to 40.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Only server players are ever put in wakeTimers, so client-side ticks are skipped here.
        if (event.getEntity() instanceof ServerPlayer player) {
            UUID id = player.getUUID();

            // See if the player is still stored in the waiting room by UUID.
            if (wakeTimers.containsKey(id)) {

                // Decrement their counter by 1 tick.
                int timeLeft = wakeTimers.get(id);
                timeLeft--;

                // Anything at or below zero ends the wait, so a stored value of 1 or less still
                // wakes the player on the next tick.
                if (timeLeft <= 0) {
                    // Stop tracking the player.
                    wakeTimers.remove(id);

                    // The timer hit 0, so they are ready to return.
                    doAwakeningSequence(player);
                } else {
                    // Pass the number of ticks left back, if there are any left.
                    wakeTimers.put(id, timeLeft);
                }
            }
        }
    }

    private static void doAwakeningSequence(ServerPlayer player) {
        // This cast holds because only ServerPlayer instances reach this method.
        ServerLevel targetLevel = (ServerLevel) player.level();
        // This is read after the teleport and the two-second wait, so effects appear wherever the
        // player stands now.
        BlockPos pos = player.blockPosition();

        // Trigger custom sounds
        SoundEvent chimeSound = SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft:block.amethyst_block.chime"));
        SoundEvent heartbeatSound = SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft:entity.warden.heartbeat"));
        SoundEvent breathSound = SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft:entity.player.breath"));

        player.playNotifySound(chimeSound, SoundSource.PLAYERS, 3.0F, 1.0F);
        player.playNotifySound(heartbeatSound, SoundSource.PLAYERS, 1.0F, 0.5F);
        // Passing null as the excluded player means everyone nearby hears the breath, the rescued
        // player included; the chime and heartbeat above reach only this player.
        targetLevel.playSound(null, pos, breathSound, SoundSource.PLAYERS, 1.0F, 1.0F);

        // Spawn the particles
        targetLevel.sendParticles(
                ParticleTypes.CAMPFIRE_COSY_SMOKE,

                // Where are the particles coming from (their x, y, z coordinates)?
                pos.getX() + 0.5D, pos.getY() + 0.1D, pos.getZ() + 0.5D,

                // Number of particles, and how far in the x, y and z directions the particles initially spawn.
                20,
                0.2D, 0.1D, 0.2D,

                // Particle speed.
                0.05D
        );

        // Apply mechanical state effects
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 60, 5));
        // Amplifiers are zero-based. Resistance 5 is level VI, which blocks all damage for 60
        // ticks (3 s). Slowness 2 is level III and Weakness 1 is level II, each lasting 15 s;
        // Nausea lasts 5 s.
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 300, 2));
        player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 100, 0));
        player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 300, 1));

        // UI Updates for title fonts and colors
        // Extract text from Config spec to dynamically populate client packets
        String titleStr = Config.titleText.get();
        // Config values are read on each awakening, so edits take effect without a restart. The
        // title shown below fades in for 20 ticks, stays for 100 and fades out over 40.
        String subtitleStr = Config.subtitleText.get();
        String fontStr = Config.fontType.get();

        // Title Packet
        player.connection.send(new ClientboundSetTitlesAnimationPacket(20, 100, 40));

        // Generate text component
        Component baseText = Component.literal(titleStr)
                // Apply Spooky Woods Green
                .withStyle(style -> style
                        .withColor(ChatFormatting.DARK_GREEN)
                        // Use the configured font, e.g. minecraft:default or minecraft:alt
                        .withFont(ResourceLocation.parse(fontStr))
                );

        // Dispatch the primary title
        player.connection.send(new ClientboundSetTitleTextPacket(baseText));

        // Instruction Packet
        // Dispatch the Subtitle text to instruct the user.
        player.connection.send(
                new ClientboundSetSubtitleTextPacket(Component.literal(subtitleStr)
                        .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC))
        );

        // NARRATIVE RUNES / COORDINATE HINT PUSHER
        // Fetch the respawn coordinates, falling back to the world spawn
        BlockPos lastSafePos = player.getRespawnPosition() != null
                ? player.getRespawnPosition()
                : player.server.overworld().getSharedSpawnPos();

        String coordinateHint = String.format("Site: %d, %d, %d",
                lastSafePos.getX(),
                lastSafePos.getY(),
                lastSafePos.getZ()
        );

        // Utilize ClientboundSetActionBarTextPacket to render above the hotbar
        player.connection.send(
                new ClientboundSetActionBarTextPacket(Component.literal("The forest remembers. " + coordinateHint)
                        .withStyle(ChatFormatting.DARK_AQUA, ChatFormatting.OBFUSCATED))
        );
    }

    /**
     * Runs before the teleport. Example with xpPenalty 0.5 at level 10, half full: 174 XP becomes
     * 87, which rebuilds to level 6 with progress 15/19.
     */
    private static void applySilentXpPenalty(ServerPlayer player) {
        // Fetch configured penalty percentage (grab it from our config handler).
        double penaltyPercentage = Config.xpPenalty.get();

        // Get the player's actual pool of xp.
        int currentXp = getRealCurrentXp(player);

        // Calculate what they'll have left.
        int xpToKeep = (int) (currentXp * (1.0D - penaltyPercentage));

        // Silently wipe internal tracking variables.
        player.experienceLevel = 0;
        player.experienceProgress = 0.0F;
        // Levels must be zeroed first, because getXpNeededForNextLevel below depends on the
        // current experienceLevel.
        player.totalExperience = 0;

        // Loop to add levels back until we reach our maximum target allowance
        int remaining = xpToKeep;
        // Each pass adds at most one level. The cost per level is always positive, so the loop
        // ends; a kept total of 0 leaves level and progress at zero.
        while (remaining > 0) {
            int requiredForLevel = player.getXpNeededForNextLevel();

            if (remaining >= requiredForLevel) {
                remaining -= requiredForLevel;
                player.experienceLevel += 1;
            } else {
                // Progress stays below 1.0 because remaining is less than requiredForLevel here.
                player.experienceProgress = (float) remaining / requiredForLevel;
                remaining = 0;
            }
        }

        // Store the kept total and resync the new values to the client
        player.totalExperience = xpToKeep;
        // Adding zero levels leaves the values unchanged; the call is made for its resync to the
        // client.
        player.giveExperienceLevels(0);
    }

    // Private utility to calculate totalExperience
    // it isn't mapped to totalExperience anywhere else
    private static int getRealCurrentXp(ServerPlayer player) {
        int level = player.experienceLevel;
        int xp = 0;

        // These are the piecewise totals needed to reach a level: level 10 gives 160, level 20
        // gives 550, and level 31 gives 1507.
        if (level <= 15) {
            xp = (level * level) + (6 * level);
        } else if (level <= 30) {
            xp = (int) (2.5D * level * level - 40.5D * level + 360.0D);
        } else {
            xp = (int) (4.5D * level * level - 162.5D * level + 2220.0D);
        }

        // Adds the partial bar: at level 10 a level costs 27, so a progress of 0.5 adds
        // round(13.5) = 14.
        return xp + (Math.round(player.experienceProgress * player.getXpNeededForNextLevel()));
    }
}

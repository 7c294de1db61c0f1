/*
 * Checks the mod on one stub server that start() boots once, after writing an edited config file,
 * so all tests share that server, its config and its growing list of players. Helpers place a
 * player in the nether at 9, 9, 9 with a chosen respawn point, post incoming-damage events, and
 * check the player's level and exact position. Other outcomes are read from player state and from
 * the packets its connection recorded.
 */
package com.calveno;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.file.*;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.neoforged.fml.*;
import net.neoforged.neoforge.client.gui.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import org.junit.jupiter.api.*;

// Acts as the game does on the one started server.
class CalveNoTest {
    /**
     * This is the same config/<modid>-<type>.toml path that ModContainer.registerConfig loads.
     */
    static final Path CONFIG = Path.of("config/calveno-common.toml");
    static MinecraftServer server;

    @BeforeAll
    static void start() throws Exception {
        // An admin's edit: a new title, a penalty out of range, the other keys missing.
        Files.createDirectories(CONFIG.getParent());
        // The file is written before the first load, so the out-of-range xpPenalty of 3.0 comes
        // back as 0.5, fontType is filled in, and titleText reaches the rescue title.
        Files.writeString(CONFIG, "[\"Hauled to Hearth Setup\"]\ntitleText = \"Home at last\"\nxpPenalty = 3.0\n");
        server = Main.start();
    }

    /**
     * A null respawn leaves the player with no respawn position, so a rescue goes to the shared
     * spawn.
     */
    static ServerPlayer player(int permission, ResourceLocation dimension, BlockPos respawn) {
        ServerPlayer player = server.placeNewPlayer(permission);
        player.setRespawnPosition(dimension, respawn, 0.0F, true, false);
        player.teleportTo(server.getLevel(Level.NETHER), 9, 9, 9, 0.0F, 0.0F);
        return player;
    }

    static boolean hit(ServerPlayer player, float amount) {
        // Returns true when a listener cancelled the damage, which is how a fatal hit becomes a
        // trip home.
        return NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(player, amount)).isCanceled();
    }

    static void assertAt(ServerPlayer player, ResourceLocation dimension, double x, double y, double z) {
        assertSame(server.getLevel(dimension), player.level());
        // Equality is exact, so the half-block centring on a respawn point is checked too.
        assertEquals(List.of(x, y, z), List.of(player.getX(), player.getY(), player.getZ()));
    }

    @Test
    void loadingRegistersTheHearthstoneAndTheConfig() throws Exception {
        assertEquals(1, CalveNo.HEARTHSTONE.get().getDefaultMaxStackSize());
        assertTrue(ModList.get().getModContainerById(CalveNo.MODID).orElseThrow().getCustomExtension(IConfigScreenFactory.class).isEmpty());
        String file = Files.readString(CONFIG);
        assertTrue(file.contains("xpPenalty = 0.5") && file.contains("fontType = \"minecraft:alt\""), file);
    }

    @Test
    void serverStartTurnsKeepInventoryOn() {
        GameRules.BooleanValue keepInventory = server.getGameRules().getRule(GameRules.RULE_KEEPINVENTORY);
        // The rule is switched off first, so only the ServerStartedEvent listener can turn it back
        // on.
        keepInventory.set(false, server);
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        assertTrue(keepInventory.get());
    }

    @Test
    void fatalHitCarriesThePlayerHomeToWakeOnTheFortiethTick() {
        ServerPlayer player = player(0, Level.OVERWORLD, new BlockPos(10, 70, -5));
        player.experienceLevel = 10;
        player.experienceProgress = 0.5F;
        player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 200, 0));
        player.setRemainingFireTicks(100);
        // A hit of 19.5 on 20 health is not fatal, so the event is not cancelled and health, level
        // and place stay as they were.
        assertFalse(hit(player, 19.5F));
        assertEquals(List.of(20.0F, 10), List.of(player.getHealth(), player.experienceLevel));
        assertAt(player, Level.NETHER, 9, 9, 9);

        assertTrue(hit(player, 20.0F));
        // Level 10 at half progress holds 160 + 13.5 = 173.5 points. The 0.5 penalty leaves 86.75,
        // counted as 87, which is level 6 (72 points) plus 15 of the 19 points needed for level 7.
        assertEquals(List.of(6.0F, 0, 6, 15.0F / 19.0F, 87), List.of(player.getHealth(), player.getRemainingFireTicks(),
                player.experienceLevel, player.experienceProgress, player.totalExperience));
        assertNull(player.getEffect(MobEffects.WEAKNESS));
        assertNotNull(player.getEffect(MobEffects.BLINDNESS));
        // The respawn block 10, 70, -5 is centred to 10.5, 70, -4.5.
        assertAt(player, Level.OVERWORLD, 10.5, 70, -4.5);
        // Ticks 1 to 39 must send nothing. Each tick runs every player that any test has made.
        for (int tick = 1; tick < 40; tick++) {
            server.tick();
        }
        assertTrue(player.connection.sent.isEmpty());
        server.tick();
        // The title shows the edited titleText, and the action bar names the respawn block.
        assertEquals(List.of(new ClientboundSetTitlesAnimationPacket(20, 100, 40),
                new ClientboundSetTitleTextPacket(Component.literal("Home at last").withStyle(style -> style
                        .withColor(ChatFormatting.DARK_GREEN).withFont(ResourceLocation.parse("minecraft:alt")))),
                new ClientboundSetSubtitleTextPacket(Component.literal("Rest, little one. You are safe now.")
                        .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC)),
                new ClientboundSetActionBarTextPacket(Component.literal("The forest remembers. Site: 10, 70, -5")
                        .withStyle(ChatFormatting.DARK_AQUA, ChatFormatting.OBFUSCATED))), player.connection.sent);
        for (MobEffects effect : List.of(MobEffects.DAMAGE_RESISTANCE, MobEffects.MOVEMENT_SLOWDOWN, MobEffects.CONFUSION, MobEffects.WEAKNESS)) {
            assertNotNull(player.getEffect(effect), effect.name());
        }
    }

    @Test
    void rescueWithoutARespawnPointGoesToTheSharedSpawn() {
        // With no respawn point, the player lands on the overworld's shared spawn 0, 64, 0,
        // centred.
        ServerPlayer player = player(0, Level.NETHER, null);
        assertTrue(hit(player, 25.0F));
        assertAt(player, Level.OVERWORLD, 0.5, 64, 0.5);
    }

    @Test
    void hearthstoneTakesThePlayerHomeUntilResetOrSwitchedOff() throws Exception {
        // Permission level 2 passes resethearthstone's requirement, which level 0 fails in the
        // last test.
        ServerPlayer player = player(2, Level.NETHER, new BlockPos(-8, 40, 12));
        Item hearthstone = CalveNo.HEARTHSTONE.get();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(hearthstone));
        hearthstone.use(player.level(), player, InteractionHand.MAIN_HAND);
        // The respawn point is in the nether too, so only the position changes.
        assertAt(player, Level.NETHER, -7.5, 40, 12.5);
        assertTrue(player.getCooldowns().isOnCooldown(hearthstone));
        server.getCommands().getDispatcher().execute("resethearthstone", player.createCommandSourceStack());
        assertFalse(player.getCooldowns().isOnCooldown(hearthstone));
        // The chat reply is the only packet sent, so the hearthstone trip itself sent no titles.
        assertEquals(List.of(new ClientboundSystemChatPacket(Component.literal("Hearthstone cooled down!")
                .withStyle(ChatFormatting.GREEN), false)), player.connection.sent);

        Config.enableHearthstone.set(false);
        ServerPlayer stayer = player(0, Level.OVERWORLD, new BlockPos(-8, 40, 12));
        // The stayer holds nothing, and the disabled item passes before it uses the stack.
        hearthstone.use(stayer.level(), stayer, InteractionHand.MAIN_HAND);
        // The config is restored before asserting, so a failure cannot leave the shared config
        // off.
        Config.enableHearthstone.set(true);
        assertAt(stayer, Level.NETHER, 9, 9, 9);
        assertFalse(stayer.getCooldowns().isOnCooldown(hearthstone));
    }

    @Test
    void resetHearthstoneRefusesTheConsoleAndLowLevels() {
        var dispatcher = server.getCommands().getDispatcher();
        // The console source has no player, which gives this message.
        assertEquals("A player is required to run this command here", assertThrows(CommandSyntaxException.class,
                () -> dispatcher.execute("resethearthstone", server.createCommandSourceStack())).getMessage());
        ServerPlayer player = player(0, Level.OVERWORLD, null);
        player.getCooldowns().addCooldown(CalveNo.HEARTHSTONE.get(), 100);
        // Level 0 fails the requirement, so the 100-tick cooldown stays.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("resethearthstone", player.createCommandSourceStack()));
        assertTrue(player.getCooldowns().isOnCooldown(CalveNo.HEARTHSTONE.get()));
    }
}

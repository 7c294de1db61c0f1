package com.calveno;

import com.calveno.item.HearthstoneItem;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

// The main class for the mod.
@Mod(CalveNo.MODID)
public class CalveNo {
    public static final String MODID = "calveno";
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);

    /**
     * With a stack size of 1, each hearthstone takes its own inventory slot.
     */
    public static final DeferredItem<Item> HEARTHSTONE = ITEMS.registerItem(
            "hearthstone",
            HearthstoneItem::new,
            new Item.Properties().stacksTo(1)
    );

    public CalveNo(IEventBus modEventBus, ModContainer modContainer) {
        // Registered as COMMON, so xpPenalty and the title texts are also loaded on the server,
        // where the rescue code reads them.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // Lets the mod list open a generated screen for editing the values in Config.SPEC.
        if (FMLEnvironment.dist.isClient()) {
            modContainer.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        }

        // HEARTHSTONE.get() only resolves after this registration has run on the mod bus.
        ITEMS.register(modEventBus);
    }

    // The class managing and registering commands.
    @EventBusSubscriber(modid = MODID)
    public static class CommandRegistry {

        /**
         * Cooldowns are tracked per item type, so removing the one for HEARTHSTONE clears it for
         * every hearthstone the player holds.
         */
        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {
            // Define and register a new command with the platform.
            event.getDispatcher().register(
                    // The command has a name.
                    Commands.literal("resethearthstone")
                            // Dev commands are set to level 2 permissions
                            .requires(source -> source.hasPermission(2))
                            // The command actions tell the command engine to execute this when its called.
                            .executes(context -> {
                                // Only a player can run this; throws otherwise.
                                ServerPlayer player = context.getSource().getPlayerOrException();
                                
                                // We have a player object, so we will clear the hearthstone's cooldown.
                                player.getCooldowns().removeCooldown(HEARTHSTONE.get());
                                
                                // Confirm completion to the command source.
                                context.getSource().sendSuccess(() ->
                                        // Shown as green text.
                                        Component.literal("Hearthstone cooled down!").withStyle(ChatFormatting.GREEN),
                                        false
                                );
                                
                                // Returning 1 reports a single successful execution to the command
                                // dispatcher.
                                return 1;
                            })
            );
        }
    }
}

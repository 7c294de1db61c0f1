package com.calveno;

import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

// The "onServerStart" event handler fires the instant a world is fully loaded into memory.
// We use it to reach into the core game engine and forcefully slap our button.

@EventBusSubscriber(modid = CalveNo.MODID)
public class GameRuleEnforcer {

    /**
     * Runs on every server start, so keepInventory is turned back on each time the world loads,
     * even if it was switched off by command during the previous session.
     */
    @SubscribeEvent
    public static void onServerStart(ServerStartedEvent event) {

        // Grab a reference to the world's high-level rulebook.
        GameRules rules = event.getServer().getGameRules();

        // ==========================================
        // ENFORCE KEEP INVENTORY
        // ==========================================

        // Look up the keepInventory rule.

        GameRules.BooleanValue keepInventory = rules.getRule(GameRules.RULE_KEEPINVENTORY);

        // Set inventory keep to true.
        keepInventory.set(true, event.getServer());

        // Print a confirmation to the Minecraft console.
        System.out.println("[Hauled to Hearth] Safety net active: keepInventory forcefully enabled.");
    }
}

// Stand-in for Minecraft's GameRules.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key<BooleanValue> RULE_KEEPINVENTORY = new Key<>("keepInventory");
    private final Map<Key<BooleanValue>, BooleanValue> rules = new HashMap<>();

    public BooleanValue getRule(Key<BooleanValue> key) {
        return rules.computeIfAbsent(key, k -> new BooleanValue());
    }

    public record Key<T>(String id) {
    }

    public static class BooleanValue {
        private boolean value;

        public boolean get() { return value; }

        /**
         * Ignores server, which Minecraft uses to run the rule's change callback.
         */
        public void set(boolean value, MinecraftServer server) { this.value = value; }
    }
}

/*
 * Builds the mod's common config spec once, in a static block, declaring an XP penalty fraction, a
 * hearthstone toggle and the rescue title, subtitle and font strings under one section; the
 * finished SPEC is what gets registered, and the value handles are read when a rescue plays.
 */
package com.calveno;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.DoubleValue xpPenalty;
    public static final ModConfigSpec.BooleanValue enableHearthstone;
    public static final ModConfigSpec.ConfigValue<String> titleText;
    public static final ModConfigSpec.ConfigValue<String> subtitleText;
    public static final ModConfigSpec.ConfigValue<String> fontType;

    static {
        // Every define between push and pop lands inside this section.
        BUILDER.push("Hauled to Hearth Setup");

        // The kept share is one minus this value, so 0.5 applied to 200 XP keeps 100.
        xpPenalty = BUILDER.comment("Percentage of current XP lost upon rescue (0.5 = halve XP, 1.0 = total loss).")
                .defineInRange("xpPenalty", 0.5, 0.0, 1.0);

        enableHearthstone = BUILDER.comment("Enable the Hearthstone item's magic teleportation.")
                .define("enableHearthstone", true);

        // Text & Logistics Customization
        titleText = BUILDER.comment("The main Title text displayed upon rescue.")
                .define("titleText", "Hauled to Hearth");

        subtitleText = BUILDER.comment("The Subtitle text displayed upon rescue.")
                .define("subtitleText", "Rest, little one. You are safe now.");

        // The stored string is parsed as a resource location when the title is styled.
        fontType = BUILDER.comment("The font used for the rescue title (e.g., 'minecraft:alt' for runes, 'minecraft:default' for standard).")
                .define("fontType", "minecraft:alt");

        BUILDER.pop();
        // Build runs only after pop, so the spec holds every value defined above.
        SPEC = BUILDER.build();
    }
}

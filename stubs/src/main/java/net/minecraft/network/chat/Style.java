// Stand-in for Minecraft's Style.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

public record Style(ChatFormatting color, ResourceLocation font, Set<ChatFormatting> formats) {
    public static final Style EMPTY = new Style(null, null, Set.of());

    public Style withColor(ChatFormatting color) { return new Style(color, font, formats); }

    public Style withFont(ResourceLocation font) { return new Style(color, font, formats); }

    public Style applyFormat(ChatFormatting format) {
        if (format.isColor()) {
            return withColor(format);
        }
        Set<ChatFormatting> added = EnumSet.of(format);
        added.addAll(formats);
        return new Style(color, font, added);
    }
}

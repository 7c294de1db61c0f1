// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

public record Component(String getString, Style style) {
    public static Component literal(String text) { return new Component(text, Style.EMPTY); }

    /**
     * Both withStyle methods return a copy, whereas Minecraft's MutableComponent restyles itself
     * in place.
     */
    public Component withStyle(UnaryOperator<Style> change) {
        return new Component(getString, change.apply(style));
    }

    public Component withStyle(ChatFormatting... formats) {
        Style result = style;
        for (ChatFormatting format : formats) {
            result = result.applyFormat(format);
        }
        return new Component(getString, result);
    }
}

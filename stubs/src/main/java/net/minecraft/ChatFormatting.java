// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    GREEN, DARK_GREEN, DARK_AQUA, GRAY, ITALIC, OBFUSCATED;

    public boolean isColor() { return compareTo(ITALIC) < 0; }
}

// Stand-in for NeoForge's DeferredItem.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> {
    T value;

    public T get() { return Objects.requireNonNull(value, "Registry Object not present"); }
}

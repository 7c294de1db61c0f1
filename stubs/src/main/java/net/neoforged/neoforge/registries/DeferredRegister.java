// Stand-in for NeoForge's DeferredRegister: its items are made when it is registered on the mod bus.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.Function;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister {
    public static Items createItems(String modid) { return new Items(); }

    public static class Items {
        private final List<Runnable> entries = new ArrayList<>();

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory, Item.Properties properties) {
            DeferredItem<I> item = new DeferredItem<>();
            entries.add(() -> item.value = factory.apply(properties));
            return item;
        }

        /**
         * Makes items at once, ignoring the bus; NeoForge waits for its registry event.
         */
        public void register(IEventBus bus) { entries.forEach(Runnable::run); }
    }
}

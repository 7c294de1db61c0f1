/*
 * An item whose use, while the enableHearthstone config is on, sends a server player home through
 * PlayerDeathInterceptor.sendHome and then starts the item's cooldown. While the config is off,
 * using it passes without acting.
 */
package com.calveno.item;

import com.calveno.Config;
import com.calveno.PlayerDeathInterceptor;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class HearthstoneItem extends Item {
    // Five minutes, at 20 ticks per second.
    public static final int COOLDOWN_TICKS = 6000;

    public HearthstoneItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The config is read on each use, so a change applies at once. When it is off, use returns
        // PASS with no teleport and no cooldown.
        if (!Config.enableHearthstone.get()) {
            return InteractionResultHolder.pass(stack);
        }

        // The teleport is made on the server, to the same place as a rescue.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            PlayerDeathInterceptor.sendHome(serverPlayer);
            // The cooldown is keyed on the item, not the stack, so it blocks every hearthstone the
            // player holds.
            player.getCooldowns().addCooldown(this, COOLDOWN_TICKS);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}

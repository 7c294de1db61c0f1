// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.effect.*;

public abstract class LivingEntity {
    private final Map<MobEffects, MobEffectInstance> effects = new EnumMap<>(MobEffects.class);
    private float health = 20.0F;
    private int remainingFireTicks;

    public float getHealth() { return health; }

    /**
     * Unlike Minecraft, does not clamp health between zero and max health.
     */
    public void setHealth(float health) { this.health = health; }

    public int getRemainingFireTicks() { return remainingFireTicks; }

    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }

    public void clearFire() { remainingFireTicks = 0; }

    /**
     * Overwrites any effect of the same kind, whereas Minecraft merges same-kind effects.
     */
    public void addEffect(MobEffectInstance effect) { effects.put(effect.getEffect(), effect); }

    public void removeAllEffects() { effects.clear(); }

    public MobEffectInstance getEffect(MobEffects effect) { return effects.get(effect); }
}

// Stand-in for Minecraft 1.20.1's EntityType: only what the quaderio mod and the host use.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> f_20461_ = vanilla("item", new Builder<ItemEntity>(ItemEntity::new).m_20699_(0.25f, 0.25f));
    /**
     * With a null factory, m_20615_ throws a NullPointerException here, whereas Minecraft's player
     * type creates null.
     */
    public static final EntityType<Player> f_20532_ = vanilla("player", new Builder<Player>(null).m_20699_(0.6f, 1.8f));

    private final EntityFactory<T> factory;
    public final float width, height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> vanilla(String id, Builder<T> b) {
        EntityType<T> t = b.m_20712_(id);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), t);
        return t;
    }

    public ResourceLocation id() { return ForgeRegistries.ENTITY_TYPES.getKey(this); }

    public T m_20615_(Level level) { return factory.create(this, level); }

    @Override public String toString() { return String.valueOf(id()); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> m_20702_(int range) { return this; }
        /**
         * Tracking range and fire immunity are dropped here, unlike Minecraft's builder, which
         * keeps both on the type.
         */
        public Builder<T> m_20719_() { return this; }
        public EntityType<T> m_20712_(String name) { return new EntityType<>(factory, width, height); }
    }
}

package com.quaderio.client;

import com.quaderio.entity.MimicEntity;

import java.util.UUID;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders The Mimic as an ordinary player model wearing its owner's skin and armor, so it
 * looks like another person.
 */
public class MimicRenderer extends HumanoidMobRenderer<MimicEntity, PlayerModel<MimicEntity>> {

    public MimicRenderer(EntityRendererProvider.Context ctx) {
        // false selects the wide-armed player model; 0.5 is the shadow radius.
        super(ctx, new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_), false), 0.5f);
        // Armor layer, so the gear the Mimic wears is drawn over the skin.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171165_)),
                ctx.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(MimicEntity entity) {
        UUID owner = entity.getOwnerUUID();
        // With no owner there is no skin to borrow, so the generic default is used.
        if (owner == null) return DefaultPlayerSkin.m_118626_();
        // If the owner is loaded on this client, use their real skin.
        if (entity.m_9236_().m_46003_(owner) instanceof AbstractClientPlayer p) {
            return p.m_108560_();
        }
        // Otherwise fall back to the default skin for that UUID.
        return DefaultPlayerSkin.m_118627_(owner);
    }
}

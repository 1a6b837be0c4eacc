/*
 * Exercises the client-side effects. ClientState.dread is checked as it follows the stage, the
 * nearest Observer and the dimension. The fog distance and fog color handlers are scaled by dread.
 * The Observer and Mimic renderers draw into RecordingBuffers, so their textures, vertex counts,
 * light and pose balance can be checked. The Observer model's arm pose and the Mimic's skin choice
 * are checked too.
 */
package com.quaderio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quaderio.client.ClientState;
import com.quaderio.client.ObserverModel;
import com.quaderio.entity.MimicEntity;
import com.quaderio.entity.ObserverEntity;
import com.quaderio.logic.Director;
import com.quaderio.registry.ModEntities;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.RecordingBuffers;

class ClientTest {
    @Test
    void dreadFollowsTheStageAndTheNearestObserver() {
        Host h = Game.quiet();
        Game.run(h, "/signal stage 5", "tick 300");
        // Stage 5 alone gives a dread of 0.28 once the 300 ticks have let it settle.
        assertEquals(0.28f, ClientState.dread, 0.001);
        Director.spawnObserver(h.player, 12, 12, false, true);
        ObserverEntity o = Game.observers(h).get(0);
        Game.lookAway(h, o);
        h.run("tick 200");
        // An Observer that isn't looked at adds 0.6 times closeness, and closeness is 1 - distance
        // / 48, which is 0 at 48 blocks. At 24 blocks that is 0.28 + 0.6 * 0.5 = 0.58.
        assertEquals(0.28f + 0.6f * (1 - h.player.m_20270_(o) / 48f), ClientState.dread, 0.001);
        o.setHostile(true);
        Game.lookAt(h, o);
        h.run("tick 200");
        // Hostile and in view, the factor rises to 0.9. At 24 blocks that gives 0.28 + 0.45 =
        // 0.73.
        assertEquals(0.28f + 0.9f * (1 - h.player.m_20270_(o) / 48f), ClientState.dread, 0.001);
        Game.run(h, "/signal stage 7", "tick 300");
        // At stage 7 dread falls to zero.
        assertEquals(0f, ClientState.dread, 0.001);
        Game.run(h, "/signal stage 5", "tick 300");
        // Giving the client a level whose key names the nether drops dread to zero, even at stage
        // 5.
        Minecraft.m_91087_().f_91073_ = new Level(ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")),
                new ResourceLocation("the_nether")), true);
        h.tick(300);
        assertEquals(0f, ClientState.dread, 0.001);
        h.quit();
    }

    @Test
    void fogClosesInAndDarkensWithDread() {
        Game.quiet().quit();
        ClientState.dread = 0.5f;
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(FogType.NONE, 192f, 10f);
        // A post returns true when the handler canceled the event, which lets its fog distances
        // take effect.
        assertTrue(MinecraftForge.EVENT_BUS.post(fog));
        // At dread 0.5 the far plane goes from 192 to 105 and the near plane from 10 to 6.
        assertEquals(105f, fog.getFarPlaneDistance(), 0.001);
        assertEquals(6f, fog.getNearPlaneDistance(), 0.001);
        ViewportEvent.RenderFog near = new ViewportEvent.RenderFog(FogType.NONE, 12f, 1f);
        MinecraftForge.EVENT_BUS.post(near);
        // Fog already nearer than that is left as it was.
        assertEquals(12f, near.getFarPlaneDistance(), 0.001);
        assertEquals(1f, near.getNearPlaneDistance(), 0.001);
        ViewportEvent.RenderFog water = new ViewportEvent.RenderFog(FogType.WATER, 96f, 0f);
        // Water fog is not canceled, and its distance stays as it was.
        assertFalse(MinecraftForge.EVENT_BUS.post(water));
        assertEquals(96f, water.getFarPlaneDistance());
        ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(1f, 0.5f, 0.2f);
        MinecraftForge.EVENT_BUS.post(color);
        // At dread 0.5 each channel is multiplied by 0.65.
        assertEquals(List.of(0.65f, 0.325f, 0.13f), List.of(color.getRed(), color.getGreen(), color.getBlue()));
        ClientState.dread = 0.005f;
        // A dread of 0.005 is too low to touch the fog, so the event is not canceled.
        assertFalse(MinecraftForge.EVENT_BUS.post(new ViewportEvent.RenderFog(FogType.NONE, 192f, 10f)));
    }

    @Test
    void renderersDrawTheObserverWithItsFaceAndTheMimicInItsOwnersSkin() {
        Host h = Game.quiet();
        ObserverEntity o = ModEntities.OBSERVER.get().m_20615_(h.level);
        RecordingBuffers buffers = new RecordingBuffers();
        PoseStack pose = new PoseStack();
        // 0x500050 is the packed light passed to the renderer. The face draw must keep it, while
        // the glow draws at 0xF000F0.
        assertTrue(EntityRenderers.render(o, 0f, pose, buffers, 0x500050));
        // A depth of 1 means the renderer popped every pose it pushed.
        assertEquals(1, pose.depth());
        List<RecordingBuffers.Draw> draws = buffers.draws();
        assertEquals("quaderio:textures/entity/observer.png", draws.get(0).type().texture().toString());
        // The body is 144 vertices and reaches 1.44 blocks at its top.
        assertEquals(144, draws.get(0).vertices().size());
        assertEquals(1.44f, (float) draws.get(0).vertices().stream().mapToDouble(RecordingBuffers.Vertex::y).max().orElseThrow(), 0.001);
        assertEquals("quaderio:textures/entity/observer_face.png", draws.get(1).type().texture().toString());
        // The face has 8 vertices, two quads, lit by the world light. The glow below has the same
        // count but full brightness, so it shows in the dark.
        assertTrue(draws.get(1).vertices().stream().allMatch(v -> v.light() == 0x500050) && draws.get(1).vertices().size() == 8);
        assertEquals("quaderio:textures/entity/observer_face_glow.png", draws.get(2).type().texture().toString());
        assertTrue(draws.get(2).vertices().stream().allMatch(v -> v.light() == 0xF000F0) && draws.get(2).vertices().size() == 8);
        o.setHostile(true);
        buffers.clear();
        EntityRenderers.render(o, 0f, pose, buffers, 0x500050);
        // Turning hostile swaps only the glow texture.
        assertEquals("quaderio:textures/entity/observer_face_glow_hostile.png", buffers.draws().get(2).type().texture().toString());
        ModelPart root = ObserverModel.createBodyLayer().bake();
        new ObserverModel(root).m_6973_(o, 0, 0, 0, 0, 0);
        // With all inputs at zero, setupAnim still holds both arms out at about -1.35 radians.
        assertEquals(-1.35f, root.m_171324_("right_arm").f_104203_, 0.06);
        assertEquals(-1.35f, root.m_171324_("left_arm").f_104203_, 0.06);

        MimicEntity m = ModEntities.MIMIC.get().m_20615_(h.level);
        var renderer = EntityRenderers.get(ModEntities.MIMIC.get());
        // With no owner, the Mimic's renderer uses the default player skin. With an owner, it uses
        // the default skin chosen from the owner's UUID.
        assertEquals(DefaultPlayerSkin.m_118626_(), renderer.m_5478_(m));
        UUID owner = UUID.randomUUID();
        m.setOwner(owner);
        assertEquals(DefaultPlayerSkin.m_118627_(owner), renderer.m_5478_(m));
        h.quit();
    }
}

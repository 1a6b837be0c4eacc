// Stand-in for Forge's ViewportEvent: the fog events the quaderio mod listens to, carrying their values.
package net.minecraftforge.client.event;

import net.minecraft.world.level.material.FogType;
import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {
    public static class RenderFog extends ViewportEvent {
        private final FogType type;
        private float far, near;

        public RenderFog(FogType type, float far, float near) { this.type = type; this.far = far; this.near = near; }

        public FogType getType() { return type; }
        public float getFarPlaneDistance() { return far; }
        public float getNearPlaneDistance() { return near; }
        /**
         * In Forge, changed plane distances take effect only when the event is cancelled, while
         * these setters only store the values.
         */
        public void setFarPlaneDistance(float d) { far = d; }
        public void setNearPlaneDistance(float d) { near = d; }
    }

    public static class ComputeFogColor extends ViewportEvent {
        private float red, green, blue;

        public ComputeFogColor(float red, float green, float blue) { this.red = red; this.green = green; this.blue = blue; }

        public float getRed() { return red; }
        public float getGreen() { return green; }
        public float getBlue() { return blue; }
        public void setRed(float v) { red = v; }
        public void setGreen(float v) { green = v; }
        public void setBlue(float v) { blue = v; }
    }
}

// Stand-in for Minecraft's client: its window, options, open screen and a scene of living entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public final List<Entity> scene = new ArrayList<>();
    public class_11659 queue = new class_11659();
    public long frameMillis;
    private final class_1041 window = new class_1041();
    private final class_922<Object, class_10042, Object> renderer = new class_922<>();
    private final class_1937 world = new class_1937();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return this.window;
    }

    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.init(this.window.width, this.window.height);
        }
    }

    public void method_1523(boolean tick) {
        long start = System.nanoTime();
        if (tick) {
            ClientTickEvents.END_CLIENT_TICK.handlers.forEach(handler -> handler.onEndTick(this));
        }
        this.queue = new class_11659();
        for (Entity entity : this.scene) {
            class_10042 state = entity.state();
            state.field_58171 = entity.type();
            state.field_53332 = entity.distance() * entity.distance();
            state.field_53330 = entity.height();
            state.marked = entity.marked();
            state.shadow = false;
            this.renderer.method_72979(state, this, this.world);
            this.renderer.method_4054(state, new class_4587(), this.queue);
        }
        while (System.nanoTime() - start < this.frameMillis * 1_000_000L) {
            Thread.onSpinWait();
        }
    }

    public record Entity(class_1299<?> type, double distance, float height, boolean marked, class_10042 state) {
    }
}

// Stand-in for Minecraft's living entity renderer, with two feature layers.
package net.minecraft;

import java.util.List;

public class class_922<T, S extends class_10042, M> extends class_897 {
    private final List<class_3887<S>> features = List.of(new class_3887<>(), new class_3887<>());

    public void method_4054(S state, class_4587 matrices, class_11659 queue) {
        queue.bodies.add(state);
        if (this.method_62483(state)) {
            for (class_3887<S> feature : this.features) {
                feature.method_4199(matrices, queue, 0xF000F0, state, 0.0F, 0.0F);
            }
        }
    }

    protected boolean method_62483(S state) {
        return true;
    }
}

// Stand-in for Minecraft's feature renderer: submits its layer to the queue.
package net.minecraft;

public class class_3887<S extends class_10017> {
    public void method_4199(class_4587 matrices, class_11659 queue, int light, S state, float headYaw, float pitch) {
        queue.layers.add(state);
    }
}

// Stand-in for Minecraft's entity renderer: records the shadow on the render state.
package net.minecraft;

public class class_897 {
    public void method_72979(class_10017 state, class_310 client, class_1937 world) {
        state.shadow = true;
    }
}

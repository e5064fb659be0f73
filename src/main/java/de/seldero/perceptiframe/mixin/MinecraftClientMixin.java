/*
 * Brackets each call of class_310's method_1523 with FrameBudget.beginFrame and endFrame, so
 * per-frame budget state is opened and closed around it. The tick flag is ignored.
 */
package de.seldero.perceptiframe.mixin;

import de.seldero.perceptiframe.FrameBudget;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Marks the start and end of each rendered frame for the frame budget. */
@Mixin(class_310.class)
abstract class MinecraftClientMixin {
    @Inject(method = "method_1523", at = @At("HEAD"))
    private void perceptiframe$beginFrame(boolean tick, CallbackInfo ci) {
        FrameBudget.beginFrame();
    }

    /**
     * RETURN matches every normal return in method_1523, but not a thrown exception, so in that
     * case endFrame is skipped for the frame.
     */
    @Inject(method = "method_1523", at = @At("RETURN"))
    private void perceptiframe$endFrame(boolean tick, CallbackInfo ci) {
        FrameBudget.endFrame();
    }
}

/*
 * Redirects two calls inside class_922's method_4054. The renderer's own feature check gains a
 * second condition from FrameBudget.renderFeatures. Each feature's method_4199 call is timed and
 * its cost is reported to FrameBudget.recordFeatureCost for the same state.
 */
package de.seldero.perceptiframe.mixin;

import de.seldero.perceptiframe.FrameBudget;

import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_11659;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Applies the feature part of the frame budget and measures how long each feature renderer takes. */
@Mixin(class_922.class)
abstract class LivingEntityRendererMixin<S extends class_10042> {
    /**
     * Shadowing lets the redirect call the target's real method_62483, so the original check still
     * decides first.
     */
    @Shadow
    protected abstract boolean method_62483(S state);

    @Redirect(method = "method_4054", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_922;method_62483(Lnet/minecraft/class_10042;)Z"))
    private boolean perceptiframe$applyFeatureBudget(class_922<?, S, ?> renderer, S state) {
        // The && short-circuits, so FrameBudget.renderFeatures sees the state only when the
        // original check returns true.
        return this.method_62483(state) && FrameBudget.renderFeatures(state);
    }

    /**
     * The handler's parameters must be the receiver followed by the arguments of the invoked
     * method, in the order the target descriptor gives.
     */
    @Redirect(
            method = "method_4054",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_3887;method_4199(Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;ILnet/minecraft/class_10017;FF)V"
            )
    )
    private void perceptiframe$profileFeatureCost(class_3887 feature, class_4587 matrices, class_11659 queue, int light, class_10017 state, float headYaw, float pitch) {
        long start = System.nanoTime();
        feature.method_4199(matrices, queue, light, state, headYaw, pitch);
        // The elapsed time is in nanoseconds, for example start 1,000 and end 51,000 gives 50,000.
        // If the feature call throws, no cost is recorded.
        FrameBudget.recordFeatureCost(state, System.nanoTime() - start);
    }
}

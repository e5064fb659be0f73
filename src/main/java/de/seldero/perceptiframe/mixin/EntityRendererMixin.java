/*
 * Runs at the head of class_897's method_72979 and asks FrameBudget whether the shadow for the
 * given state may be drawn. A refusal cancels the whole method, so none of its body runs for that
 * call.
 */
package de.seldero.perceptiframe.mixin;

import de.seldero.perceptiframe.FrameBudget;

import net.minecraft.class_10017;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Applies the shadow part of the frame budget before entity shadows are emitted. */
@Mixin(class_897.class)
abstract class EntityRendererMixin {
    /**
     * cancellable = true is required because Mixin throws when cancel() is called on a callback
     * that was not declared cancellable.
     */
    @Inject(method = "method_72979", at = @At("HEAD"), cancellable = true)
    private void perceptiframe$applyShadowBudget(class_10017 state, class_310 client, class_1937 world, CallbackInfo ci) {
        // Only the state goes to the budget, and the client and world arguments are ignored.
        if (!FrameBudget.renderShadow(state)) {
            ci.cancel();
        }
    }
}

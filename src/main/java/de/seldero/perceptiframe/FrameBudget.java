/*
 * Decides, for each render state, whether feature layers and shadows are drawn. It uses a
 * frame-time pressure value in the range 0..1 and per-key learned feature costs. beginFrame and
 * endFrame must bracket each frame: endFrame folds the elapsed time into a smoothed frame time and
 * moves pressure toward a target taken from the configured target FPS. recordFeatureCost fills
 * FEATURE_COSTS, and renderFeatures reads that map to scale its pixel threshold.
 */
package de.seldero.perceptiframe;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_10017;
import net.minecraft.class_1299;
import net.minecraft.class_310;

/**
 * Tracks the smoothed frame time against the configured target frame rate and learns
 * the average feature render cost per entity type. Under frame pressure, entities whose
 * projected on-screen size is small skip their feature layers and shadows.
 */
public final class FrameBudget {
    private static long frameStart;
    private static double smoothedFrameNanos = 1_000_000_000.0 / 60.0;
    private static double pressure;

    private static final Map<class_1299<?>, CostStats> FEATURE_COSTS = new HashMap<>();

    private FrameBudget() {
    }

    public static void beginFrame() {
        frameStart = System.nanoTime();
    }

    public static void endFrame() {
        // Without a beginFrame since the last endFrame, frameStart is 0 and the sample is dropped.
        if (frameStart == 0L) {
            return;
        }

        long elapsed = Math.max(1L, System.nanoTime() - frameStart);
        // Frames of 250 ms or longer are ignored, so one stall leaves both the average and the
        // pressure untouched.
        if (elapsed < 250_000_000L) {
            smoothedFrameNanos += (elapsed - smoothedFrameNanos) * 0.06;
            double target = 1_000_000_000.0 / PerceptiFrameConfig.INSTANCE.targetFps;
            // A frame-to-target ratio of 0.82 or less gives 0 and a ratio of 2.0 gives 1. At 240
            // FPS, a smoothed 4.17 ms frame has ratio 1, so desired is about 0.15.
            double desired = clamp((smoothedFrameNanos / target - 0.82) / 1.18, 0.0, 1.0);
            // Pressure moves 12% of the gap per frame when rising but only 2.5% when falling, so
            // it decays more slowly than it climbs.
            pressure += (desired - pressure) * (desired > pressure ? 0.12 : 0.025);
        }
        frameStart = 0L;
    }

    public static boolean renderFeatures(class_10017 state) {
        PerceptiFrameConfig cfg = PerceptiFrameConfig.INSTANCE;
        double activePressure = cfg.maximumPerformance ? 1.0 : pressure;
        if (!cfg.enabled || activePressure < 0.08 || isProtected(state, cfg)) {
            return true;
        }

        CostStats stats = FEATURE_COSTS.get(state.field_58171);
        // Keys with fewer than 8 recorded samples always render.
        if (stats == null || stats.samples < 8) {
            return true;
        }

        // A 30 microsecond average gives weight 1 and 120 microseconds gives 2, clamped to
        // 0.55..4. At pressure 1 (ease 2) with the default 28 px, a 30 microsecond key skips
        // features below 56 projected pixels.
        double costWeight = clamp(Math.sqrt(stats.averageNanos / 30_000.0), 0.55, 4.0);
        double learnedThreshold = cfg.featurePixelThreshold * ease(activePressure) * costWeight;
        return projectedPixels(state) >= learnedThreshold;
    }

    public static boolean renderShadow(class_10017 state) {
        PerceptiFrameConfig cfg = PerceptiFrameConfig.INSTANCE;
        double activePressure = cfg.maximumPerformance ? 1.0 : pressure;
        if (!cfg.enabled || !cfg.optimizeShadows || activePressure < 0.05 || isProtected(state, cfg)) {
            return true;
        }
        return projectedPixels(state) >= cfg.shadowPixelThreshold * ease(activePressure);
    }

    public static void recordFeatureCost(class_10017 state, long elapsedNanos) {
        if (state.field_58171 == null || elapsedNanos <= 0L || elapsedNanos > 50_000_000L) {
            return;
        }
        CostStats stats = FEATURE_COSTS.computeIfAbsent(state.field_58171, ignored -> new CostStats());
        stats.samples++;
        // Samples 1 to 31 use 1/n, an exact running mean seeded by the first sample; later samples
        // use a fixed 0.04 weight.
        double alpha = stats.samples < 32 ? 1.0 / stats.samples : 0.04;
        stats.averageNanos += (elapsedNanos - stats.averageNanos) * alpha;
    }

    private static boolean isProtected(class_10017 state, PerceptiFrameConfig cfg) {
        // field_53332 below 64 means a distance under 8 in the terms used by projectedPixels.
        return state.method_72997()
            || state.field_53332 < 64.0
            || (cfg.preservePlayerLayers && state.field_58171 == class_1299.field_6097);
    }

    private static double projectedPixels(class_10017 state) {
        class_310 client = class_310.method_1551();
        if (client == null || client.method_22683() == null) {
            // With no client or no method_22683 value the size is infinite, so every check
            // renders.
            return Double.POSITIVE_INFINITY;
        }

        double distance = Math.sqrt(Math.max(0.01, state.field_53332));
        double fov = Math.toRadians(client.field_1690.method_41808().method_41753());
        double focalPixels = client.method_22683().method_4506() / (2.0 * Math.tan(fov * 0.5));
        // Example: a 70 degree fov with a method_4506 value of 1080 gives focal about 771; a
        // field_53330 of 0.6 at distance 32 projects about 14.5 px.
        return Math.max(0.1, state.field_53330) * focalPixels / distance;
    }

    private static double ease(double value) {
        // Gives 0.35 at pressure 0, about 0.76 at 0.5, and 2.0 at 1.
        return 0.35 + 1.65 * value * value;
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static final class CostStats {
        private int samples;
        private double averageNanos;
    }
}

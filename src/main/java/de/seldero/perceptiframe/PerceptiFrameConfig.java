/*
 * Holds the tunable settings as a Gson-serialized singleton stored in perceptiframe.json under the
 * Fabric config directory. load replaces INSTANCE with the parsed, sanitized file and save writes
 * INSTANCE back; reset restores the field defaults and saves. Readers must fetch INSTANCE on each
 * use, because load and reset swap the object.
 */
package de.seldero.perceptiframe;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class PerceptiFrameConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("perceptiframe.json");

    public static PerceptiFrameConfig INSTANCE = new PerceptiFrameConfig();

    public boolean enabled = true;
    public boolean maximumPerformance = true;
    public int targetFps = 240;

    public double featurePixelThreshold = 28.0;
    public double shadowPixelThreshold = 42.0;
    public boolean preservePlayerLayers = true;
    public boolean optimizeShadows = true;

    public PerceptiFrameConfig sanitize() {
        // Clamps the numeric fields: for example, targetFps 10 becomes 30 and 5000 becomes 1000.
        // Boolean fields are left as they are.
        this.targetFps = Math.max(30, Math.min(1000, this.targetFps));
        this.featurePixelThreshold = Math.max(2.0, Math.min(200.0, this.featurePixelThreshold));
        this.shadowPixelThreshold = Math.max(2.0, Math.min(300.0, this.shadowPixelThreshold));
        return this;
    }

    public static void load() {
        try {
            // A missing file is created with defaults by the save below. A parse that yields null
            // keeps INSTANCE and still rewrites the file.
            if (Files.exists(PATH)) {
                try (Reader reader = Files.newBufferedReader(PATH)) {
                    PerceptiFrameConfig loaded = GSON.fromJson(reader, PerceptiFrameConfig.class);
                    if (loaded != null) {
                        INSTANCE = loaded.sanitize();
                    }
                }
            }
            // Rewriting after a successful read puts sanitized values back on disk.
            save();
        } catch (Exception e) {
            // A read or parse failure skips save and keeps the current INSTANCE.
            PerceptiFrameClient.LOGGER.warn("Could not load config; using safe defaults", e);
        }
    }

    public static void save() {
        try {
            write();
        } catch (IOException e) {
            PerceptiFrameClient.LOGGER.warn("Could not save config", e);
        }
    }

    private static void write() throws IOException {
        Files.createDirectories(PATH.getParent());
        try (Writer writer = Files.newBufferedWriter(PATH)) {
            GSON.toJson(INSTANCE, writer);
        }
    }

    /**
     * Replaces the shared object rather than mutating it, so any reference held from before keeps
     * the old values.
     */
    public static void reset() {
        INSTANCE = new PerceptiFrameConfig();
        save();
    }
}

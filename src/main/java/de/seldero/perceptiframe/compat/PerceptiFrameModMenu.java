/*
 * Supplies ModMenu with a factory that builds the PerceptiFrame settings screen.
 */
package de.seldero.perceptiframe.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import de.seldero.perceptiframe.PerceptiFrameSettingsScreen;

/** Connects PerceptiFrame's config screen to ModMenu's mod list. */
public final class PerceptiFrameModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor reference fits ConfigScreenFactory, so the screen's constructor must
        // take the single parent screen that ModMenu passes in.
        return PerceptiFrameSettingsScreen::new;
    }
}

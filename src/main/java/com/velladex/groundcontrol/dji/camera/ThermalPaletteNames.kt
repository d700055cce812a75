/*
 * Converts thermal camera palettes to display names read from string resources, and back again.
 * There are two maps: a general set of fourteen palettes and a separate set of five in
 * colorPalettesMavic2Dual. Both maps are filled once in the constructor. Every lookup checks the
 * general set first and the second set after it. The name list leaves out the second set unless
 * the caller asks for it.
 */
package com.velladex.groundcontrol.dji.camera

import android.content.Context
import com.velladex.groundcontrol.R
import dji.common.camera.SettingsDefinitions
import java.util.EnumMap

class ThermalPaletteNames(context: Context)
{
    private val colorPalettes = EnumMap<SettingsDefinitions.ThermalPalette, String>(
        SettingsDefinitions.ThermalPalette::class.java)
    /**
     * These five are kept apart so that getColorPaletteNames can leave them out; each palette key
     * is put in only one of the two maps.
     */
    private val colorPalettesMavic2Dual = EnumMap<SettingsDefinitions.ThermalPalette, String>(
        SettingsDefinitions.ThermalPalette::class.java)

    init
    {
        this.colorPalettes[SettingsDefinitions.ThermalPalette.WHITE_HOT] = context.getString(R.string.white_hot)
        this.colorPalettes[SettingsDefinitions.ThermalPalette.BLACK_HOT] = context.getString(R.string.black_hot)
        this.colorPalettes[SettingsDefinitions.ThermalPalette.RED_HOT] = context.getString(R.string.red_hot)
        this.colorPalettes[SettingsDefinitions.ThermalPalette.GREEN_HOT] = context.getString(R.string.green_hot)
        this.colorPalettes[SettingsDefinitions.ThermalPalette.FUSION] = context.getString(R.string.fusion)
        this.colorPalettes[SettingsDefinitions.ThermalPalette.RAINBOW] = context.getString(R.string.rainbow)
        this.colorPalettes[SettingsDefinitions.ThermalPalette.IRONBOW_1] = context.getString(R.string.ironbow_1)
        this.colorPalettes[SettingsDefinitions.ThermalPalette.IRONBOW_2] = context.getString(R.string.ironbow_2)
        this.colorPalettes[SettingsDefinitions.ThermalPalette.ICE_FIRE] = context.getString(R.string.ice_fire)
        this.colorPalettes[SettingsDefinitions.ThermalPalette.SEPIA] = context.getString(R.string.sepia)
        this.colorPalettes[SettingsDefinitions.ThermalPalette.GLOWBOW] = context.getString(R.string.glow_bow)
        this.colorPalettes[SettingsDefinitions.ThermalPalette.COLOR_1] = context.getString(R.string.color_1)
        this.colorPalettes[SettingsDefinitions.ThermalPalette.COLOR_2] = context.getString(R.string.color_2)
        this.colorPalettes[SettingsDefinitions.ThermalPalette.RAIN] = context.getString(R.string.rain)

        this.colorPalettesMavic2Dual[SettingsDefinitions.ThermalPalette.HOT_SPOT] = context.getString(R.string.hot_spot)
        this.colorPalettesMavic2Dual[SettingsDefinitions.ThermalPalette.RAINBOW2] = context.getString(R.string.rainbow_2)
        this.colorPalettesMavic2Dual[SettingsDefinitions.ThermalPalette.GRAY] = context.getString(R.string.gray)
        this.colorPalettesMavic2Dual[SettingsDefinitions.ThermalPalette.HOT_METAL] = context.getString(R.string.hot_metal)
        this.colorPalettesMavic2Dual[SettingsDefinitions.ThermalPalette.COLD_SPOT] = context.getString(R.string.cold_spot)
    }

    fun findThermalPalette(colorPalette: String): SettingsDefinitions.ThermalPalette
    {
        // The general set is searched first, so a name present in both maps would return the
        // general palette.
        this.colorPalettes.forEach {
            if (it.value == colorPalette) {
                return it.key
            }
        }

        // The second set is checked only after the general set has no match.
        this.colorPalettesMavic2Dual.forEach {
            if (it.value == colorPalette) {
                return it.key
            }
        }

        // A name found in neither map gives UNKNOWN.
        return SettingsDefinitions.ThermalPalette.UNKNOWN
    }

    // Palettes without a display name fall back to the white-hot name.
    fun getColorPaletteName(palette: SettingsDefinitions.ThermalPalette): String
    {
        // Example: HOT_SPOT is missing from colorPalettes and is found in the second map, while
        // UNKNOWN is in neither and gets the WHITE_HOT name. The final empty string is reached
        // only if WHITE_HOT has no entry, and the constructor always sets one.
        return this.colorPalettes[palette]
               ?: this.colorPalettesMavic2Dual[palette]
               ?: this.colorPalettes[SettingsDefinitions.ThermalPalette.WHITE_HOT] ?: ""
    }

    fun getColorPaletteNames(includeMavic2Dual: Boolean): MutableList<String>
    {
        // The result is a new list of the general names in enum order, so positions 0 to 13 stay
        // the same whether or not the extra names are added.
        val paletteNames = this.colorPalettes.values.toMutableList()
        if (includeMavic2Dual) {
            // The five extra names always come after the general ones.
            paletteNames.addAll(this.colorPalettesMavic2Dual.values)
        }

        return paletteNames
    }
}

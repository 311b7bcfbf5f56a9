/*
 * Holds the loaded state as global singletons, which main sets once at startup before any window
 * reads them.
 */
package ixlavik

import eve.data.EveData
import ixlavik.fits.Fits
import ixlavik.prices.EveItemPrices

/**
 * What the program has loaded: the user's settings, the EVE data, the user's fits and compositions,
 * and item prices (null when the user has no price file).
 */
object IxlavikContext {
    /**
     * Reading any lateinit property here before main assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settings: IxlavikSettings
    lateinit var eveData: EveData
    lateinit var fits: Fits
    var eveItemPrices: EveItemPrices? = null
}

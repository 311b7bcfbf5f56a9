/*
 * Holds the four include flags for EFT text export, and includeAll turns every one of them on.
 */
package ixlavik.formats

import kotlinx.serialization.Serializable

/**
 * What a fit exported as EFT text includes besides the ship and its modules.
 */
@Serializable
class EftExportOptions(
    val includeCharges: Boolean,
    val includeDrones: Boolean,
    val includeImplants: Boolean,
    val includeBoosters: Boolean,
) {
    companion object {
        val includeAll = EftExportOptions(true, true, true, true)
    }
}

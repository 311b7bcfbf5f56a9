/*
 * Damage and sensor types, each carrying the capitalised word that is spliced into attribute
 * names.
 */
package eve.data

enum class DamageType(val attributeName: String) {
    EM("Em"),
    THERMAL("Thermal"),
    KINETIC("Kinetic"),
    EXPLOSIVE("Explosive")
}

enum class SensorType(val displayName: String) {
    RADAR("Radar"),
    MAGNETOMETRIC("Magnetometric"),
    GRAVIMETRIC("Gravimetric"),
    LADAR("Ladar")
}

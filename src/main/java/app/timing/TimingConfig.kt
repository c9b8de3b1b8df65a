/*
 * Mutable holder for a duration, an offset and an enabled flag, all zero or false by default.
 */
package app.timing

class TimingConfig(
    var durationMillis: Long = 0L,
    var offsetMillis: Long = 0L,
    var enabled: Boolean = false,
)

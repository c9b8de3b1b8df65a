// Stand-in for the rating dialog library's argument checks (not served).
package checks

object ArgumentChecks {
    @JvmStatic
    fun check(condition: Boolean, message: String) {
        if (!condition) throw IllegalArgumentException(message)
    }
}

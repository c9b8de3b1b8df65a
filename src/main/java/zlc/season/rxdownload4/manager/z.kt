/*
 * Declares three methods, a, b and c, each taking one a0_2 value and returning nothing.
 */
package zlc.season.rxdownload4.manager

interface z {
    fun a(state: a0_2)
    fun b(state: a0_2)
    fun c(state: a0_2)
}

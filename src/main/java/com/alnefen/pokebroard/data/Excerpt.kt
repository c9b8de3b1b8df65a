/*
 * Holds the rendered string of a mod's excerpt field.
 */
package com.alnefen.pokebroard.data

data class Excerpt(
    val rendered: String
)

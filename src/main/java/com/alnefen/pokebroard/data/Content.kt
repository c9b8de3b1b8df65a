/*
 * Holds the rendered string of a mod's content field.
 */
package com.alnefen.pokebroard.data

data class Content(
    val rendered: String
)

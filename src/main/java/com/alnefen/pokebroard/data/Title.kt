/*
 * Holds the rendered string of a mod's title field.
 */
package com.alnefen.pokebroard.data

data class Title(val rendered: String)

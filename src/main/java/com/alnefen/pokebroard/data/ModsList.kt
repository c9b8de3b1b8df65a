/*
 * Gives a list of ModData a concrete class, used as a request's target type.
 */
package com.alnefen.pokebroard.data

class ModsList: ArrayList<ModData>()

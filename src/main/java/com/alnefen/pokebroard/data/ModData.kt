/*
 * One mod as parsed. The fields fav, rate and tags default to false, 5.0 and an empty list.
 */
package com.alnefen.pokebroard.data

data class ModData(
    val content: Content,
    val id: Int,
    val jetpack_featured_media_url: String,
    val meta_box: MetaBox,
    val excerpt: Excerpt,
    val title: Title,
    var fav: Boolean = false,
    var rate: Double = 5.0,
    var tags: List<String> = listOf()
)

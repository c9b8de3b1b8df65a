/*
 * One downloadable file of a mod: id, name, path, title and URL.
 */
package com.alnefen.pokebroard.data

data class DownloadFile(
    val ID: String,
    val name: String,
    val path: String,
    val title: String,
    val url: String
)

/*
 * Groups a mod's download file entries under its meta box.
 */
package com.alnefen.pokebroard.data

data class MetaBox(
    val download_files: List<DownloadFile>
)

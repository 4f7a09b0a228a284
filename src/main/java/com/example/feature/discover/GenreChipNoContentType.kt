/*
 * Gives every genre a null content type, whatever the string is.
 */
package com.example.feature.discover

internal object GenreChipNoContentType : (String) -> Any? {
    override fun invoke(
        item: String,
    ): Nothing? = null
}

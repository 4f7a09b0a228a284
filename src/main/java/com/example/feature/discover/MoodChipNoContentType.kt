/*
 * Gives every mood a null content type, whatever the string is.
 */
package com.example.feature.discover

internal object MoodChipNoContentType : (String) -> Any? {
    override fun invoke(
        item: String,
    ): Nothing? = null
}

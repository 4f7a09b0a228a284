/*
 * Click action that passes its stored genre to onGenreSelect when invoked.
 */
package com.example.feature.discover

internal class GenreSelectAction(
    private val onGenreSelect: (String) -> Unit,
    private val genre: String,
) : () -> Unit {
    override fun invoke() {
        onGenreSelect(genre)
    }
}

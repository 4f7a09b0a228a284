package com.example.feature.discover

/**
 * Binds one genre to the selection callback for a single chip.
 */
internal class GenreSelectAction(
    private val onMoodSelect: (String) -> Unit,
    private val genre: String,
) : () -> Unit {
    override fun invoke() {
        onMoodSelect(genre)
    }
}

/*
 * Click action that passes its stored mood to onMoodSelect when invoked.
 */
package com.example.feature.discover

internal class MoodSelectAction(
    private val onMoodSelect: (String) -> Unit,
    private val mood: String,
) : () -> Unit {
    override fun invoke() {
        onMoodSelect(mood)
    }
}

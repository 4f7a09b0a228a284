/*
 * Bound action that moves the queue entry at index one later, e.g. 2 to 3.
 */
package com.example.feature.player

class MoveQueueItemDownAction(
    private val viewModel: PlayerViewModel,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.reorderQueue(index, index + 1)
    }
}

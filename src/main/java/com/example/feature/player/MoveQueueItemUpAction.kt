/*
 * Bound action that moves the queue entry at index one earlier, e.g. 2 to 1.
 */
package com.example.feature.player

class MoveQueueItemUpAction(
    private val viewModel: PlayerViewModel,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.reorderQueue(index, index - 1)
    }
}

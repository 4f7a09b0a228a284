/*
 * Bound action that asks the view model to remove the queue entry at its index.
 */
package com.example.feature.player

class RemoveQueueItemAction(
    private val viewModel: PlayerViewModel,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.removeFromQueue(index)
    }
}

/*
 * Bound action that asks the view model to jump to its queue index.
 */
package com.example.feature.player

class JumpToQueueAction(
    private val viewModel: PlayerViewModel,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.jumpToQueueIndex(index)
    }
}

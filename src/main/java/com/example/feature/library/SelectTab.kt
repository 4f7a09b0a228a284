/*
 * No-argument action that asks the view model to select the bound tab.
 */
package com.example.feature.library

internal class SelectTab(
    private val viewModel: LibraryViewModel,
    private val tab: LibraryTab
) : Function0<Unit> {
    override fun invoke() {
        viewModel.selectTab(tab)
    }
}

/*
 * Bound action that applies one fixed tuning preset through the view model each time it is
 * invoked.
 */
package com.example.feature.player

import com.example.domain.model.TuningPreset

class SetTuningPresetAction(
    private val viewModel: PlayerViewModel,
    private val preset: TuningPreset
) : () -> Unit {
    override fun invoke() {
        viewModel.setTuningPreset(preset)
    }
}

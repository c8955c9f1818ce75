/*
 * Adapts a stored bar composable into AnimatedVisibility content.
 */
package com.zalsato.jetco.ui.charts.barchart

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Content of the bar's [androidx.compose.animation.AnimatedVisibility]: shows [barBox].
 */
internal class AnimatedBarBoxContent(
    private val barBox: @Composable () -> Unit,
) {
    /**
     * As an extension on AnimatedVisibilityScope, it can only be invoked where that scope is the
     * receiver.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        barBox()
    }
}

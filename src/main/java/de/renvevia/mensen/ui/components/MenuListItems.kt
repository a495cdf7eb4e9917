/*
 * Provides a reusable lazy-list item that is an empty 80 dp spacer, meant for the bottom of a menu
 * list.
 */
package de.renvevia.mensen.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Marks the object as unchanging so Compose can skip recomposing it.
 */
@Immutable
internal object MenuListItems {
  /**
   * Its type matches a lazy list item's content lambda, so it can be passed in directly.
   */
  internal val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      modifier = Modifier.size(80.dp)
    )
  }
}

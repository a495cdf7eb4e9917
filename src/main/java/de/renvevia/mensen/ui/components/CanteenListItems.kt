/*
 * Holds the fixed items that CanteenList places around its canteen rows, stored as lambdas so that
 * every composition passes the same instances.
 */
package de.renvevia.mensen.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

@Immutable
internal object CanteenListItems {
  // Empty list item
  internal val emptyFirstItem: @Composable LazyItemScope.() -> Unit = {
  }

  internal val otherCanteensItem: @Composable LazyItemScope.() -> Unit = {
    OtherCanteens()
  }

  // Empty list item
  internal val emptyLastItem: @Composable LazyItemScope.() -> Unit = {
  }
}

@file:Suppress("LocalVariableName", "FunctionName", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "ObjectPropertyName", "UnnecessaryQualifier", "ContextScopeFunctionParameter", "RedundantNullableReturnType")

package de.renvevia.mensen.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Marked immutable so Compose treats these shared lambdas as stable and can skip callers.
 */
@Immutable
internal object ComposableSingletonsMenuListKt {
  /**
   * Adds 80dp of blank space as a list item, giving extra scroll room after the items.
   */
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = f@{
    Spacer(
      modifier = Modifier.size(80.dp)
    )
  }
}

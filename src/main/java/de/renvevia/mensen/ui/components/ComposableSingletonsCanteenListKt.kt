@file:Suppress("LocalVariableName", "FunctionName", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "ObjectPropertyName", "UnnecessaryQualifier", "ContextScopeFunctionParameter", "RedundantNullableReturnType")

package de.renvevia.mensen.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

/**
 * Lambdas live in one shared object so every use gets the same instance and recomposition can
 * skip.
 */
@Immutable
internal object ComposableSingletonsCanteenListKt {
  // Empty list item
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = f@{
  }

  /**
   * List item that renders the OtherCanteens entry.
   */
  internal val lambda_2: @Composable LazyItemScope.() -> Unit = f@{
    OtherCanteens()
  }

  // Empty list item
  internal val lambda_3: @Composable LazyItemScope.() -> Unit = f@{
  }
}

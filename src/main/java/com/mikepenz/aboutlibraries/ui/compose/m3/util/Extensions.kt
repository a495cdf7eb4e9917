/*
 * Turns library entities into display text: the author line and license text in newline or HTML
 * line-break form.
 */
package com.mikepenz.aboutlibraries.ui.compose.m3.util

import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.entity.License

/**
 * Joins developer names with ", ". If there are none, it falls back to the organization name, then
 * to an empty string.
 */
internal fun Library.getAuthor(): String {
    val developers = developers.takeIf { it.isNotEmpty() }
    return if (developers != null) developers.joinToString(", ") { it.name } else organization?.name ?: ""
}

internal fun License.getHtmlReadyLicenseContent(): String? =
    licenseContent?.replace("\n", "<br />")

internal fun License.getStrippedLicenseContent(): String? =
    licenseContent?.replace("<br />", "\n")?.replace("<br/>", "\n")

/*
 * Pairs a numeric id with a width and a height, both kept as strings.
 */
package com.talronor.clm.mobileapp.core.presentation.image.glide

data class VisualUrlWithParams(val id: Long, val width: String, val height: String)

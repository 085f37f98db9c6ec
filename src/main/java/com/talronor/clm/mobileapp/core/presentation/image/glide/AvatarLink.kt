package com.talronor.clm.mobileapp.core.presentation.image.glide

/**
 * An avatar path relative to the REST base URL.
 */
data class AvatarLink(val link: String)

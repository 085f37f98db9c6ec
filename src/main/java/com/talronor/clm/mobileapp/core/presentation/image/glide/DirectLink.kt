/*
 * Request model for DirectLinkLoader: a link, extra headers sent as given, and a config that
 * defaults to adding auth headers.
 */
package com.talronor.clm.mobileapp.core.presentation.image.glide

import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer

data class DirectLink(
        val link: String,
        val headers: Map<String, String> = emptyMap(),
        val config: ImageRenderer.Config = ImageRenderer.Config.WITH_AUTH_HEADERS
)

package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference
import com.squareup.moshi.Moshi

/**
 * Type token for Moshi, captured at runtime through the generic superclass.
 */
class MoshiTypeReference: TypeReference<Moshi>()

package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for [Architecture.Router].
 *
 */
class RouterTypeReference : TypeReference<Architecture.Router>()

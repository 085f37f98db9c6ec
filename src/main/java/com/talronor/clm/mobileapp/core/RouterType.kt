package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token that lets Kodein resolve Architecture.Router by its exact type.
 */
class RouterType : TypeReference<Architecture.Router>()

package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token that lets Kodein resolve Architecture.RootViewModel by its exact type.
 */
class RootViewModelType : TypeReference<Architecture.RootViewModel>()

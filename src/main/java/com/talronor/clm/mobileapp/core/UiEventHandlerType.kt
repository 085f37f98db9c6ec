package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token that lets Kodein resolve Architecture.UiEventHandler by its exact type.
 */
class UiEventHandlerType : TypeReference<Architecture.UiEventHandler>()

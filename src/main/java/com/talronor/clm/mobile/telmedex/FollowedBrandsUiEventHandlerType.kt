/*
 * Kodein type token naming Architecture.UiEventHandler for the followed brands presenter factory's
 * lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class FollowedBrandsUiEventHandlerType : TypeReference<Architecture.UiEventHandler>()

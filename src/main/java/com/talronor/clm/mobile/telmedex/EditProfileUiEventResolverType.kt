/*
 * Captures Architecture.UiEventResolver, the result type fetched from the CustomView-argument
 * resolver factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class EditProfileUiEventResolverType: TypeReference<Architecture.UiEventResolver>()

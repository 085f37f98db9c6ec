/*
 * Kodein type token for looking up the ActivityWrapper binding by its type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.TypeReference

class ContactCallProviderActivityWrapperRef : TypeReference<ActivityWrapper>()

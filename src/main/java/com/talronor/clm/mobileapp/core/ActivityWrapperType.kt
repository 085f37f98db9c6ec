/*
 * Type token that lets Kodein resolve ActivityWrapper by its exact type.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.TypeReference

class ActivityWrapperType : TypeReference<ActivityWrapper>()

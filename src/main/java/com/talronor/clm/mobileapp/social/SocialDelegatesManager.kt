/*
 * Specialises the shared delegates manager for social delegates without adding any behaviour.
 */
package com.talronor.clm.mobileapp.social

import com.talronor.clm.mobileapp.core.domain.CLMDelegatesManager

class SocialDelegatesManager : CLMDelegatesManager<SocialContract.SocialDelegate>(), SocialContract.SocialDelegatesManager

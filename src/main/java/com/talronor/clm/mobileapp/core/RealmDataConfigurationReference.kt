/*
 * Kodein TypeReference that keeps the RealmDataConfiguration type readable at runtime for lookups.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.model.RealmDataConfiguration
import com.github.salomonbrys.kodein.TypeReference

class RealmDataConfigurationReference : TypeReference<RealmDataConfiguration>()

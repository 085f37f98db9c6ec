/*
 * Type token for the app's RealmDataConfiguration model, distinct from Realm's RealmConfiguration.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.model.RealmDataConfiguration
import com.github.salomonbrys.kodein.TypeReference

class RealmDataConfigurationTypeReference : TypeReference<RealmDataConfiguration>()

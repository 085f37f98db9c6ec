/*
 * Type token for Realm's own RealmConfiguration, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference
import io.realm.RealmConfiguration

class RealmConfigurationTypeReference : TypeReference<RealmConfiguration>()

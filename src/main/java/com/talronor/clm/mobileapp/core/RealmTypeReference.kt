/*
 * Type token for Realm, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference
import io.realm.Realm

class RealmTypeReference : TypeReference<Realm>()

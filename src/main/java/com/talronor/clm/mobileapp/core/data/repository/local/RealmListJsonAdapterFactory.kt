package com.talronor.clm.mobileapp.core.data.repository.local

import com.squareup.moshi.JsonAdapter

/**
 * Reads and writes RealmList fields through RealmListAdapter.
 */
class RealmListJsonAdapterFactory : JsonAdapter.Factory by RealmListAdapter.FACTORY

/*
 * Kodein factory for a Realm configuration; the Context argument is not used.
 */
package com.talronor.clm.mobileapp.core

import android.content.Context
import com.github.salomonbrys.kodein.bindings.BindingKodein
import io.realm.RealmConfiguration

private object RealmConfigurationFactory : (BindingKodein, Context) -> RealmConfiguration {

    override fun invoke(bind: BindingKodein, context: Context): RealmConfiguration {
        // When the schema changes, stored data is deleted, not migrated.
        return RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build()
    }
}

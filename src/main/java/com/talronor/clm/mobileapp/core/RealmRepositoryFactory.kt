/*
 * Kodein factory that switches the lookup to the application Context and resolves the
 * RealmRepository tagged Background, so every caller's Context leads to the same application-level
 * lookup.
 */
package com.talronor.clm.mobileapp.core

import android.content.Context
import com.talronor.clm.mobileapp.core.data.repository.local.RealmRepository
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

private object RealmRepositoryFactory : (BindingKodein, Context) -> RealmRepository {

    override fun invoke(bind: BindingKodein, context: Context): RealmRepository {
        // Using applicationContext means no Activity is passed into the tagged binding.
        return (bind as KodeinAwareBase).kodein.with(context.applicationContext)
            .instance<RealmRepository>("Background")
    }
}

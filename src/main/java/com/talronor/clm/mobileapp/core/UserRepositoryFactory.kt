/*
 * Builds a UserRepository for a given Context. Its local repository comes from a Context-bound
 * lookup, unlike UserRepositoryProvider's context-free one, so each Context can get its own
 * storage.
 */
package com.talronor.clm.mobileapp.core

import android.content.Context
import com.talronor.clm.mobileapp.core.data.repository.UserRepository
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

object UserRepositoryFactory: (BindingKodein, Context) -> UserRepository {
    override fun invoke(dependency: BindingKodein, context: Context): UserRepository {
        val base = dependency as KodeinAwareBase

        return UserRepository(base.with(context).instance<Architecture.LocalRepository>())
    }
}

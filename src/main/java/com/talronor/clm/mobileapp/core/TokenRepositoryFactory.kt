/*
 * Builds a TokenRepository for a given Context from five constructor arguments resolved through
 * Kodein: two come from bindings that take the Context, three from no-argument bindings.
 */
package com.talronor.clm.mobileapp.core

import android.content.Context
import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.talronor.clm.mobileapp.core.data.token.TokenRepository
import com.talronor.clm.mobileapp.core.data.token.TokenRestRepository
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * Factory for [TokenRepository].
 *
 * [Architecture.LocalRepository] and [UserContract.UserRepository] are resolved with the given [Context];
 * [TokenRestRepository], [ThreadExecutor] and [ProgramConfiguration] are resolved directly.
 *
 */
object TokenRepositoryFactory : (BindingKodein, Context) -> TokenRepository {

    override fun invoke(kodein: BindingKodein, context: Context): TokenRepository {
        // Arguments are matched by position, and each type is inferred from the TokenRepository
        // constructor, so reordering its parameters changes which binding each line resolves; the
        // first and fourth need Context-taking bindings.
        return TokenRepository(
                kodein.with(context).instance(),
                kodein.instance(),
                kodein.instance(),
                kodein.with(context).instance(),
                kodein.instance()
        )
    }
}

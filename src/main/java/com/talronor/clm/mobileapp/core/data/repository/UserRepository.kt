/*
 * Reads the member's stored login details, either directly or lazily inside a Single, and
 * delegates every other LocalRepository call.
 */
package com.talronor.clm.mobileapp.core.data.repository

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.UserLoginDetails
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Single

/**
 * The stored login details of the member, read from the local repository.
 */
class UserRepository(
    private val localRepository: Architecture.LocalRepository
) : UserContract.UserRepository, Architecture.LocalRepository by localRepository {

    /**
     * The read is deferred until subscription. The nullable result is wrapped because an RxJava 2
     * Single cannot emit null.
     */
    override fun getUser(): Single<ClmOptional<UserLoginDetails>> =
        Single.fromCallable { ClmOptional.of(getUserData()) }

    override fun getUserData(): UserLoginDetails? = localRepository.get(UserLoginDetails::class.java)
}

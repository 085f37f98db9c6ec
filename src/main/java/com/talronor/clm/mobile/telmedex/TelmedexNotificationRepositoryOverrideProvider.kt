/*
 * Builds a TelmedexNotificationRepository for a Kodein binding that takes no argument. It resolves
 * the same nine collaborators as the Context-taking factory, all through bindings without an
 * argument, and passes them by position to the repository constructor. Each call yields a new
 * repository. Both builders call the same constructor, so a collaborator added to or removed from
 * one has to be mirrored in the other for both to compile.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.communication.data.TelmedexNotificationRepository
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.data.repositories.NotificationRepositoryImpl
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.talronor.clm.mobileapp.core.data.token.TokenRestRepository
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexNotificationRepositoryOverrideProvider : Function1<NoArgBindingKodein, TelmedexNotificationRepository> {
    override fun invoke(p: NoArgBindingKodein): TelmedexNotificationRepository {
        // Viewing p as KodeinAwareBase gives access to kodein for every lookup.
        val outerThis: KodeinAwareBase = p;
        // This requests the NotificationRepositoryImpl binding by its concrete class and keeps the
        // result only as the interface type.
        val notificationRepository: CommunicationContract.NotificationRepository = outerThis.kodein.Instance(object : TypeReference<NotificationRepositoryImpl>() {}, null);
        // This lookup and the next three differ from the factory only in that they carry no
        // Context.
        val tokenRepository: Architecture.TokenRepository = outerThis.kodein.Instance(object : TypeReference<Architecture.TokenRepository>() {}, null);
        val memberRepository: TelmedexMemberContract.TelmedexMemberRepository = outerThis.kodein.Instance(object : TypeReference<TelmedexMemberContract.TelmedexMemberRepository>() {}, null);
        val localRepository: Architecture.LocalRepository = outerThis.kodein.Instance(object : TypeReference<Architecture.LocalRepository>() {}, null);
        val userRepository: UserContract.UserRepository = outerThis.kodein.Instance(object : TypeReference<UserContract.UserRepository>() {}, null);
        val schedulerApplier: Architecture.SchedulerApplier = outerThis.kodein.Instance(object : TypeReference<Architecture.SchedulerApplier>() {}, null);
        val remoteTokenRepository: TokenRestRepository = outerThis.kodein.Instance(object : TypeReference<TokenRestRepository>() {}, null);
        val threadExecutor: ThreadExecutor = outerThis.kodein.Instance(object : TypeReference<ThreadExecutor>() {}, null);
        val programConfiguration: ProgramConfiguration = outerThis.kodein.Instance(object : TypeReference<ProgramConfiguration>() {}, null);
        // The argument order is the same as in the factory variant and matches the constructor's
        // parameters.
        return TelmedexNotificationRepository(notificationRepository, tokenRepository, memberRepository, localRepository, userRepository, schedulerApplier, remoteTokenRepository, threadExecutor, programConfiguration);
    }
}

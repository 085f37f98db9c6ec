/*
 * Builds a TelmedexNotificationRepository for a Kodein factory binding that takes a Context. It
 * resolves nine collaborators from the container and hands them, in a fixed order, to the
 * repository's constructor. Five of them are requested through bindings that take the supplied
 * Context, and the other four through bindings that take no argument. If a type is registered
 * under the other kind of binding, its lookup here has to switch style to match. Each call builds
 * a new repository.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.communication.data.TelmedexNotificationRepository
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.data.repositories.NotificationRepositoryImpl
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.talronor.clm.mobileapp.core.data.token.TokenRestRepository
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexNotificationRepositoryOverrideFactory : Function2<BindingKodein, Context, TelmedexNotificationRepository> {
    override fun invoke(p1: BindingKodein, p2: Context): TelmedexNotificationRepository {
        // Widening p1 to KodeinAwareBase makes With and kodein available for the lookups below.
        val outerThis: KodeinAwareBase = p1;
        // The first five dependencies are resolved with the given context, the rest without it
        val notificationRepository: CommunicationContract.NotificationRepository = outerThis.With(object : TypeReference<Context>() {}, p2).Instance(object : TypeReference<NotificationRepositoryImpl>() {}, null);
        val tokenRepository: Architecture.TokenRepository = outerThis.With(object : TypeReference<Context>() {}, p2).Instance(object : TypeReference<Architecture.TokenRepository>() {}, null);
        val memberRepository: TelmedexMemberContract.TelmedexMemberRepository = outerThis.With(object : TypeReference<Context>() {}, p2).Instance(object : TypeReference<TelmedexMemberContract.TelmedexMemberRepository>() {}, null);
        val localRepository: Architecture.LocalRepository = outerThis.With(object : TypeReference<Context>() {}, p2).Instance(object : TypeReference<Architecture.LocalRepository>() {}, null);
        val userRepository: UserContract.UserRepository = outerThis.With(object : TypeReference<Context>() {}, p2).Instance(object : TypeReference<UserContract.UserRepository>() {}, null);
        // Each of these four lookups goes through kodein directly, so p2 is not passed to them.
        val schedulerApplier: Architecture.SchedulerApplier = outerThis.kodein.Instance(object : TypeReference<Architecture.SchedulerApplier>() {}, null);
        val remoteTokenRepository: TokenRestRepository = outerThis.kodein.Instance(object : TypeReference<TokenRestRepository>() {}, null);
        val threadExecutor: ThreadExecutor = outerThis.kodein.Instance(object : TypeReference<ThreadExecutor>() {}, null);
        val programConfiguration: ProgramConfiguration = outerThis.kodein.Instance(object : TypeReference<ProgramConfiguration>() {}, null);
        // Arguments are passed by position, in the same order that the no-argument provider uses
        // for the same constructor.
        return TelmedexNotificationRepository(notificationRepository, tokenRepository, memberRepository, localRepository, userRepository, schedulerApplier, remoteTokenRepository, threadExecutor, programConfiguration);
    }
}

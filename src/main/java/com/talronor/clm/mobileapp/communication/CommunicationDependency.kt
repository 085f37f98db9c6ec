/*
 * Registers the messaging feature's bindings through Kodein's typed API, where each type reference
 * subclass stands for one type. The first reference names the key that callers ask for. The
 * binding's own references name the argument and the concrete class that is built. Factory
 * bindings take an argument (a Context, or a Pair of view and Fragment), while provider bindings
 * take none. So the two kinds for one interface sit under different keys, and both can be
 * resolved.
 */
package com.talronor.clm.mobileapp.communication

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bindings.FactoryBinding
import com.github.salomonbrys.kodein.bindings.ProviderBinding
import com.github.salomonbrys.kodein.instance

val communicationDependency = Kodein.Module {
    Bind(CommunicationDependencyHolderTypeRef()) with ProviderBinding(CommunicationDependencyHolderTypeRef()) {
        // Both instance() calls take the no-argument provider bindings at the end of the module,
        // for NotificationHandler and RemoteNotificationHandler.
        CommunicationDependencyHolder(instance(), instance())
    }
    Bind(RepositoryFromFactoryTypeRef()) with FactoryBinding(CommunicationRepositoryContextTypeRef(), CommunicationRepositoryFromFactoryTypeRef(), CommunicationRepositoryFactory)
    Bind(RepositoryFromProviderTypeRef()) with ProviderBinding(CommunicationRepositoryFromProviderTypeRef(), CommunicationRepositoryProvider)
    Bind(UseCaseFromFactoryTypeRef()) with FactoryBinding(CommunicationUseCaseContextTypeRef(), CommunicationUseCaseFromFactoryTypeRef(), CommunicationUseCaseFactory)
    Bind(UseCaseFromProviderTypeRef()) with ProviderBinding(CommunicationUseCaseFromProviderTypeRef(), CommunicationUseCaseProvider)
    Bind(CommunicationRestRepositoryTypeRef()) with ProviderBinding(CommunicationRestRepositoryTypeRef(), communicationRestRepositoryProvider)
    // Screens resolve this by passing Pair(view, fragment). The Pair type reference keeps both
    // type arguments, so the key matches.
    Bind(MessageBoardPresenterTypeRef()) with FactoryBinding(MessageBoardViewPairTypeRef(), PresentationMessageBoardPresenterTypeRef(), MessageBoardPresenterFactory)
    Bind(MessageBoardViewModelTypeRef()) with FactoryBinding(MessageBoardViewModelFragmentTypeRef(), PresentationMessageBoardViewModelTypeRef(), MessageBoardViewModelFactory)
    // Callers ask for the contract interface but get domain.MessageDetailsUseCase from the
    // provider.
    Bind(MessageDetailsUseCaseTypeRef()) with ProviderBinding(DomainMessageDetailsUseCaseTypeRef(), MessageDetailsUseCaseProvider)
    Bind(MessageDetailsViewModelTypeRef()) with FactoryBinding(MessageDetailsViewModelFragmentTypeRef(), PresentationMessageDetailsViewModelTypeRef(), MessageDetailsViewModelFactory)
    // MessageDetailsScreen.inject resolves this binding with this to fragment.
    Bind(MessageDetailsPresenterTypeRef()) with FactoryBinding(MessageDetailsViewPairTypeRef(), PresentationMessageDetailsPresenterTypeRef(), messageDetailsPresenterFactory)
    Bind(NotificationRemoteRepositoryTypeRef()) with ProviderBinding(NotificationRemoteRepositoryFromProviderTypeRef(), notificationRemoteRepositoryProvider)
    Bind(NotificationRepositoryFromFactoryTypeRef()) with FactoryBinding(NotificationRepositoryContextTypeRef(), NotificationRepositoryImplFromFactoryTypeRef(), notificationRepositoryFactory)
    Bind(NotificationRepositoryFromProviderTypeRef()) with ProviderBinding(NotificationRepositoryImplFromProviderTypeRef(), notificationRepositoryProvider)
    Bind(NotificationHandlerTypeRef()) with ProviderBinding(FirebaseNotificationHandlerTypeRef(), firebaseNotificationHandlerProvider)
    Bind(RemoteNotificationHandlerFromFactoryTypeRef()) with FactoryBinding(RemoteNotificationHandlerContextTypeRef(), ClmRemoteNotificationHandlerImplFromFactoryTypeRef(), clmRemoteNotificationHandlerFactory)
    Bind(RemoteNotificationHandlerFromProviderTypeRef()) with ProviderBinding(ClmRemoteNotificationHandlerImplFromProviderTypeRef(), clmRemoteNotificationHandlerProvider)
}

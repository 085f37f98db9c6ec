package com.talronor.clm.mobileapp.communication

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bindings.FactoryBinding
import com.github.salomonbrys.kodein.bindings.ProviderBinding
import com.github.salomonbrys.kodein.instance

val communicationDependency = Kodein.Module {
    Bind(ProviderCommunicationDependencyHolder1()) with ProviderBinding(ProviderCommunicationDependencyHolder1()) {
        CommunicationDependencyHolder(instance(), instance())
    }
    Bind(BindRepository2()) with FactoryBinding(FactoryContext1(), FactoryCommunicationRepository2(), CommunicationRepositoryFactory)
    Bind(BindRepository3()) with ProviderBinding(ProviderCommunicationRepository2(), CommunicationRepositoryProvider)
    Bind(BindUseCase4()) with FactoryBinding(FactoryContext3(), FactoryCommunicationUseCase4(), CommunicationUseCaseFactory)
    Bind(BindUseCase5()) with ProviderBinding(ProviderCommunicationUseCase3(), CommunicationUseCaseProvider)
    Bind(CommunicationRestRepositoryTypeRef()) with ProviderBinding(CommunicationRestRepositoryTypeRef(), communicationRestRepositoryProvider)
    Bind(BindMessageBoardPresenter6()) with FactoryBinding(FactoryMessageBoardView5(), FactoryMessageBoardPresenter6(), MessageBoardPresenterFactory)
    Bind(BindMessageBoardViewModel7()) with FactoryBinding(FactoryFragment7(), FactoryMessageBoardViewModel8(), MessageBoardViewModelFactory)
    Bind(BindMessageDetailsUseCase9()) with ProviderBinding(ProviderMessageDetailsUseCase4(), MessageDetailsUseCaseProvider)
    Bind(BindMessageDetailsViewModel8()) with FactoryBinding(FactoryFragment9(), FactoryMessageDetailsViewModel10(), MessageDetailsViewModelFactory)
    Bind(MessageDetailsPresenterTypeRef()) with FactoryBinding(FactoryMessageDetailsView11(), FactoryMessageDetailsPresenter12(), messageDetailsPresenterFactory)
    Bind(NotificationRemoteRepositoryTypeRef()) with ProviderBinding(ProviderNotificationRemoteRepository6(), notificationRemoteRepositoryProvider)
    Bind(NotificationRepositoryTypeRef1()) with FactoryBinding(FactoryContext13(), FactoryNotificationRepositoryImpl14(), notificationRepositoryFactory)
    Bind(NotificationRepositoryTypeRef2()) with ProviderBinding(ProviderNotificationRepositoryImpl5(), notificationRepositoryProvider)
    Bind(NotificationHandlerTypeRef()) with ProviderBinding(ProviderFirebaseNotificationHandler7(), firebaseNotificationHandlerProvider)
    Bind(RemoteNotificationHandlerTypeRef1()) with FactoryBinding(FactoryContext15(), FactoryClmRemoteNotificationHandlerImpl16(), clmRemoteNotificationHandlerFactory)
    Bind(RemoteNotificationHandlerTypeRef2()) with ProviderBinding(ProviderClmRemoteNotificationHandlerImpl8(), clmRemoteNotificationHandlerProvider)
}

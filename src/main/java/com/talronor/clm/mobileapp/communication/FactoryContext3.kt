package com.talronor.clm.mobileapp.communication

/**
 * Same Context type as FactoryContext1, captured by a separate subclass.
 */
class FactoryContext3 : com.github.salomonbrys.kodein.TypeReference<android.content.Context>()

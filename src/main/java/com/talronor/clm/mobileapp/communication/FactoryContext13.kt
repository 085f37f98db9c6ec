package com.talronor.clm.mobileapp.communication

/**
 * Another Context token, equal in type to FactoryContext1 and FactoryContext3.
 */
class FactoryContext13 : com.github.salomonbrys.kodein.TypeReference<android.content.Context>()

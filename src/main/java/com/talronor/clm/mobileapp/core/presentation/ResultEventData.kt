package com.talronor.clm.mobileapp.core.presentation

/**
 * Base of the one-shot events a view model posts to its presenter.
 */
open class ResultEventData(val data: Any?)

open class SuccessResult : ResultEventData(null)

open class WarningResult(val message: String? = null) : ResultEventData(message)

class ProgressResult : ResultEventData(null)

class HideProgressResult : ResultEventData(null)

/**
 * The cause of an ErrorResult built from a plain message.
 */
class MessageError(message: String?) : Exception(message)

package com.talronor.clm.mobileapp.core.util

import java.util.concurrent.Executor

/**
 * Executor of the background jobs that touch local storage.
 */
interface ThreadExecutor : Executor

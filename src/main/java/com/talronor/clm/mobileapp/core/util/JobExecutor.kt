package com.talronor.clm.mobileapp.core.util

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Decorated [ThreadPoolExecutor] class used to execute the [Runnable] objects
 * on a background thread avoiding the use of the UI thread.
 */
class JobExecutor : ThreadExecutor {

    companion object {
        // This value will be used to initialize the thread pool executor. A pool of 1 thread
        // will be kept always alive and ready to use any moment.
        private const val INITIAL_POOL_SIZE = 1

        // This value will be used to set the maximum number of threads that we want to keep into
        // the thread pool executor. When the number of threads created reach this maximum value,
        // other tasks will wait in the work queue until a thread is freed.
        private const val MAX_POOL_SIZE = 1

        // Once a thread is over and goes into the idle state, this value will set the maximum
        // time that the thread will be kept ready and waiting for another task.
        private const val KEEP_ALIVE_TIME = 30

        // This value will set the time unit used for the previous value (in seconds).
        private val KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS
    }

    private val workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue()
    private val threadFactory: ThreadFactory = JobThreadFactory()

    /**
     * Core and max size are both 1, so jobs run one at a time in submission order on a single
     * thread. The LinkedBlockingQueue is unbounded, so execute never blocks, and jobs wait in the
     * queue while the thread is busy. Core threads don't time out by default, so the keep-alive
     * only applies to threads above the core size and the one thread stays once started.
     */
    private val threadPoolExecutor = ThreadPoolExecutor(
            INITIAL_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, workQueue, threadFactory
    )

    /**
     * A null command gets an IllegalArgumentException with a clear message instead of reaching the
     * pool.
     */
    override fun execute(command: Runnable?) {
        command?.let {
                threadPoolExecutor.execute(it)
        } ?: throw IllegalArgumentException("Runnable to execute cannot be null")
    }


    private class JobThreadFactory : ThreadFactory {

        companion object {
            private const val THREAD_NAME = "realm_thread_"
        }

        /**
         * Threads are numbered realm_thread_0, realm_thread_1 and so on. A new number is used only
         * when the pool has to create a replacement thread.
         */
        private var counter = 0

        override fun newThread(r: Runnable): Thread {
            return Thread(r, THREAD_NAME + counter++)
        }
    }
}

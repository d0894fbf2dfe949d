/*
 * Runs a suspend block on the IO dispatcher and hands its result to a callback on Main, keeping
 * the last started job so cancelCurrentTask can cancel it.
 */
package com.lanvibex.teleprnmpter.utils

import com.lanvibex.teleprnmpter.ext.loge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TaskManager {
    /**
     * Starting a new task overwrites this without cancelling the earlier job.
     */
    private var currentJob: Job? = null

    fun cancelCurrentTask() {
        currentJob?.cancel()
        currentJob = null
    }

    fun <T> startTask(block: suspend () -> T, callback: (T) -> Unit): Job {
        val job = CoroutineScope(Dispatchers.Main + Job()).launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    loge("TaskManager 开始")
                    block()
                }
                loge("TaskManager callback")
                callback(result)
            } catch (e: Exception) {
                loge("TaskManager ${e.message}")
                e.printStackTrace()
            }
        }
        currentJob = job
        return job
    }
}

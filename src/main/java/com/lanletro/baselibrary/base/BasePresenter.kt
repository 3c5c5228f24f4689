/*
 * Gives MVP presenters a nullable view reference and one coroutine scope on the main dispatcher,
 * through which every launch helper runs its blocks. attachView stores the view, and detachView
 * clears it and cancels the scope. The scope is created once per presenter, so once detachView has
 * run, the helpers no longer run blocks, even if a view is attached again. The helpers differ only
 * in how a failure reaches the caller: as a raw message, as a mapped network message, as a logged
 * message, or as a returned Result.
 */
package com.lanletro.baselibrary.base

import com.lanletro.baselibrary.bean.Result
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

open class BasePresenter<V : BaseView?> {

    var mView: V? = null
        protected set

    private val presenterScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main + Job())
    }

    fun attachView(view: V) {
        mView = view
    }

    fun detachView() {
        mView = null
        // Cancelling here also cancels any work still running, which then reaches its catch and
        // finally blocks.
        presenterScope.cancel()
    }

    private fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
        presenterScope.launch {
            block()
        }
    }


    fun launch(tryBlock: suspend CoroutineScope.() -> Unit) {
        // Both empty handlers mean any failure is swallowed silently.
        launchWithTryCatch(tryBlock, {}, {})
    }

    fun launchWithTryCatch(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(String?) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        launchOnUI { tryCatch(tryBlock, catchBlock, finallyBlock) }
    }


    private suspend fun tryCatch(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(String?) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit
    ){
        coroutineScope {
            try {
                tryBlock()
            } catch (e: Throwable) {
                // Catching Throwable also catches the cancellation caused by detachView, so
                // catchBlock can run with that cancellation's message.
                catchBlock(e.message)
            } finally {
                finallyBlock()
            }
        }
    }


    /**
     * 调用网络请求，如果成功回到UI线程回调view层
     */
    fun <T> launchRequest(
        tryBlock: suspend CoroutineScope.() -> T,
        successBlock: suspend CoroutineScope.(T) -> Unit = {},
        catchBlock: suspend CoroutineScope.(String) -> Unit = {},
        finallyBlock: suspend CoroutineScope.() -> Unit = {}
    ) {
        launchOnUI {
            requestTryCatch(tryBlock, successBlock, catchBlock, finallyBlock)
        }
    }

    private suspend fun <T> requestTryCatch(
        tryBlock: suspend CoroutineScope.() -> T,
        successBlock: suspend CoroutineScope.(T) -> Unit,
        catchBlock: suspend CoroutineScope.(String) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit
    ){
        coroutineScope {
            try {
                // a null result is treated as a failure and reaches catchBlock
                successBlock(tryBlock()!!)
            } catch (e: Throwable) {
                // For example, an UnknownHostException becomes the fixed connection-failure text,
                // and an exception without a message becomes the fixed unknown-error text, so
                // catchBlock always gets a non-null string.
                val msg = when (e) {
                    is UnknownHostException -> "网络连接失败..."
                    is SocketTimeoutException -> "请求超时..."
                    else -> (e.message ?: "未知错误")
                }
                catchBlock(msg)
            } finally {
                finallyBlock()
            }
        }
    }


    /**
     * 调用简单的任务，如加载缓存，一定会回调view层
     */
    fun tryCacheOnUI(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(String) -> Unit = {},
        finallyBlock: suspend CoroutineScope.() -> Unit = {}
    ) {
        launchOnUI {
            try {
                tryBlock()
            } catch (e: Throwable) {
                // Unlike the other helpers, this one logs the stack trace before passing on the
                // message.
                e.printStackTrace()
                catchBlock(e.message ?: "未知错误")
            } finally {
                finallyBlock()
            }
        }
    }


    /**
     * Runs in the caller's coroutine rather than presenterScope, so detachView does not cancel it,
     * and failures come back as Result.Error instead of through callbacks.
     */
    suspend fun <T> launchForResult(
        tryBlock: suspend CoroutineScope.() -> T
    ): Result<T> = coroutineScope {
        try {
            Result.Success(tryBlock())
        } catch (e: Throwable) {
            Result.Error(e)
        }
    }

}

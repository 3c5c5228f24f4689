/*
 * Runs presenter work in coroutines tied to a view's attach/detach lifecycle, reporting failures
 * through caller-supplied callbacks. The view is held in mView between attachView and detachView.
 * Each launch helper starts a coroutine in presenterScope on the main dispatcher and hands its
 * blocks to a try/catch/finally wrapper. launchRequest maps network exceptions to fixed messages,
 * and launchForResult returns outcomes as a Result instead of using callbacks.
 */
package app.base.ui

import app.model.Result
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Presenter基类
 */
open class BasePresenter<V : MvpView> {
    var mView: V? = null
    /**
     * Created on first use; every launch helper shares this one scope, so a single cancel stops
     * all of them together.
     */
    private val presenterScope by lazy { CoroutineScope(Dispatchers.Main + Job()) }

    fun attachView(view: V) {
        mView = view
    }

    fun detachView() {
        mView = null
        // Cancelling the scope cancels every coroutine still running from launch,
        // launchWithTryCatch, launchRequest or tryCacheOnUI.
        presenterScope.cancel()
    }

    //在主线程执行
    private fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
        presenterScope.launch { block() }
    }

    //在主线程执行
    fun launch(
            tryBlock: suspend CoroutineScope.() -> Unit
    ) {
        // The catch and finally blocks are empty, so any exception from tryBlock is swallowed
        // silently.
        launchWithTryCatch(tryBlock, {}, {})
    }

    /**
     * 此方法会在协程中运行，
     * [tryBlock] 尝试执行部分
     * [catchBlock] 捕获到异常
     * [finallyBlock] 最终执行
     */
    fun launchWithTryCatch(
            tryBlock: suspend CoroutineScope.() -> Unit,
            catchBlock: suspend CoroutineScope.(String?) -> Unit,
            finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        launchOnUI {
            tryCatch(tryBlock, catchBlock, finallyBlock)
        }
    }

    /**
     * 此方法在 [CoroutineScope] 中执行
     */
    suspend fun tryCatch(
            tryBlock: suspend CoroutineScope.() -> Unit,
            catchBlock: suspend CoroutineScope.(String?) -> Unit,
            finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        // coroutineScope waits for coroutines launched inside tryBlock, so their failures also
        // reach the catch.
        coroutineScope {
            try {
                tryBlock()
            } catch (e: Throwable) {
                // The message may be null, for example for an exception thrown without a message.
                catchBlock(e.message)
            } finally {
                finallyBlock()
            }
        }
    }

    /**
     * 在协程中运行，使用
     * [launchOnUI] 使协程运行在主线程，
     * 同时正确处理了异常，回调在主线程中执行。
     */
    fun <T : Any> launchRequest(
            tryBlock: suspend CoroutineScope.() -> T?,
            successBlock: suspend CoroutineScope.(T) -> Unit = {},
            catchBlock: suspend CoroutineScope.(String) -> Unit = {},
            finallyBlock: suspend CoroutineScope.() -> Unit = {}
    ) {
        launchOnUI {
            requestTryCatch(tryBlock, successBlock, catchBlock, finallyBlock)
        }
    }

    suspend fun <T : Any> requestTryCatch(
            tryBlock: suspend CoroutineScope.() -> T?,
            successBlock: suspend CoroutineScope.(T) -> Unit,
            catchBlock: suspend CoroutineScope.(String) -> Unit,
            finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            try {
                tryBlock().let {
                    // A null result fails here, so successBlock never sees null and the failure
                    // goes to catchBlock.
                    successBlock(it!!)
                }
            } catch (e: Throwable) {
                // For example, a DNS failure yields "网络连接失败...", and an exception with a null
                // message yields "未知错误".
                catchBlock(
                        when (e) {
                            is UnknownHostException -> "网络连接失败..."
                            is SocketTimeoutException -> "请求超时..."
                            else -> e.message ?: "未知错误"
                        }
                )
            } finally {
                finallyBlock()
            }
        }
    }

    /**
     * 在协程中运行，使用
     * [launchOnUI] 使协程运行在主线程，协程中可以正确处理了异常，回调在主线程中执行。
     */
    fun tryCacheOnUI(
            tryBlock: suspend CoroutineScope.() -> Unit,
            catchBlock: suspend CoroutineScope.(String) -> Unit = {},
            finallyBlock: suspend CoroutineScope.() -> Unit = {}
    ) {
        launchOnUI {
            // There is no coroutineScope wrapper here, so failures of coroutines launched inside
            // tryBlock are not caught by this try.
            try {
                tryBlock()
            } catch (e: Throwable) {
                catchBlock(e.message ?: "未知错误")
            } finally {
                finallyBlock()
            }
        }
    }

    /**
     * 执行 [tryBlock]，
     * 将执行结果或捕获到的异常包装为 [Result] 返回。
     */
    suspend fun <T> launchForResult(
            tryBlock: suspend CoroutineScope.() -> T
    ): Result<T> {

        // Exceptions thrown while running tryBlock are returned as Result.Error rather than
        // rethrown to the caller.
        return coroutineScope {
            try {
                val result = tryBlock()
                Result.Success(result)
            } catch (e: Throwable) {
                Result.Error(e)
            }
        }
    }
}

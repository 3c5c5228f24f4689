/*
 * A sealed result that holds either Success data or an Error with its Throwable.
 */
package app.model

sealed class Result<out T> {

    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Throwable) : Result<Nothing>()

    override fun toString(): String {
        /**
         * The when needs no else branch because Result is sealed and has only these two
         * subclasses.
         */
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}

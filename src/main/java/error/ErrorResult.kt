/*
 * Failure variant of ApiResult that holds a message and its cause; hashCode is the exception's
 * hash times 31 plus the message's hash.
 */
package error

data class ErrorResult(val message: String, val exception: Throwable) :
    ApiResult<Nothing>() {
    override fun hashCode(): Int = exception.hashCode() * 31 + message.hashCode()

    override fun toString(): String = "Error(exception=$exception, message=$message)"
}

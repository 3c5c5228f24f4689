/*
 * Registration screen callbacks: a success message, plus the inherited verification-code result.
 */
package app.login.view

interface RegisterView : RegisterCodeView {
    fun registerSuccess(message: String)
}

/*
 * A singleton function object whose invocation always returns true.
 */
package q

object A_2 : () -> Boolean {
    override fun invoke(): Boolean = true
}

/*
 * Wraps a Kotlin lambda as an RxJava Consumer, forwarding every accepted value to it unchanged.
 */
package unnamed

import io.reactivex.functions.Consumer

class FunctionConsumer(@JvmField val action: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        action.invoke(t)
    }
}

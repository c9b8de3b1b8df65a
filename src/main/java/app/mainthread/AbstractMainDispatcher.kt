/*
 * Abstract main-thread coroutine dispatcher that also implements Delay; both constructors only
 * call the no-argument super constructor.
 */
package app.mainthread

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

import kotlin.jvm.internal.DefaultConstructorMarker

abstract class AbstractMainDispatcher : MainCoroutineDispatcher, Delay {

    constructor() : super()
    constructor(params: DefaultConstructorMarker?) : super()
}

package app.mainthread

import h6.a1_2
import h6.c0_2

import z5.e

/**
 * Both constructors call the supertype's no-argument constructor; params is not forwarded.
 */
abstract class AbstractMainDispatcher : a1_2, c0_2 {

    constructor() : super()
    constructor(params: e?) : super()
}

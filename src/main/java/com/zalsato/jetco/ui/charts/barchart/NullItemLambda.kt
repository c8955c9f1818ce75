/*
 * Defines a reusable function object that ignores its argument and always returns null.
 */
package com.zalsato.jetco.ui.charts.barchart

/**
 * Because the return type is Nothing?, null is the only value it can return.
 */
object NullItemLambda : (Any?) ->Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}

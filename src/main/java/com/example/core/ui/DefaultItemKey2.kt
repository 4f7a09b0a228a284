/*
 * Function object that ignores its argument and returns null for every input.
 */
package com.example.core.ui

private object DefaultItemKey2 : (Any?) -> Nothing? {
    override fun invoke(index: Any?): Nothing? = null
}

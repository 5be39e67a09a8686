/*
 * Returns m[r][o] for the fixed row r, casting the argument to Number.
 */
package com.elralio.aide.ui.profile

class BooleanRowAccessor(private val m: Array<BooleanArray>, private val r: Int) : (Any?) -> Boolean {
    override fun invoke(o: Any?): Boolean { return m[r][(o as Number).toInt()] }
}

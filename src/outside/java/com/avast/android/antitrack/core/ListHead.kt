/*
 * Head of a circular node list. describe starts at s() and follows t() until it reaches this head
 * again, printing only ri3 nodes separated by commas. For example, describe("Active") with two
 * such nodes gives List{Active}[n1, n2]. toString uses describe only when lh3.c() is true.
 */
package com.avast.android.antitrack.core

import com.avast.android.antitrack.core.el3
import com.avast.android.antitrack.core.gi3
import com.avast.android.antitrack.core.gl3
import com.avast.android.antitrack.core.lh3
import com.avast.android.antitrack.core.ri3

class ListHead : el3(), gi3 {
    fun describe(string: String): String {
        val sb = StringBuilder()
        sb.append("List{").append(string).append("}[")
        var first = true
        var node: gl3 = s() as gl3
        while (node != this) {
            if (node is ri3) {
                if (first) first = false else sb.append(", ")
                sb.append(node)
            }
            node = node.t()
        }
        sb.append("]")
        return sb.toString()
    }

    override fun toString(): String =
        if (lh3.c()) describe("Active") else super.toString()

    override fun a(): Boolean = true

    override fun g(): ListHead = this
}

/*
 * Declares an empty abstract generic class with no members.
 */
package com.avast.android.antitrack.core

abstract class AbstractHolder<T>

/*
 * Empty marker; out makes ResultType<Sub> usable as ResultType<Super>.
 */
package com.avast.android.antitrack.core

interface ResultType<out R>

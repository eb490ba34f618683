/*
 * Declares an IOException subtype with no message of its own.
 */
package com.avast.android.antitrack.core

import java.io.IOException

class IoFailureException : IOException()

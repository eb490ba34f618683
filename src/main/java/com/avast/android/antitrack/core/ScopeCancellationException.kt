/*
 * A CancellationException subtype that is constructed with no message or cause.
 */
package com.avast.android.antitrack.core

import java.util.concurrent.CancellationException

public class ScopeCancellationException : CancellationException()

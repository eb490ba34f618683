package com.avast.android.antitrack.core

/** Marker interface without members. */
interface Marker2

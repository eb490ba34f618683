package com.avast.android.antitrack.core

/** One feedback message ready to send: its encoded bytes, its type (the product code) and its id. */
class FeedbackEntry(val feedbackInByte: ByteArray, val type: String, val id: String)

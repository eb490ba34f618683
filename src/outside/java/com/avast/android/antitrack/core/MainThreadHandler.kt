/*
 * Creates Handlers for a Looper, preferring asynchronous ones, and builds a main-looper dispatcher
 * from one when loaded. On API 28 and later createAsync is called by reflection. On API 16 to 27
 * the three-argument constructor is tried, with a plain Handler when it is missing.
 */
package com.avast.android.antitrack.core

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

/**
 * If building the dispatcher throws, the value becomes null instead of the error propagating.
 */
private val mainDispatcher: LooperDispatcher? = runCatching {
	HandlerContext(
		createHandler(Looper.getMainLooper(), true)
	)
}.getOrNull()

internal fun createHandler(looper: Looper, async: Boolean): Handler =
	if (async && Build.VERSION.SDK_INT >= 16)
		if (Build.VERSION.SDK_INT >= 28)
			(Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
				.invoke(null, looper) as Handler)
		else
			try {
				val constructor = Handler::class.java.getDeclaredConstructor(
					Looper::class.java,
					Handler.Callback::class.java,
					Boolean::class.javaPrimitiveType
				)
				constructor.newInstance(looper, null, true)
			} catch (e: NoSuchMethodException) {
				Handler(looper)
			}
	else
		Handler(looper)

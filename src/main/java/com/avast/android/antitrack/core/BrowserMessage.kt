package com.avast.android.antitrack.core

/**
 * Instances are created only through createForBrowser.
 */
class BrowserMessage
	private constructor(builder: ConfigBase.Builder) : ConfigBase(builder) {

	companion object {

		private val categoryCodes = intArrayOf(86, 6, 2)

		/**
		 * Sends the category codes with one encoded package name.
		 */
		fun createForBrowser(browserPackageName: String): BrowserMessage {
			return with (newBuilder()) {
				categories(categoryCodes)
				version(1)
				browserMessage(BrowserInfo.Builder().apply {
					packageNames = listOf(browserPackageName)
				}.build().encode())
				BrowserMessage(this)
			}
		}
	}
}

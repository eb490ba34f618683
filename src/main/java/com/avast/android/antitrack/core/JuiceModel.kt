package com.avast.android.antitrack.core

/**
 * Base of the product licenses that are carried as JSON.
 */
abstract class JuiceModel : ProductLicense()

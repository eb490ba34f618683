package com.avast.android.antitrack.core

/**
 * The My-API library's backend settings (AccountConfig.myApiConfig). Its members come with the
 * My-API files that read them.
 */
abstract class BackendConfig

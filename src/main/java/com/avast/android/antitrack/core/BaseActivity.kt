/*
 * Shared base for the app's activities; it adds no behaviour over AppCompatActivity.
 */
package com.avast.android.antitrack.core

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity()

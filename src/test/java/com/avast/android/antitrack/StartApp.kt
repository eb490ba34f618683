/*
 * Launches the app through its launcher intent under Robolectric and lets the main looper run. It
 * then walks the activity's view tree, and that of each showing dialog, depth first, printing
 * visible texts. Finally it draws the decor view into a bitmap sized from its laid-out dimensions
 * and saves it as a PNG.
 */
package com.avast.android.antitrack

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app as Android does (the manifest's Application, then the launcher activity), lets it
 * settle, prints the texts on screen and writes a screenshot. Run: see README ("Start the app").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class StartApp {

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<Activity>(launch).onActivity { activity ->
            repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(200) }
            println("== screen: ${activity.javaClass.simpleName}")
            printTexts(activity.window.decorView)
            ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
                println("== dialog")
                printTexts(dialog.window!!.decorView)
            }
            val root = activity.window.decorView
            // Bitmap.createBitmap throws for a zero width or height, so each is raised to at least
            // 1 in case the decor view was never laid out.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The start.shot system property overrides the output path; the default path is
            // relative to the working directory.
            val file = File(System.getProperty("start.shot", "target/start-screen.png")).absoluteFile
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screenshot: $file")
        }
    }

    private fun printTexts(view: View) {
        // A view that is not shown hides its whole subtree, so returning here also skips its
        // children.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        // Children are visited in index order, so texts print depth first in layout order.
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}

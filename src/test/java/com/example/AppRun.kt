/*
 * Runs the app once under Robolectric against StubServer: it waits for the chart heading, dumps
 * the semantics tree as indented text, and on x86_64 draws the window into a PNG. The custom
 * Runner sets the graphics-mode property inside its constructor argument, so the property is in
 * place before RobolectricTestRunner's own setup runs. NATIVE is the one switch that both the
 * runner and the test consult.
 */
package com.example

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Starts Gamma: launches [MainActivity] with the stand-in up, prints what the first screen holds and
 * writes it to target/gamma-first-screen.png (`mvn -B test -Dtest=AppRun`). Not part of the test suite.
 */
@RunWith(AppRun.Runner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class AppRun {
    /** Robolectric's native graphics (real pixels) ship for x86_64 only; elsewhere the PNG is skipped. */
    class Runner(klass: Class<*>) : RobolectricTestRunner(klass.also { if (NATIVE) System.setProperty("robolectric.graphicsMode", "NATIVE") })

    /**
     * createEmptyComposeRule owns no activity; it attaches to whatever the ActivityScenario below
     * launches.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun firstScreen() {
        println("Stand-in at ${StubServer.start()}")
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // Blocks up to 15 s until some node shows "Daily Top 100"; waitUntil throws on timeout, so
        // a missing heading ends the run before anything is printed.
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("Daily Top 100")).fetchSemanticsNodes().isNotEmpty() }
        rule.waitForIdle()
        println("---- Gamma, first screen ----")
        // The unmerged tree keeps each Text as its own node, so texts are listed separately
        // instead of merged into their clickable parents.
        printTexts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode(), "")
        if (NATIVE) {
            try {
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    // The qualifiers give a 360x800 dp screen at xhdpi (2x), so a full-screen
                    // decor view comes out about 720 by 1600 pixels.
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    val file = File("target/gamma-first-screen.png").absoluteFile.also { it.parentFile.mkdirs() }
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("Screen written to $file")
                }
            } catch (e: Throwable) {
                // A failure while drawing or writing loses only the PNG; the text dump has already
                // been printed.
                println("No PNG: $e")
            }
        } else {
            println("No PNG: Robolectric's native graphics need x86_64")
        }
        scenario.close()
    }

    /**
     * Depth-first walk: a node's texts and its bracketed content descriptions share one line, and
     * only nodes that printed something push their children two spaces deeper, so silent wrapper
     * nodes add no indentation.
     */
    private fun printTexts(node: SemanticsNode, indent: String) {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "[$it]" }
        if (texts.isNotEmpty()) println(indent + texts.joinToString(" "))
        node.children.forEach { printTexts(it, if (texts.isNotEmpty()) "$indent  " else indent) }
    }

    private companion object {
        /**
         * The JVM reports os.arch as amd64 or x86_64 for the same architecture, depending on the
         * platform.
         */
        val NATIVE = System.getProperty("os.arch") in setOf("amd64", "x86_64")
    }
}

/*
 * Starts the Compose UI with the container taken from the application, so a recreated activity
 * reuses the same player and database.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/** The launcher: shows the app over the parts of [GammaApp.container]. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = (application as GammaApp).container
        setContent { GammaAppContent(container) }
    }
}

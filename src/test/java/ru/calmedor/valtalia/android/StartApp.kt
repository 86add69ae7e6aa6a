/*
 * Native graphics mode makes the decor view draw real pixels into the bitmap, so the saved PNG
 * shows the rendered screen.
 */
package ru.calmedor.valtalia.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.calmedor.valtalia.android.ui.activity.EnterActivity
import java.io.File
import java.time.Duration

/**
 * Not a test: the host's part of a start. It launches App with the launcher EnterActivity, as the
 * manifest declares, lets it run for a few seconds and saves what the screen shows to
 * target/screen.png. Run it with the command in the README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(EnterActivity::class.java).setup().get()
        // Three seconds of looper time, not real time, so posted delays up to that point run at
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory, whose target folder must exist; PNG is
        // lossless, so the quality of 100 is ignored.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

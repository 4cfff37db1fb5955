/*
 * Converts the Rect into a float capture hint, calls captureImage on the session with the holder
 * as receiver, converts the result back with ErrorHandler.toRect, and hands it to the consumer.
 */
package app.lanrevan

import android.graphics.Rect
import android.view.ScrollCaptureSession
import app.geometry.FloatRect
import app.graphics.ErrorHandler
import java.util.function.Consumer

class LanreVanCollector(
    private val holder: SettingsFormat,
    private val session: ScrollCaptureSession,
    private val rect: Rect,
    private val consumer: Consumer<Rect>,
) {
    suspend fun collect() {
        val hint = FloatRect(rect.left, rect.top, rect.right, rect.bottom)
        val result = with(holder) { session.captureImage(hint) }
        val captured = ErrorHandler.toRect(result)
        consumer.accept(captured)
    }
}

/*
 * Keeps the clip outline and the draw recording for one layer held by a LayerRenderer. invalidate
 * stores a new top-left, size and corner radius, drops cached shapes and rebuilds the platform
 * Outline through updateOutline. That step picks a path or rounded-rectangle outline and sets
 * clipping on the renderer. getShape lazily builds the matching Compose outline. drawLayer records
 * onDraw through drawBlock and, with ChildLayerTracker, decrements the counts of child layers left
 * over from the previous recording. releaseLayers discards the display list and releases children
 * once the count is zero while the layer is visible.
 */
package app.ui.layer

import android.graphics.Outline
import android.graphics.RectF
import android.os.Build
import androidx.collection.MutableScatterSet
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Outline as ShapeOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.toSize
import app.ui.draw.DrawDefaults
import app.ui.tracking.ChildLayerTracker

class ShapeLayer(val owner: LayerRenderer) {
    var bounds: RectF? = null
    var cachedPath: AndroidPath? = null
    /**
     * Starts true so the first updateOutline call builds an outline. After that, only invalidate
     * sets it again.
     */
    var dirty: Boolean = true
    var cornerRadius: Float = 0.0f
    var topLeft: Offset = Offset.Zero
    var size: Size = Size.Unspecified
    /**
     * The lambda reads onDraw at call time, so assigning a new onDraw takes effect without
     * rebuilding drawBlock.
     */
    val drawBlock: (DrawScope) -> Unit = { drawScope -> onDraw(drawScope) }
    var defaultSize: Size = Size.Unspecified
    var layerCount: Int = 0
    var clipEnabled: Boolean = false
    var onDraw: (DrawScope) -> Unit = LayerAction.EMPTY_ACTION
    var shadowInfo: Any? = null
    /**
     * Set when the platform outline cannot clip. It makes updateOutline turn clipping off even
     * when clipEnabled asks for it.
     */
    var cannotClip: Boolean = false
    var pendingPath: AndroidPath? = null
    var outlineCache: Outline? = null
    var lastSize: IntSize = IntSize.Zero
    var cachedShape: ShapeOutline? = null
    var visible: Boolean = false
    var lastOffset: IntOffset = IntOffset.Zero
    var density: Density = DrawDefaults.density
    var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    val tracker: ChildLayerTracker = ChildLayerTracker()

    init {
        // Clipping starts disabled on the renderer until updateOutline decides otherwise.
        owner.setClip(false)
    }

    fun updateOutline() {
        if (dirty) {
            val clip = clipEnabled
            val renderer = owner
            var outline: Outline? = null
            // With no clip requested and no positive shadow elevation, no outline is needed at
            // all, so it is cleared and sized zero.
            if (!clip && !(renderer.shadowElevation > 0.0f)) {
                renderer.setClip(false)
                renderer.setOutline(null, IntSize.Zero)
            } else {
                val path = cachedPath
                if (path != null) {
                    // The RectF is allocated once and reused for every later bounds computation.
                    val rect = bounds ?: RectF().also { bounds = it }
                    val androidPath = path.internalPath
                    androidPath.computeBounds(rect, false)
                    val sdk = Build.VERSION.SDK_INT
                    val pathOutline: Outline?
                    // Up to API 28 a non-convex path cannot back an outline
                    if (sdk <= 28 && !androidPath.isConvex) {
                        // The cached Outline is emptied rather than dropped so it can be reused
                        // later. A null outline is then passed to the renderer.
                        outlineCache?.setEmpty()
                        cannotClip = true
                        pathOutline = null
                    } else {
                        pathOutline = outlineCache ?: Outline().also { outlineCache = it }
                        // API 30 and up accept any path. API 29 still takes the convex-path call,
                        // which the check above guarantees is safe only for convex paths on older
                        // levels.
                        if (sdk >= 30) {
                            OutlinePathCompat.setPath(pathOutline, path)
                        } else {
                            pathOutline.setConvexPath(androidPath)
                        }
                        cannotClip = !pathOutline.canClip()
                    }
                    cachedPath = path
                    if (pathOutline != null) {
                        pathOutline.alpha = renderer.alpha
                        outline = pathOutline
                    }
                    // The outline size comes from the path bounds rounded per side. For example,
                    // bounds 99.6 by 40.4 give IntSize(100, 40).
                    renderer.setOutline(outline, IntSize(Math.round(rect.width()), Math.round(rect.height())))
                    // When clipping is wanted but the outline cannot clip, clipping is forced off
                    // and the recorded display list is thrown away.
                    if (cannotClip && clipEnabled) {
                        renderer.setClip(false)
                        renderer.discardDisplayList()
                    } else {
                        renderer.setClip(clipEnabled)
                    }
                } else {
                    renderer.setClip(clipEnabled)
                    val roundRectOutline = outlineCache ?: Outline().also { outlineCache = it }
                    var outlineSize = lastSize.toSize()
                    val offset = topLeft
                    val explicitSize = size
                    // An explicit size overrides the last measured size. With topLeft (10.4, 5.6)
                    // and size 100 by 50, the rect rounds to left 10, top 6, right 110, bottom 56.
                    if (explicitSize != Size.Unspecified) {
                        outlineSize = explicitSize
                    }
                    roundRectOutline.setRoundRect(
                        Math.round(offset.x),
                        Math.round(offset.y),
                        Math.round(outlineSize.width + offset.x),
                        Math.round(outlineSize.height + offset.y),
                        cornerRadius
                    )
                    roundRectOutline.alpha = renderer.alpha
                    renderer.setOutline(
                        roundRectOutline,
                        IntSize(Math.round(outlineSize.width), Math.round(outlineSize.height))
                    )
                }
            }
        }
        // Cleared on every call, so repeated calls do no work until invalidate marks the layer
        // dirty again.
        dirty = false
    }

    @Suppress("UNCHECKED_CAST")
    fun releaseLayers() {
        // Children are released only when no references remain and the layer is visible. Each
        // child's decrementLayer may cascade the same release down the tree.
        if (layerCount == 0 && visible) {
            val tracker = tracker
            val child = tracker.child as ShapeLayer?
            if (child != null) {
                child.decrementLayer()
                tracker.child = null
            }
            val children = tracker.children as MutableScatterSet<ShapeLayer>?
            if (children != null) {
                children.forEach { it.decrementLayer() }
                children.clear()
            }
            owner.discardDisplayList()
        }
    }

    /**
     * The cached outline wins, then a path becomes a generic outline; otherwise a rounded or plain
     * rectangle is built from the same geometry as updateOutline.
     */
    fun getShape(): ShapeOutline {
        val shape = cachedShape
        val path = cachedPath
        if (shape != null) {
            return shape
        }
        if (path != null) {
            return ShapeOutline.Generic(path).also { cachedShape = it }
        }
        var outlineSize = lastSize.toSize()
        val offset = topLeft
        val explicitSize = size
        if (explicitSize != Size.Unspecified) {
            outlineSize = explicitSize
        }
        val left = offset.x
        val top = offset.y
        val right = outlineSize.width + left
        val bottom = outlineSize.height + top
        val radius = cornerRadius
        val outline: ShapeOutline
        // A zero or negative radius gives a plain rectangle, and all four corners share one radius
        // otherwise.
        if (radius > 0.0f) {
            val corner = CornerRadius(radius, radius)
            val cornerRadii = CornerRadius(corner.x, corner.y)
            outline = ShapeOutline.Rounded(
                RoundRect(left, top, right, bottom, cornerRadii, cornerRadii, cornerRadii, cornerRadii)
            )
        } else {
            outline = ShapeOutline.Rectangle(Rect(left, top, right, bottom))
        }
        cachedShape = outline
        return outline
    }

    /**
     * Decrementing can bring the count to zero, and the following release check then frees
     * children and the display list.
     */
    fun decrementLayer() {
        layerCount = layerCount - 1
        releaseLayers()
    }

    @Suppress("UNCHECKED_CAST")
    fun drawLayer() {
        val tracker = tracker
        // Children from the last recording are moved to the previous slots before recording.
        // Whatever is still there afterwards has its count decremented and is cleared.
        tracker.previousChild = tracker.child as ShapeLayer?
        tracker.child = null
        val children = tracker.children as MutableScatterSet<ShapeLayer>?
        if (children != null && children.isNotEmpty()) {
            var previous = tracker.previousChildren as MutableScatterSet<ShapeLayer>?
            if (previous == null) {
                previous = MutableScatterSet()
                tracker.previousChildren = previous
            }
            previous.addAll(children)
            children.clear()
        }
        // isTracking is true only while record runs, bracketing the calls made from drawBlock.
        tracker.isTracking = true
        owner.record(density, layoutDirection, this, drawBlock)
        tracker.isTracking = false
        (tracker.previousChild as ShapeLayer?)?.decrementLayer()
        val previousChildren = tracker.previousChildren as MutableScatterSet<ShapeLayer>?
        if (previousChildren != null && previousChildren.isNotEmpty()) {
            previousChildren.forEach { it.decrementLayer() }
            previousChildren.clear()
        }
    }

    fun invalidate(topLeft: Offset, size: Size, cornerRadius: Float) {
        // An unchanged rectangle with no path skips all work. Any change also drops a cached path,
        // so the shape falls back to a rectangle.
        if (this.topLeft == topLeft && this.size == size && this.cornerRadius == cornerRadius && cachedPath == null) {
            return
        }
        cachedShape = null
        cachedPath = null
        dirty = true
        cannotClip = false
        this.topLeft = topLeft
        this.size = size
        this.cornerRadius = cornerRadius
        updateOutline()
    }
}

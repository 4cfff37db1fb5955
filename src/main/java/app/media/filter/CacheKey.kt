/*
 * Serves as a map key that wraps any data together with a UiContext, and compares ImageLoadRequest
 * data field by field instead of relying on that type's own equals. Both equals and hashCode
 * branch the same way: ImageLoadRequest data is compared and hashed field by field, any other data
 * falls back to its own equals and hashCode, and tags always take part.
 */
package app.media.filter

import app.image.ImageLoadRequest
import app.ui.UiContext

class CacheKey(
    val data: Any?,
    val equality: ModelEquality,
    val tags: UiContext,
) {
    /**
     * Identical data short-circuits to true; if only one side holds an ImageLoadRequest, the check
     * falls back to data == other.data. scale, the three cache policies, bitmapConfig and fallback
     * are compared by reference with !==, and the other fields with !=.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is CacheKey &&
                (if (data === other.data) true
                else if (data is ImageLoadRequest && other.data is ImageLoadRequest)
                    if (data.context != other.data.context ||
                        data.data != other.data.data ||
                        data.scale !== other.data.scale ||
                        data.sizeSource != other.data.sizeSource ||
                        data.parameters != other.data.parameters ||
                        data.allowHardware != other.data.allowHardware ||
                        data.allowRgb565 != other.data.allowRgb565 ||
                        data.premultipliedAlpha != other.data.premultipliedAlpha ||
                        data.crossfade != other.data.crossfade ||
                        data.memoryCachePolicy !== other.data.memoryCachePolicy ||
                        data.diskCachePolicy !== other.data.diskCachePolicy ||
                        data.networkCachePolicy !== other.data.networkCachePolicy ||
                        data.tags != other.data.tags ||
                        data.bitmapConfig !== other.data.bitmapConfig ||
                        data.fallback !== other.data.fallback ||
                        data.extras != other.data.extras
                    ) false
                    else true
                else data == other.data) &&
                tags == other.tags


    /**
     * Builds a base-31 polynomial over the request fields in the same order that equals checks
     * them, and Int overflow wraps silently. For data that is not a request, with hash 2 and a
     * tags hash of 5, the result is 2 * 31 + 5 = 67. Null data contributes 0 through Kotlin's
     * Any?.hashCode().
     */
    override fun hashCode(): Int {
        var result: Int
        if (data is ImageLoadRequest) {
            result = data.context.hashCode()
            result *= 31
            result += data.data.hashCode()
            result *= 923521 // 31^4
            result += data.scale.hashCode()
            result *= 961 // 31^2
            // fixed term for sizeSource
            result += 1
            result *= 31
            result += data.parameters.defined.contentHashCode()
            result *= 31
            result += data.allowHardware.hashCode()
            result *= 31
            result += data.allowRgb565.hashCode()
            result *= 31
            result += data.premultipliedAlpha.hashCode()
            result *= 31
            result += data.crossfade.hashCode()
            result *= 31
            result += data.memoryCachePolicy.hashCode()
            result *= 31
            result += data.diskCachePolicy.hashCode()
            result *= 31
            result += data.networkCachePolicy.hashCode()
            result *= 31
            result += data.tags.hashCode()
            result *= 31
            result += data.bitmapConfig.hashCode()
            result *= 31
            result += data.fallback.hashCode()
            result *= 31
            result += data.extras.map.hashCode()
        } else {
            result = data.hashCode()
        }
        result *= 31
        result += tags.hashCode()
        return result
    }

}

package app.media.content

import android.content.Context

/** What MediaSaver writes through: the context whose resolver reaches MediaStore. */
class ContentManager(@JvmField val context: Context)

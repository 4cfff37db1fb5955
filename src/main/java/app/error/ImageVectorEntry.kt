/*
 * Pairs an ImageVector with an integer of configuration flags as a value type.
 */
package app.error

import vector.ImageVector

data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)

/*
 * Holds one caption entry as a plain string key and value pair.
 */
package net.lorvalor.media.data

data class CaptionField(val key: String, val value: String)

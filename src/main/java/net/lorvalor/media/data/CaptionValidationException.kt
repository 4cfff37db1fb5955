/*
 * Signals a rejected caption; catch blocks for IllegalArgumentException also catch it.
 */
package net.lorvalor.media.data

class CaptionValidationException(message: String) : IllegalArgumentException(message)

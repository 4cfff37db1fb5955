/*
 * Pairs an operation id with its total byte count.
 */
package app.telegram

data class TransferBinding(val operationId: String, val totalBytes: Long)

package text

object TextChecks {
    fun isBlank(text: String) = text.isBlank()
}

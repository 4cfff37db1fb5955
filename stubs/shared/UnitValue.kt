package shared

object UnitValue {
    val INSTANCE = Unit
}

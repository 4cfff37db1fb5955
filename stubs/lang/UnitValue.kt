package lang

object UnitValue { val instance = Unit }

package functions

/** kotlin's Function3 under CloudScreenSingletons' name (U3.ScheduleCallback is the decompiled Java files'). */
typealias ScheduleCallback = U3.ScheduleCallback

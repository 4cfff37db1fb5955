package callbacks

/** kotlin's () -> Unit. */
typealias ActionCallback = () -> Unit

typealias BiCallback = functions.BiCallback

typealias ScheduleCallback = U3.ScheduleCallback

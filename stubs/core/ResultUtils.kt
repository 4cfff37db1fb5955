package core

import androidx.work.Data
import work.WorkData

/** Data's size check (WorkManager throws past Data.MAX_DATA_BYTES) under an invented name. */
object ResultUtils {
    fun validateData(data: WorkData) {
        Data.toByteArrayInternal(data.data)
    }
}

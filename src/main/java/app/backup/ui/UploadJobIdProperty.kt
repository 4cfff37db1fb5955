/*
 * A reusable property reference whose get reads jobId from an UploadJobEntity. A null receiver or
 * one of another type throws on the cast.
 */
package app.backup.ui

import kotlin.jvm.internal.PropertyReference1Impl
import net.lorvalor.media.data.UploadJobEntity

/** Property reference to [UploadJobEntity.jobId]. */
class UploadJobIdProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? = (receiver as UploadJobEntity).jobId

    companion object {
        @JvmField
        val INSTANCE = UploadJobIdProperty(UploadJobEntity::class.java, "jobId", "getJobId()Ljava/lang/String;", 0)
    }
}

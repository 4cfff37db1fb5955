package app.licensing

import androidx.test.core.app.ApplicationProvider
import app.license.LicenseStatus
import app.license.MediaLicenseState
import kotlinx.coroutines.runBlocking
import licenseserver.LicenseServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.ServerSocket
import testing.withLicenseStandIn

@RunWith(RobolectricTestRunner::class)
class LicenseClientTest {
    private val client = LicenseClient(ApplicationProvider.getApplicationContext())
    private val day = 24 * 3600 * 1000L

    private fun verified(userId: Long, ageMillis: Long) =
        MediaLicenseState(LicenseStatus.VALID, "ok", telegramUserId = userId, verifiedAtEpochMillis = System.currentTimeMillis() - ageMillis)

    private fun check(userId: Long) = runBlocking { client.checkAccess(userId, "+39000", "Ada", "ada", force = true) }

    @After
    fun clearUrl() {
        System.clearProperty("lorvalor.license.url")
    }

    @Test
    fun standInRefusesEvenAFreshVerification() {
        withLicenseStandIn {
            client.licenseState.value = verified(7L, day)
            val state = check(7L)
            assertFalse(state.isLicensed)
            assertEquals(LicenseServerStandIn.MESSAGE, state.message)
            assertEquals(LicenseServerStandIn.CODE, state.reason)
            assertEquals(state, client.values.value)
            assertFalse(client.hasAccess(7L) || client.isLicensed(7L))
        }
    }

    @Test
    fun unreachableServerKeepsOnlyARecentVerificationOfTheSameUser() {
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("lorvalor.license.url", "http://localhost:$port/v1/license/check")

        assertEquals(LicenseStatus.ERROR, check(7L).status)

        client.licenseState.value = verified(7L, 6 * day)
        val grace = check(7L)
        assertEquals(LicenseStatus.CACHED_GRACE, grace.status)
        assertTrue(client.isLicensed(7L))
        assertFalse(client.isLicensed(8L))

        assertFalse(check(8L).isLicensed)
        client.licenseState.value = verified(7L, 8 * day)
        assertFalse(check(7L).isLicensed)
    }
}

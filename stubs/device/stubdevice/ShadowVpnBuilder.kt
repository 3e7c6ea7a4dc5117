/*
 * Stand-in for the VPN device. Under Robolectric VpnService.Builder.establish() has no TUN device to
 * open and returns null; this shadow hands the builder a plain file descriptor instead.
 */
package stubdevice

import android.net.VpnService
import android.os.ParcelFileDescriptor
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    @Implementation
    fun establish(): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE)
}

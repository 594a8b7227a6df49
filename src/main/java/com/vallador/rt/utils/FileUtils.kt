package com.vallador.rt.utils

import com.vallador.rt.Constants
import java.io.File
import java.nio.charset.StandardCharsets

object FileUtils {
    fun initServerIp() {
        try {
            val privateIpFile = File("ip_private.txt")
            if (privateIpFile.exists()) {
                val customIp = privateIpFile.readText(StandardCharsets.UTF_8).trim()
                // Contents are trimmed, so a trailing newline never reaches the IP; an empty or
                // blank file keeps the current value.
                if ("" != customIp) {
                    Constants.SERVER_IP_PRIVATE = customIp
                }
            }
        } catch (e: Exception) {
        }
        // Separate try, so a failed private read never skips the public file.
        try {
            val publicIpFile = File("ip_public.txt")
            if (publicIpFile.exists()) {
                val customIp = publicIpFile.readText(StandardCharsets.UTF_8).trim()
                if ("" != customIp) {
                    Constants.SERVER_IP_PUBLIC = customIp
                }
            }
        } catch (e: Exception) {
        }
    }
}

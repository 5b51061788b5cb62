package com.lordatec.torqapp.util

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**The app's common representation of a tool.*/
@Serializable
@Keep
class LordatecTool {
    /**
     * Reading any of these before assignment throws, so every one must be set before use.
     */
    lateinit var toolName: String
    private lateinit var toolSerial: String
    private lateinit var toolModel: String

    lateinit var toolMAC: String
    lateinit var toolRSSI: String
    var toolIconType = 0
}

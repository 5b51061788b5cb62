package com.lordatec.torqapp.util

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**The app's common representation of a tool.*/
@Serializable
@Keep
class LordatecTool {
    /**
     * Reading a lateinit one before assignment throws, so each must be set before use. Serial and
     * model, which nothing outside can set, start blank.
     */
    lateinit var toolName: String
    private var toolSerial = ""
    private var toolModel = ""

    lateinit var toolMAC: String
    lateinit var toolRSSI: String
    var toolIconType = 0
}

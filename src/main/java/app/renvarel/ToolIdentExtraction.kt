/*
 * Emulates a torque tool while fewer results are shown than presetTqPrecision. Each loop pass
 * draws a random torque value and builds a fixed-width text record from it and the emulator's
 * preset fields. It encodes the record with the emulator's charset and hands it to
 * processToolResponse. The loop ends only once visibleResultComponents reaches presetTqPrecision,
 * so how far it gets depends on what processToolResponse does to the view model. presetNameState
 * is shared state, bumped once per record.
 */
package app.renvarel

import app.tool.EmuProtronicCM
import com.lordatec.torqapp.ui.fragment.PeakMeasureF
import kotlinx.coroutines.delay
import kotlin.random.Random

/**Feeds emulated tool results to the EmuProtronicCM at random intervals until enough results have been captured */
suspend fun toolIdentExtraction(fragment: PeakMeasureF) {
    // The cast throws ClassCastException unless the fragment holds an EmuProtronicCM; if enough
    // results already exist, nothing is sent.
    if (fragment._peakMeasureVM.visibleResultComponents.size < (fragment.protronicCM as EmuProtronicCM).presetTqPrecision) {
        delay(Random.nextInt(500, 2000).toLong())
        while (true) {
            val emuCM = fragment.protronicCM as EmuProtronicCM
            val random: Double

            // nextInt(0, 50) gives 0..49, so the factor is 0.75..1.24; a target of 20 yields 15.0
            // to 24.8. Otherwise k in 0..99 gives min plus k hundredths of the range.
            if (emuCM.presetTargetTorque2 > 0) {
                random =
                    (Random.nextInt(0, 50).toDouble() / 100 + 0.75) * emuCM.presetTargetTorque2
            } else {
                random =
                    emuCM.presetTqMin + ((emuCM.presetTqMax - emuCM.presetTqMin) / 100) * (Random.nextInt(
                        0,
                        100
                    ).toDouble())
            }
            // Fixed-width fields of the emulated tool result
            var a = ""
            // Pads or truncates the value's string to six characters: "15.0" becomes "0015.0" and
            // "16.799999999999997" becomes "16.799".
            when (random.toString().length) {
                1 -> {
                    a = "00000" + random.toString()
                }

                2 -> {
                    a = "0000" + random.toString()
                }

                3 -> {
                    a = "000" + random.toString()
                }

                4 -> {
                    a = "00" + random.toString()
                }

                5 -> {
                    a = "0" + random.toString()
                }

                6 -> {
                    a = random.toString()
                }

                else -> {
                    a = (random.toString()).substring(0, 6)
                }
            }
            var b = ""
            // Same idea for the target at five characters, e.g. a string form "20.0" becomes
            // "020.0".
            when (emuCM.presetTargetTorque2.toString().length) {
                1 -> {
                    b =
                        "0000" + emuCM.presetTargetTorque2.toString()
                }

                2 -> {
                    b = "000" + emuCM.presetTargetTorque2.toString()
                }

                3 -> {
                    b = "00" + emuCM.presetTargetTorque2.toString()
                }

                4 -> {
                    b = "0" + emuCM.presetTargetTorque2.toString()
                }

                5 -> {
                    b = emuCM.presetTargetTorque2.toString()
                }

                else -> {
                    b = (emuCM.presetTargetTorque2.toString())
                        .substring(0, 5)
                }
            }
            var c = ""
            // Passes when the value lies within ±10% of the target, inclusive; for target 20 that
            // is 18 to 22.
            if (random <= 1.1 * emuCM.presetTargetTorque2 && random >= emuCM.presetTargetTorque2 * 0.9) {
                c = "P"
            } else {
                c = "F"
            }
            var d = ""
            // The preset number takes two characters: 7 gives "07" and 123 is cut to "12".
            when (emuCM.presetNumber.toString().length) {
                1 -> {
                    d = "0" + emuCM.presetNumber.toString()
                }

                2 -> {
                    d = emuCM.presetNumber.toString()
                }

                else -> {
                    d = (emuCM.presetNumber.toString()).substring(
                        0,
                        2
                    )
                }
            }
            var e = ""
            // The counter takes three characters, so from 1000 on only its first three digits are
            // kept.
            when (emuCM.presetNameState.toString().length) {
                1 -> {
                    e = "00" + emuCM.presetNameState.toString()
                }

                2 -> {
                    e = "0" + emuCM.presetNameState.toString()
                }

                3 -> {
                    e = emuCM.presetNameState.toString()
                }

                else -> {
                    e = (emuCM.presetNameState.toString()).substring(
                        0,
                        3
                    )
                }
            }
            val toolNumber = e + emuCM.presetTqMode

            // Field order is value, unit, target, pass/fail, preset number, then tool number.
            val payload: ByteArray? =
                (a + emuCM.presetTqUnits + b + c + d + toolNumber).toByteArray(emuCM.charset)

            // Incremented after the record is built, so the next record carries the next counter
            // value.
            emuCM.presetNameState++

            emuCM.processToolResponse(payload!!, emuCM.torqueReportChar2)

            // nextInt's upper bound is exclusive, so each wait is 500–1999 ms and records are
            // spaced about 1–4 s apart.
            delay(Random.nextInt(500, 2000).toLong())
            if (fragment._peakMeasureVM.visibleResultComponents.size >= (fragment.protronicCM as EmuProtronicCM).presetTqPrecision) {
                break
            } else {
                delay(Random.nextInt(500, 2000).toLong())
            }
        }
    }
}

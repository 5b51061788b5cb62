/*
 * Turns a settings switch toggle into a stored setting and a command queued for the connected
 * tool. Each switch gets its own listener instance, chosen by `mode`. Each branch first compares
 * `isChecked` with the matching value in `toolSettingsVM` and stops if they are equal, so
 * re-applying the stored state sends nothing. Otherwise it writes the new state to the ViewModel
 * and then queues the command, always in that order. Inverse display, two-stage, auto reset and
 * the fallback tool-lock branch go through `evotorqueCM`. The other eight modes go through
 * `protronicCM`, either by building the frame here and calling `pushTransmissionStack` or by
 * calling a setter on the manager.
 */
package app.renvarel

import android.widget.CompoundButton
import com.lordatec.torqapp.ui.fragment.SettingsF

/**
 * Values for `mode`, one per switch, running 0 to 10 without gaps. Tool lock has no constant here:
 * any `mode` outside these values, for example 11 or -1, lands in the `else` tool-lock branch.
 */
private const val WRENCH_LOCK_CHK = 0
private const val MENU_LOCK_CHK = 1
private const val PRESET_LOCK_CHK = 2
private const val VIBE_STATE_CHK = 3
private const val KEY_BEEP_CHK = 4
private const val TARGET_BEEP_CHK = 5
private const val SCREEN_BACKLIGHT_CHK = 6
private const val TOOL_LED_CHK = 7
private const val AUTO_RESET_CHK = 8
private const val TWO_STAGE_CHK = 9
private const val INVERSE_DISP_CHK = 10

/**
 * `settingsFragment` supplies the logger, `toolSettingsVM` and both connection managers. `mode` is
 * fixed at construction, so each switch needs its own instance built with the right constant.
 */
class SettingsCheckListener(
    val settingsFragment: SettingsF,
    val mode: Int
): CompoundButton.OnCheckedChangeListener {
    /**
     * `buttonView` is never read; only `mode` and `isChecked` decide what happens. Each branch
     * ends either with an early `return` or with a call into one of the tool managers.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when(mode) {
            INVERSE_DISP_CHK -> {
                settingsFragment.log("`inverseDisplaySwitch.onChanged():` Executing.")

                // If `isChecked` == `invertedDisplay`... return.
                if (settingsFragment.toolSettingsVM.invertedDisplay.value == isChecked) {
                    settingsFragment.log("`inverseDisplaySwitch.onChanged():` Returning as `invertedDisplay == isChecked`.")

                    // If the stored value is still null, comparing it with a Boolean gives false,
                    // so the first toggle is always applied. For example, a null value with
                    // `isChecked` false still sends "SC:ID:0".
                    return
                }

                settingsFragment.log("`inverseDisplaySwitch.onChanged():` Populating `ToolSettingsVM.invertedDisplay` with $isChecked.")
                // The ViewModel is updated before the manager is touched. If the `!!` below
                // throws, the stored state has already changed while no command was queued.
                settingsFragment.toolSettingsVM.invertedDisplay.value = isChecked

                settingsFragment.log("`inverseDisplaySwitch().onChanged():` Pushing \'SC:TS:X\' command to stack.")
                // Throws NullPointerException when the fragment holds no evoTorque manager.
                val evoTorqueCM = settingsFragment.evotorqueCM!!
                evoTorqueCM.log("`invertDisplay()`: Executing.")
                // The argument is the character 1 or 0 followed by CRLF: checked gives
                // "SC:ID:1\r\n" and unchecked gives "SC:ID:0\r\n".
                val command = "SC:ID:" + (if(isChecked) { "1\r\n" } else { "0\r\n" })
                // Encoding uses the evoTorque manager's own `charset`, the same field used for
                // every evoTorque frame in this listener.
                val bytes = command.toByteArray(evoTorqueCM.charset)
                evoTorqueCM.log("`invertDisplay()`: Completed. Calling `pushTransmissionStack($command)`.")
                // `idInvertDisplay` identifies the queued entry. The trailing 1 is the same
                // value used by every evoTorque push in this listener.
                evoTorqueCM.pushTransmissionStack(bytes, evoTorqueCM.idInvertDisplay, 1)

                settingsFragment.log("`inverseDisplaySwitch.onChanged():` Completed.")
            }

            // Same sequence as the inverse display branch, with `twoStageEnabled`, the 'SC:TS:'
            // prefix and `idTwoStage` in place of the display names.
            TWO_STAGE_CHK -> {
                settingsFragment.log("`twoStageSwitch.onChanged():` Executing.")

                // If `isChecked` == `twoStageEnabled`... return.
                if(settingsFragment.toolSettingsVM.twoStageEnabled.value == isChecked) {
                    settingsFragment.log("`twoStageSwitch.onChanged():` Returning as `twoStageEnabled == isChecked`.")

                    return
                }

                settingsFragment.log("`twoStageSwitch.onChanged():` Populating `ToolSettingsVM.twoStageEnabled` with $isChecked.")
                // Written before the 'SC:TS:' frame is built, the same order as every other
                // branch.
                settingsFragment.toolSettingsVM.twoStageEnabled.value = isChecked

                settingsFragment.log("`twoStageSwitch().onChanged():` Pushing \'SC:TS:X\' command to stack.")
                val evoTorqueCM = settingsFragment.evotorqueCM!!
                evoTorqueCM.log("`setTwoStage()`: Executing.")
                // Unchecked yields "SC:TS:0\r\n" and checked yields "SC:TS:1\r\n".
                val command = "SC:TS:" + (if(isChecked) { "1\r\n" } else { "0\r\n" })
                val bytes = command.toByteArray(evoTorqueCM.charset)
                evoTorqueCM.log("`setTwoStage()`: Completed. Calling `pushTransmissionStack($command)`.")
                evoTorqueCM.pushTransmissionStack(bytes, evoTorqueCM.idTwoStage, 1)

                settingsFragment.log("`twoStageSwitch.onChanged():` Completed.")
            }

            // The same evoTorque pattern again, driven by `autoResetEnabled` and queued under
            // `idAutoReset`.
            AUTO_RESET_CHK -> {
                settingsFragment.log("`autoResetSwitch.onChanged():` Executing.")

                // If `isChecked` == `autoResetEnabled`... return.
                if(settingsFragment.toolSettingsVM.autoResetEnabled.value == isChecked) {
                    settingsFragment.log("`autoResetSwitch.onChanged():` Returning as `isChecked == autoResetEnabled`.")

                    return
                }

                settingsFragment.log("`turnToleranceView.onValueChange():` Populating `ToolSettingsVM.autoResetEnabled` with $isChecked.")
                settingsFragment.toolSettingsVM.autoResetEnabled.value = isChecked

                settingsFragment.log("`autoResetSwitch().onChanged():` Pushing \'SC:AR:X\' command to stack.")
                val evoTorqueCM = settingsFragment.evotorqueCM!!
                evoTorqueCM.log("`setAutoReset()`: Executing.")
                // Checked yields "SC:AR:1\r\n" and unchecked yields "SC:AR:0\r\n".
                val command = "SC:AR:" + (if(isChecked) { "1\r\n" } else { "0\r\n" })
                val bytes = command.toByteArray(evoTorqueCM.charset)
                evoTorqueCM.log("`setAutoReset()`: Completed. Calling `pushTransmissionStack($command)`.")
                evoTorqueCM.pushTransmissionStack(bytes, evoTorqueCM.idAutoReset, 1)

                settingsFragment.log("`autoResetSwitch.onChanged():` Completed.")
            }

            // Unlike the evoTorque branches, the LED state goes to `protronicCM`, and the frame is
            // built inline instead of through a manager setter.
            TOOL_LED_CHK -> {
                settingsFragment.log("`toolLEDsValue.onChanged():` Executing.")

                // If `isChecked` == `toolLEDsEnabled`... return.
                if (settingsFragment.toolSettingsVM.toolLEDsEnabled.value == isChecked) {
                    settingsFragment.log("`toolLEDsValue.onChanged():` Returning as the new value matches `toolLEDsEnabled`.")

                    return
                }

                settingsFragment.log("`toolLEDsValue.onChanged():` Populating `ToolSettingsVM.toolLEDsEnabled` with $isChecked.")
                settingsFragment.toolSettingsVM.toolLEDsEnabled.value = isChecked

                // Push the command to the stack.
                settingsFragment.log("`toolLEDsValue.onChanged():` Pushing \'SET_LEDS\' command to stack.")
                // Throws NullPointerException if the fragment holds no protronic manager, after
                // `toolLEDsEnabled` has already been changed.
                val protronicCM = settingsFragment.protronicCM!!
                protronicCM.log("`setLEDs()`: Executing.")
                // The protronic frame is `writePrefix`, then the command value, then "1" or "0".
                // Unlike the evoTorque frames, no CRLF is appended here.
                val command = protronicCM.writePrefix + protronicCM.configParam07 + (if(isChecked) { "1" } else { "0" })
                // Encoded with the protronic manager's `charset`, which is a separate field from
                // the evoTorque one.
                val bytes = command.toByteArray(protronicCM.charset)
                protronicCM.log("`setLEDs()`: Completed. Calling `pushTransmissionStack($command)`.")
                // `configParam07`, the LED setting, is both part of the frame and the identifier of the queued entry.
                // The trailing 0 is the value every protronic push in this listener passes.
                protronicCM.pushTransmissionStack(bytes, protronicCM.configParam07, 0)

                settingsFragment.log("`toolLEDsValue.onChanged():` Completed.")
            }

            // From here through the menu lock branch, building the frame is left to a setter on
            // `protronicCM`. Each of those calls passes `true` first and the new state second.
            SCREEN_BACKLIGHT_CHK -> {
                settingsFragment.log("`screenBacklightValue.onChanged():` Executing.")

                // If `isChecked` == `isScreenBacklit`... return.
                if(settingsFragment.toolSettingsVM.isScreenBacklit.value == isChecked) {
                    settingsFragment.log("`screenBacklightValue.onChanged():` Returning as the new value matches `isScreenBacklit`.")

                    return
                }

                settingsFragment.log("`screenBacklightValue.onChanged():` Populating `ToolSettingsVM.isScreenBacklit` with $isChecked.")
                settingsFragment.toolSettingsVM.isScreenBacklit.value = isChecked

                // Push the command to the stack.
                settingsFragment.log("`screenBacklightValue.onChanged():` Pushing \'TOGGLE_BACKLIGHT\' command to stack.")
                // Both arguments go straight to `setToggleBacklight`; how the frame is built and
                // queued is decided inside that method.
                settingsFragment.protronicCM!!.setToggleBacklight(true, isChecked)

                settingsFragment.log("`screenBacklightValue.onChanged():` Completed.")
            }

            TARGET_BEEP_CHK -> {
                settingsFragment.log("`targetBeepValue.onChanged():` Executing.")

                // If `isChecked` == `targetBeepEnabled`... return.
                if(settingsFragment.toolSettingsVM.targetBeepEnabled.value == isChecked) {
                    settingsFragment.log("`targetBeepValue.onChanged():` Returning as the new value matches `targetBeepEnabled`.")

                    return
                }

                settingsFragment.log("`targetBeepValue.onChanged():` Populating `ToolSettingsVM.targetBeepEnabled` with $isChecked.")
                settingsFragment.toolSettingsVM.targetBeepEnabled.value = isChecked

                // Push the command to the stack.
                settingsFragment.log("`targetBeepValue.onChanged():` Pushing \'TARGET_BEEP\' command to stack.")
                // Same call shape as the backlight branch: `true`, then the new target-beep state.
                settingsFragment.protronicCM!!.setTargetBeep(true, isChecked)

                settingsFragment.log("`targetBeepValue.onChanged():` Completed.")
            }

            KEY_BEEP_CHK -> {
                settingsFragment.log("`keyBeepValue.onChanged():` Executing.")

                // If `isChecked` == `keyBeepEnabled`... return.
                if(settingsFragment.toolSettingsVM.keyBeepEnabled.value == isChecked) {
                    settingsFragment.log("`keyBeepValue.onChanged():` Returning as the new value matches `keyBeepEnabled`.")

                    return
                }

                settingsFragment.log("`keyBeepValue.onChanged():` Populating `ToolSettingsVM.keyBeepEnabled` with $isChecked.")
                settingsFragment.toolSettingsVM.keyBeepEnabled.value = isChecked

                // Push the command to the stack.
                settingsFragment.log("`keyBeepValue.onChanged():` Pushing \'KEY_BEEP\' command to stack.")
                // The key-beep state goes out through `setKeyBeep` with the same leading `true`.
                settingsFragment.protronicCM!!.setKeyBeep(true, isChecked)

                settingsFragment.log("`keyBeepValue.onChanged():` Completed.")
            }

            VIBE_STATE_CHK -> {
                settingsFragment.log("`vibrationStateValue.onChanged():` Executing.")

                // If `isChecked` == `isVibrationEnabled`... return.
                if(settingsFragment.toolSettingsVM.isVibrationEnabled.value == isChecked) {
                    settingsFragment.log("`vibrationStateValue.onChanged():` Returning as the new value matches `isVibrationEnabled`.")

                    return
                }

                settingsFragment.log("`vibrationStateValue.onChanged():` Populating `ToolSettingsVM.isVibrationEnabled` with $isChecked.")
                settingsFragment.toolSettingsVM.isVibrationEnabled.value = isChecked

                // Push the command to the stack.
                settingsFragment.log("`vibrationStateValue.onChanged():` Pushing \'VIBE_STATE\' command to stack.")
                // `setVibeState` gets the leading `true` and the new vibration state.
                settingsFragment.protronicCM!!.setVibeState(true, isChecked)

                settingsFragment.log("`vibrationStateValue.onChanged():` Completed.")
            }

            PRESET_LOCK_CHK -> {
                settingsFragment.log("`presetLockValue.onChanged():` Executing.")

                // If `isChecked` == `isPresetLocked`... return.
                if(settingsFragment.toolSettingsVM.isPresetLocked.value == isChecked) {
                    settingsFragment.log("`presetLockValue.onChanged():` Returning as the new value matches `isPresetLocked`.")

                    return
                }

                settingsFragment.log("`presetLockValue.onChanged():` Populating `ToolSettingsVM.isPresetLocked` with $isChecked.")
                settingsFragment.toolSettingsVM.isPresetLocked.value = isChecked

                settingsFragment.log("`presetLockValue.onChanged():` Pushing \'PRESET_LOCK\' command to stack.")
                // `setPresetLock` receives `true` and the new lock state; `isPresetLocked` was
                // written just before this call.
                settingsFragment.protronicCM!!.setPresetLock(true, isChecked)

                settingsFragment.log("`presetLockValue.onChanged():` Completed.")
            }

            MENU_LOCK_CHK -> {
                settingsFragment.log("`menuLockValue.onChanged():` Executing.")

                // If `isChecked` == `isMenuLocked`... return.
                if(settingsFragment.toolSettingsVM.isMenuLocked.value == isChecked) {
                    settingsFragment.log("`menuLockValue.onChanged():` Returning as the new value matches `isMenuLocked`.")

                    return
                }

                settingsFragment.log("`menuLockValue.onChanged():` Populating `ToolSettingsVM.isMenuLocked` with $isChecked.")
                settingsFragment.toolSettingsVM.isMenuLocked.value = isChecked

                // Push the command to the stack.
                settingsFragment.log("`menuLockValue.onChanged():` Pushing \'MENU_LOCK\' command to stack.")
                // `setMenuLock` receives `true` and the new menu lock state, after `isMenuLocked`
                // has been updated.
                settingsFragment.protronicCM!!.setMenuLock(true, isChecked)

                settingsFragment.log("`menuLockValue.onChanged():` Completed.")
            }

            // Wrench lock goes back to the inline frame style of the LED branch rather than using
            // a setter.
            WRENCH_LOCK_CHK -> {
                settingsFragment.log("`wrenchLockValue.onChanged():` Executing.")

                // If `isChecked` == `isWrenchLocked`... return.
                if(settingsFragment.toolSettingsVM.isWrenchLocked.value == isChecked) {
                    settingsFragment.log("`wrenchLockValue.onChanged():` Returning as the new value matches `isWrenchLocked`.")

                    return
                }

                settingsFragment.log("`wrenchLockValue.onChanged():` Populating `ToolSettingsVM.isWrenchLocked` with $isChecked.")
                settingsFragment.toolSettingsVM.isWrenchLocked.value = isChecked

                settingsFragment.log("`wrenchLockValue.onChanged():` Pushing \'LOCK_WRENCH\' command to stack.")
                // Throws if there is no protronic manager, with `isWrenchLocked` already updated.
                val protronicCM = settingsFragment.protronicCM!!
                protronicCM.log("`setLockWrench()`: Executing.")
                // This has the same frame shape as the LED branch: `writePrefix`, then
                // `configParam04` (the wrench lock), then "1" or "0".
                val command = protronicCM.writePrefix + protronicCM.configParam04 + (if(isChecked) { "1" } else { "0" })
                val bytes = command.toByteArray(protronicCM.charset)
                protronicCM.log("`setLockWrench()`: Completed. Calling `pushTransmissionStack($command)`.")
                // `configParam04` doubles as the queue identifier, with the same trailing 0 as
                // the LED push.
                protronicCM.pushTransmissionStack(bytes, protronicCM.configParam04, 0)

                settingsFragment.log("`wrenchLockValue.onChanged():` Completed.")
            }

            else -> {
                // Tool lock is reached for every `mode` that is not one of the eleven constants,
                // and it is sent through `evotorqueCM`.
                settingsFragment.log("`toolLockSwitch.onChanged():` Executing.")

                // If `isChecked` == `toolLocked`... return.
                if(settingsFragment.toolSettingsVM.toolLocked.value == isChecked) {
                    settingsFragment.log("`toolLockSwitch.onChanged():` Returning as `toolLocked == isChecked`.")

                    return
                }

                settingsFragment.log("`toolLockSwitch.onChanged():` Populating `ToolSettingsVM.toolLocked` with $isChecked.")
                // As elsewhere, `toolLocked` is written before the manager call, so a null
                // `evotorqueCM` leaves the stored state changed with nothing queued.
                settingsFragment.toolSettingsVM.toolLocked.value = isChecked

                settingsFragment.log("`toolLockSwitch().onChanged():` Pushing \'SC:TS:X\' command to stack.")
                // Checked maps to 2 and unchecked maps to 0. The int is passed on as is to
                // `setToolLock`, rather than a Boolean as in the other setters.
                settingsFragment.evotorqueCM!!.setToolLock(if(isChecked) { 2 } else { 0 })

                settingsFragment.log("`toolLockSwitch.onChanged():` Completed.")
            }
        }
    }
}

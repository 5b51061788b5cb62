package app.renvarel

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.lordatec.torqapp.R
import com.lordatec.torqapp.ui.fragment.SettingsF
import app.conversion.DisplayFormat

/**
 * Mode value that selects the wrench-identifier branch. Every other mode value is handled as the
 * tool-name field.
 */
private const val FOCUS_WRENCH_IDENT = 0

/**
 * One focus listener serves both the wrench-identifier field and the tool-name field. `mode`
 * selects the binding that is read and the manager that receives the command.
 */
class SettingsFocusListener(
    val settingsFragment: SettingsF,
    val mode: Int
): View.OnFocusChangeListener {
    /**
     * `toolIdentifier` is updated on every focus change, whether focus is gained or lost. Keyboard
     * hiding, validation and sending to the tool happen only when focus is lost.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when(mode) {
            FOCUS_WRENCH_IDENT -> {
                settingsFragment.log("`wrenchIdentValue.onFocusChange():` Executing.")

                // If we already have this identifier... return.
                if(settingsFragment.commsVM.toolIdentifier.value == settingsFragment.bindingPro.VPSTVWrenchIdentValue.text.toString()) {
                    settingsFragment.log("`wrenchIdentValue.onFocusChange():` Returning as the new value matches `wrenchIdentValue`.")

                    return
                }

                // Populate our ViewModel with the new identifier.
                settingsFragment.log("`wrenchIdentValue.onFocusChange():` Populating `CommsVM.toolIdentifier` with ${settingsFragment.bindingPro.VPSTVWrenchIdentValue.text}.")
                // This is stored before validation runs, so `toolIdentifier` holds the typed text even
                // when the checks below reject it and nothing is sent.
                settingsFragment.commsVM.toolIdentifier.value = settingsFragment.bindingPro.VPSTVWrenchIdentValue.text.toString()

                // This is to detect when focus is lost (for the wrench-ident entry widget), as an early
                // data-update call.
                if(!hasFocus) {
                    settingsFragment.log("`wrenchIdentValue.onFocusChange():` Focus has been lost. Hiding soft keyboard.")

                    // Get the input method manager.
                    val imm = (settingsFragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager

                    // Hide the keyboard.
                    imm.hideSoftInputFromWindow(view!!.windowToken, 0)

                    // Call to send the new identifier to the tool.
                    settingsFragment.log("`wrenchIdentValue.onFocusChange():` Calling `validateToolName()`.")

                    // `toolIdentifier` was just set from the field text, so the `!!` does not throw here.
                    // Any positive result blocks sending. Zero or below falls through to the
                    // command push.
                    val err = DisplayFormat.validateIdentifier(settingsFragment.commsVM.toolIdentifier.value!!)
                    if(err > 0) {
                        // Codes 1 and 3 get their own messages. Every other positive code, 2
                        // included, shares the generic invalid-name message.
                        val errTxt: String = when(err) {
                            1 -> {
                                // The name was blank.
                                settingsFragment.log("`wrenchIdentValue.onFocusChange():` Blank Name.")
                                settingsFragment.getString(R.string.VPS_blankWrenchIdent)
                            }

                            3 -> {
                                // The name contained illegal characters.
                                settingsFragment.log("`wrenchIdentValue.onFocusChange():` Illegal Name.")
                                settingsFragment.getString(R.string.VPS_illegalWrenchIdent)
                            }

                            else -> {
                                // The name was invalid.
                                settingsFragment.log("`wrenchIdentValue.onFocusChange():` Invalid Name.")
                                settingsFragment.getString(R.string.VPS_invalidWrenchIdent)
                            }
                        }

                        // Display the respective `Toast`.
                        settingsFragment.log("`wrenchIdentValue.onFocusChange():` Displaying error message in `Toast` before returning.")
                        Toast.makeText(settingsFragment.context, errTxt, Toast.LENGTH_SHORT).show()

                        // Returning here skips the push below, so a rejected identifier is never
                        // queued for the tool.
                        return
                    }

                    settingsFragment.log("`wrenchIdentValue.onFocusChange():` Pushing 'WRENCH_IDENT' command to stack.")
                    // This sends the field text rather than `toolIdentifier`. Both hold the same string
                    // at this point because `toolIdentifier` was assigned from the field above. Throws if
                    // the fragment has no protronic manager.
                    settingsFragment.protronicCM!!.setWrenchIdent(true, settingsFragment.bindingPro.VPSTVWrenchIdentValue.text.toString())
                }
            }

            else -> {
                // Every mode except FOCUS_WRENCH_IDENT lands here and uses the evoTorque binding
                // and manager.
                settingsFragment.log("`toolNameView.onFocusChange():` Executing.")

                // If we already have this `toolName`... return.
                if(settingsFragment.commsVM.toolIdentifier.value == settingsFragment.bindingEvo.VESETToolNameValue.text.toString()) {
                    settingsFragment.log("`toolNameView.onFocusChange():` `toolIdentifier` matched the newly-input value. Returning.")

                    return
                }

                // Populate our ViewModel with the new tool name.
                settingsFragment.log("`toolNameView.onFocusChange():` Populating `CommsVM.toolIdentifier` with ${settingsFragment.bindingEvo.VESETToolNameValue.text}.")
                settingsFragment.commsVM.toolIdentifier.value = settingsFragment.bindingEvo.VESETToolNameValue.text.toString()

                // This is to detect when focus is lost (for the tool-name entry widget), as an early
                // data-update call.
                if(!hasFocus) {
                    settingsFragment.log("`toolNameView.onFocusChange():` Lost user focus!")

                    // Get the input method manager.
                    val imm = (settingsFragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager

                    // Hide the keyboard.
                    settingsFragment.log("`toolNameView.onFocusChange():` Hiding soft keyboard.")
                    // `view` is the view whose focus changed. Its window token is what the input
                    // method manager needs to hide the keyboard.
                    imm.hideSoftInputFromWindow(view!!.windowToken, 0)

                    // Call to send the new Tool Name to the tool.
                    settingsFragment.log("`toolNameView.onFocusChange():` Calling `validateToolName(CommsVM.toolIdentifier)`.")

                    val err = DisplayFormat.validateIdentifier(settingsFragment.commsVM.toolIdentifier.value!!)
                    if(err > 0) {
                        // This uses the same code mapping as the wrench-identifier branch, but
                        // with the tool-name message strings.
                        val errTxt: String = when(err) {
                            1 -> {
                                // The name was blank.
                                settingsFragment.log("`toolNameView.onFocusChange():` Blank Name.")
                                settingsFragment.getString(R.string.VES_blankToolName)
                            }

                            3 -> {
                                // The name contained illegal characters.
                                settingsFragment.log("`toolNameView.onFocusChange():` Illegal Name.")
                                settingsFragment.getString(R.string.VES_illegalToolName)
                            }

                            else -> {
                                // The name was invalid.
                                settingsFragment.log("`toolNameView.onFocusChange():` Invalid Name.")
                                settingsFragment.getString(R.string.VES_invalidToolName)
                            }
                        }

                        // Display the respective `Toast`.
                        settingsFragment.log("`toolNameView.onFocusChange():` Displaying error Toast before returning.")
                        Toast.makeText(settingsFragment.context, errTxt, Toast.LENGTH_SHORT).show()

                        // Returning here skips the push below, so a rejected name is never queued
                        // for the tool.
                        return
                    }

                    settingsFragment.log("`toolNameView.onFocusChange():` Pushing 'SC:TN:X' command to stack.")

                    // Build the 'SC:TN:' command and push it to the transmission stack.
                    val evoTorqueCM = settingsFragment.evotorqueCM!!
                    val name = settingsFragment.bindingEvo.VESETToolNameValue.text.toString()
                    evoTorqueCM.log("`setToolName()`: Executing.")
                    // The frame is the name followed by CRLF. For example, a name of "T1" becomes
                    // "SC:TN:T1\r\n".
                    val command = "SC:TN:$name\r\n"
                    val bytes = command.toByteArray(evoTorqueCM.charset)
                    evoTorqueCM.log("`setToolName()`: Completed. Calling `pushTransmissionStack($command)`.")
                    // `idToolName` identifies the queued entry. The trailing 1 matches the
                    // other evoTorque pushes, while the protronic pushes pass 0.
                    evoTorqueCM.pushTransmissionStack(bytes, evoTorqueCM.idToolName, 1)
                }

                settingsFragment.log("`toolNameView.onFocusChange():` Completed.")
            }
        }
    }
}

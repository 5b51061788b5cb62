/*
 * Copies what the user typed into the dialog's text fields into its view model when a field loses
 * focus, then hides the soft keyboard. One listener is made per field, and `kind` picks the branch
 * of `onFocusChange` and so the view-model field it writes. Kinds 9 and 10 write the same target
 * gauge value as kind 5, and any unmatched kind writes the target angle, as kind 2 does. Text
 * fields are stored as typed. Numeric fields are parsed and compared with the stored value at 3
 * decimals. The view-model values read with `!!` must already hold a value before a field first
 * loses focus.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.conversion.UnitConverter

/** An `OnFocusChangeListener` for the `EditText`s of `CreateTargetDialog`, with `kind` selecting which one it handles. */
class InputFocusListener2(

    /** A `CreateTargetDialog` instance. */
    val fragment: CreateTargetDialog,

    /** The `View` whose window token is used to dismiss the soft keyboard. */
    val view: View,

    /** An integer value to identify which of the `EditText`'s used in `CreateTargetDialog`.  */
    val kind: Int): View.OnFocusChangeListener {

    /**
     * Registers input focus lost events and extracts the `String` input for processing.
     *
     * - Stores the input in the matching field of the `CreateTargetDialog` view model,
     * numeric inputs only when their value rounded to 3 decimals has changed.
     *
     * - Dismisses the displayed `Keyboard`.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Every branch acts only when focus is lost, and gaining focus does nothing. Each numeric
        // branch turns empty or unparsable text into zero. It writes the view model only when the
        // new and stored values differ after rounding to 3 decimals. It then hides the keyboard
        // even when nothing was written.
        when (kind) {

            // The name branch reads its text from `fragment.binding.nameInput` rather than from
            // `v`, so it never casts `v`. The text is stored as typed, with no trimming, and an
            // empty field stores an empty string.
            NAME_INPUT -> {
                if (!hasFocus) {
                    fragment.log("`nameInput.focusChanged():` Focus lost, updating `_createTargetVM.name` with ${fragment.binding.nameInput.text}.")
                    // Store the typed name in the view model.
                    fragment.createTargetVM.name.value = fragment.binding.nameInput.text.toString()
                    // We will use `imm` to dismiss the opened soft keyboard.
                    val imm: InputMethodManager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    fragment.log("`nameInput.focusChanged():` Dismissing displayed `Soft Keyboard`.")
                    // Flag 0 hides the keyboard however it was opened. The token comes from
                    // `view`, not from `v`, so the keyboard of `view`'s window is the one hidden.
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }

            // Like the name branch, the description is read from the binding rather than from `v`,
            // and stored unchanged, blank text included.
            DESCRIPTION_INPUT -> {

                if (!hasFocus) {
                    fragment.log("`descInput.focusChanged():` Focus lost, updating `_createTargetVM.description` with ${fragment.binding.descInput.text}.")
                    fragment.createTargetVM.description.value = fragment.binding.descInput.text.toString()
                    // If the fragment is detached, `context` is null and casting null to the
                    // non-null `InputMethodManager` type throws. This listener must therefore only
                    // fire while the dialog is attached.
                    val imm: InputMethodManager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    fragment.log("`nameInput.focusChanged():` Dismissing displayed `Soft Keyboard`.")
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }

            TARGET_ANGLE_INPUT -> {
                if (!hasFocus) {
                    fragment.log("`targetAngleET.focusChanged():` Focus lost.")
                    // `v` must be an `EditText`, since the cast throws for any other view or for
                    // null. Text that does not parse as a `Float`, such as an empty field or a
                    // lone "-" or ".", becomes 0.
                    val input = (v as EditText).text.toString()
                    // For example, "45.5" gives 45.5f, while "abc" gives 0.0f, which is then
                    // compared and possibly stored like a typed zero.
                    val inputToDouble = input.toFloatOrNull() ?: 0.0f
                    fragment.log("`targetAngleET.focusChanged():` Extracted an input `Float` value (${inputToDouble.toFloat()}).")
                    // `angleTarget.value!!` throws if the view model holds no angle yet. Both
                    // sides are rounded to 3 decimals, so an edit that changes only digits past
                    // the third is not written, and the stored value keeps its own extra digits.
                    if (UnitConverter.roundToFloat(inputToDouble, 3) != UnitConverter.roundToFloat(fragment.createTargetVM.angleTarget.value!!, 3)) {
                        fragment.log("`targetAngleET.focusChanged():` New value input, updating `_createTargetVM.angleTarget` with ${inputToDouble.toFloat()}.")
                        // The unrounded input is stored, not the rounded one, so typing "12.34567"
                        // stores about 12.34567f rather than 12.346.
                        fragment.createTargetVM.angleTarget.value = inputToDouble.toFloat()
                    }
                    val imm: InputMethodManager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    fragment.log("`targetAngleET.focusChanged():` Dismissing displayed `Soft Keyboard`.")
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }

            }
            MAX_ANGLE_INPUT -> {
                if (!hasFocus) {
                    fragment.log("`maxAngleET.focusChanged():` Focus lost.")
                    val input = (v as EditText).text.toString()
                    val inputToDouble = input.toFloatOrNull() ?: 0.0f
                    fragment.log("`maxAngleET.focusChanged():` Extracted an input `Float` value (${inputToDouble.toFloat()}).")
                    // Same parse, compare and store steps as the target angle branch, applied to
                    // `angleMaxTarget`.
                    if (UnitConverter.roundToFloat(inputToDouble, 3) != UnitConverter.roundToFloat(fragment.createTargetVM.angleMaxTarget.value!!, 3)) {
                        fragment.log("`maxAngleET.focusChanged():` New value input, updating `_createTargetVM.angleMaxTarget` with ${inputToDouble.toFloat()}.")
                        fragment.createTargetVM.angleMaxTarget.value = inputToDouble.toFloat()
                    }
                    val imm: InputMethodManager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    fragment.log("`maxAngleET.focusChanged():` Dismissing displayed `Soft Keyboard`.")
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }

            }

            MIN_GAUGE_INPUT -> {
                if (!hasFocus) {
                    fragment.log("`minGaugeET.focusChanged():` Focus lost.")
                    val input = (v as EditText).text.toString()
                    // Gauge fields parse to `Double` rather than `Float`, matching the `Double`
                    // values that `roundTo` compares and that the gauge fields store.
                    val inputToDouble = input.toDoubleOrNull() ?: 0.0
                    fragment.log("`minGaugeET.focusChanged():` Extracted an input `Double` value (${inputToDouble}).")
                    // With rounding to the nearest thousandth, typing "0.2501" over a stored 0.25
                    // gives 0.25 on both sides, so nothing is written.
                    if (UnitConverter.roundTo(inputToDouble, 3) != UnitConverter.roundTo(fragment.createTargetVM.gaugeMinTarget.value!!, 3)) {
                        fragment.log("`minGaugeET.focusChanged():` New value input, updating `_createTargetVM.gaugeMinTarget` with ${inputToDouble}.")
                        fragment.createTargetVM.gaugeMinTarget.value = inputToDouble
                    }
                    val imm: InputMethodManager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    fragment.log("`minGaugeET.focusChanged():` Dismissing displayed `Soft Keyboard`.")
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }

            TARGET_GAUGE_INPUT -> {
                if (!hasFocus) {
                    fragment.log("`targetGaugeET.focusChanged():` Focus lost.")
                    val input = (v as EditText).text.toString()
                    val inputToDouble = input.toDoubleOrNull() ?: 0.0
                    fragment.log("`targetGaugeET.focusChanged():` Extracted an input `Double` value (${inputToDouble}).")
                    // `gaugeTarget` is also written by the secondary and snug target branches, so
                    // whichever of those three fields loses focus last decides its value.
                    if (UnitConverter.roundTo(inputToDouble, 3) != UnitConverter.roundTo(fragment.createTargetVM.gaugeTarget.value!!, 3)) {
                        fragment.log("`targetGaugeET.focusChanged():` New value input, updating `_createTargetVM.gaugeTarget` with ${inputToDouble}.")
                        fragment.createTargetVM.gaugeTarget.value = inputToDouble
                    }
                    val imm: InputMethodManager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    fragment.log("`targetGaugeET.focusChanged():` Dismissing displayed `Soft Keyboard`.")
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }

            MAX_GAUGE_INPUT -> {
                if (!hasFocus) {
                    fragment.log("`maxGaugeET.focusChanged():` Focus lost.")
                    val input = (v as EditText).text.toString()
                    val inputToDouble = input.toDoubleOrNull() ?: 0.0
                    fragment.log("`maxGaugeET.focusChanged():` Extracted an input `Double` value (${inputToDouble}).")
                    // Same steps against `gaugeMaxTarget`. A text that does not parse as a
                    // `Double`, such as "1,5", becomes 0.0 and is stored unless the stored maximum
                    // already rounds to 0.
                    if (UnitConverter.roundTo(inputToDouble, 3) != UnitConverter.roundTo(fragment.createTargetVM.gaugeMaxTarget.value!!, 3)) {
                        fragment.log("`maxGaugeET.focusChanged():` New value input, updating `_createTargetVM.gaugeMaxTarget` with ${inputToDouble}.")
                        fragment.createTargetVM.gaugeMaxTarget.value = inputToDouble
                    }
                    val imm: InputMethodManager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    fragment.log("`maxGaugeET.focusChanged():` Dismissing displayed `Soft Keyboard`.")
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }

            HEAD_LENGTH_INPUT -> {

                if (!hasFocus) {
                    fragment.log("`headLengthET.focusChanged():` Focus lost.")
                    val input = (v as EditText).text.toString()
                    val inputToDouble = input.toDoubleOrNull() ?: 0.0
                    fragment.log("`headLengthET.focusChanged():` Extracted an input `Double` value (${inputToDouble}).")
                    // Unlike the other numeric branches, head length is rounded before it is
                    // stored. With rounding to the nearest thousandth, "12.34567" is kept as
                    // 12.346.
                    var finalInput = UnitConverter.roundTo(inputToDouble, 3)

                    fragment.log("`headLengthET.focusChanged():` Limiting max/min values of `headLength`.")
                    // The rounded value is clamped to the range -381.0 to 381.0. "400" becomes
                    // 381.0 and "-500" becomes -381.0, while values inside the range pass
                    // unchanged.
                    if (finalInput > 381.0) {
                        finalInput = 381.0
                    } else if (finalInput < -381.0) {
                        finalInput = -381.0
                    }

                    // The comparison uses the clamped value. Typing 500 when 381.0 is stored
                    // therefore writes nothing, because both sides equal 381.0.
                    if (finalInput != UnitConverter.roundTo(fragment.createTargetVM.customHeadLength.value!!.toDouble(), 3)) {
                        fragment.log("`headLengthET.focusChanged():` New value input, updating `_createTargetVM.customHeadLength` with ${finalInput}.")
                        fragment.createTargetVM.customHeadLength.value = finalInput
                    }
                    val imm: InputMethodManager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    fragment.log("`headLengthET.focusChanged():` Dismissing displayed `Soft Keyboard`.")
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }

            MIN_ANGLE_INPUT -> {
                if (!hasFocus) {
                    fragment.log("`minAngleET.focusChanged():` Focus lost.")
                    val input = (v as EditText).text.toString()
                    val inputToDouble = input.toFloatOrNull() ?: 0.0f
                    fragment.log("`minAngleET.focusChanged():` Extracted an input `Float` value (${inputToDouble.toFloat()}).")
                    // Compares against `angleMinTarget` after rounding both sides, and stores the
                    // raw `Float` only when they differ.
                    if (UnitConverter.roundToFloat(inputToDouble, 3) != UnitConverter.roundToFloat(fragment.createTargetVM.angleMinTarget.value!!, 3)) {
                        fragment.log("`minAngleET.focusChanged():` New value input, updating `_createTargetVM.angleMinTarget` with ${inputToDouble.toFloat()}.")
                        fragment.createTargetVM.angleMinTarget.value = inputToDouble.toFloat()
                    }
                    val imm: InputMethodManager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    fragment.log("`minAngleET.focusChanged():` Dismissing displayed `Soft Keyboard`.")
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }

            }

            TARGET_SECONDARY_INPUT -> {
                if (!hasFocus) {
                    fragment.log("`targetGaugeET.focusChanged():` Focus lost.")
                    val input = (v as EditText).text.toString()
                    val inputToDouble = input.toDoubleOrNull() ?: 0.0
                    fragment.log("`targetGaugeET.focusChanged():` Extracted an input `Double` value (${inputToDouble}).")
                    // This kind writes `gaugeTarget`, the same view-model field as the target
                    // gauge branch, and its log lines carry the target gauge labels.
                    if (UnitConverter.roundTo(inputToDouble, 3) != UnitConverter.roundTo(fragment.createTargetVM.gaugeTarget.value!!, 3)) {
                        fragment.log("`targetGaugeET.focusChanged():` New value input, updating `_createTargetVM.gaugeTarget` with ${inputToDouble}.")
                        fragment.createTargetVM.gaugeTarget.value = inputToDouble
                    }
                    val imm: InputMethodManager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    fragment.log("`targetGaugeET.focusChanged():` Dismissing displayed `Soft Keyboard`.")
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }

            PRIMARY_SNUG_TARGET_INPUT -> {
                if (!hasFocus) {
                    fragment.log("`snugTargetET.focusChanged():` Focus lost.")
                    val input = (v as EditText).text.toString()
                    val inputToDouble = input.toDoubleOrNull() ?: 0.0
                    fragment.log("`snugTargetET.focusChanged():` Extracted an input `Double` value (${inputToDouble}).")
                    // The snug target field also feeds `gaugeTarget`, so it and the other two
                    // gauge target fields overwrite one another.
                    if (UnitConverter.roundTo(inputToDouble, 3) != UnitConverter.roundTo(fragment.createTargetVM.gaugeTarget.value!!, 3)) {
                        fragment.log("`snugTargetET.focusChanged():` New value input, updating `_createTargetVM.gaugeTarget` with ${inputToDouble}.")
                        fragment.createTargetVM.gaugeTarget.value = inputToDouble
                    }
                    val imm: InputMethodManager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    fragment.log("`snugTargetET.focusChanged():` Dismissing displayed `Soft Keyboard`.")
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }

            FINAL_TARGET_INPUT -> {
                if (!hasFocus) {
                    fragment.log("`finalTargetET.focusChanged():` Focus lost.")
                    val input = (v as EditText).text.toString()
                    val inputToDouble = input.toDoubleOrNull() ?: 0.0
                    fragment.log("`finalTargetET.focusChanged():` Extracted an input `Double` value (${inputToDouble}).")
                    // `gaugeFinalTarget` is the only field this branch touches. It is compared and
                    // stored the same way as the other gauge values.
                    if (UnitConverter.roundTo(inputToDouble, 3) != UnitConverter.roundTo(fragment.createTargetVM.gaugeFinalTarget.value!!, 3)) {
                        fragment.log("`finalTargetET.focusChanged():` New value input, updating `_createTargetVM.gaugeFinalTarget` with ${inputToDouble}.")
                        fragment.createTargetVM.gaugeFinalTarget.value = inputToDouble
                    }
                    val imm: InputMethodManager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    fragment.log("`finalTargetET.focusChanged():` Dismissing displayed `Soft Keyboard`.")
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }


            else -> {
                // Any `kind` outside 0 to 11 ends here and is treated as a target angle input,
                // writing `angleTarget` just as kind 2 does.
                if (!hasFocus) {
                    fragment.log("`targetAngleValue.focusChanged():` Focus lost.")
                    val input = (v as EditText).text.toString()
                    val inputToDouble = input.toFloatOrNull() ?: 0.0f
                    fragment.log("`targetAngleValue.focusChanged():` Extracted an input `Float` value (${inputToDouble.toFloat()}).")
                    if (UnitConverter.roundToFloat(inputToDouble, 3) != UnitConverter.roundToFloat(fragment.createTargetVM.angleTarget.value!!, 3)) {
                        fragment.log("`targetAngleValue.focusChanged():` New value input, updating `_createTargetVM.angleTarget` with ${inputToDouble.toFloat()}.")
                        fragment.createTargetVM.angleTarget.value = inputToDouble.toFloat()
                    }
                    val imm: InputMethodManager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    fragment.log("`targetAngleValue.focusChanged():` Dismissing displayed `Soft Keyboard`.")
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
    }

    /**
     * The constants are private to this class, so code that creates the listener passes the
     * matching plain integer, 0 to 11, as `kind`. A value with no constant reaches the `else`
     * branch.
     */
    private companion object {
        /** An integer value that identifies the `nameInput` EditText.  */
        private const val NAME_INPUT = 0
        /** An integer value that identifies the `descInput` EditText.  */
        private const val DESCRIPTION_INPUT = 1
        /** An integer value that identifies the `targetAngleET` EditText.  */
        private const val TARGET_ANGLE_INPUT = 2
        /** An integer value that identifies the `maxAngleET` EditText.  */
        private const val MAX_ANGLE_INPUT = 3
        /** An integer value that identifies the `minGaugeET` EditText.  */
        private const val MIN_GAUGE_INPUT = 4
        /** An integer value that identifies the `targetGaugeET` EditText.  */
        private const val TARGET_GAUGE_INPUT = 5
        /** An integer value that identifies the `maxGaugeET` EditText.  */
        private const val MAX_GAUGE_INPUT = 6
        /** An integer value that identifies the `headLengthET` EditText.  */
        private const val HEAD_LENGTH_INPUT = 7
        /** An integer value that identifies the `minAngleET` EditText.  */
        private const val MIN_ANGLE_INPUT = 8
        /** An integer value that identifies a secondary gauge target EditText.  */
        private const val TARGET_SECONDARY_INPUT = 9
        /** An integer value that identifies the `snugTargetET` EditText.  */
        private const val PRIMARY_SNUG_TARGET_INPUT = 10
        /** An integer value that identifies the `finalTargetET` EditText.  */
        private const val FINAL_TARGET_INPUT = 11
    }
}

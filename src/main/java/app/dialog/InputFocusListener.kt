/*
 * Saves the text of one of a CreateJobDialog's three job input fields when that field loses focus,
 * then hides the soft keyboard. The kind number given at construction selects both the field and
 * the matching value on the owner's _createJobVM, so each instance serves a single field. Gaining
 * focus does nothing. All three branches share the same steps: log, copy the text, close the
 * keyboard.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Responds to focus changes on the job input fields: when focus is lost, the entered text is
 * stored and the soft keyboard is hidden.
 *
 * @property kind Which input this listener serves: 0 name, 1 description, otherwise location.
 * @property owner Host CreateJobDialog fragment
 */
internal class InputFocusListener(private val owner: CreateJobDialog, private val kind: Int): View.OnFocusChangeListener {
    /**
     * Each branch reads the owner's binding when the event fires, so the fragment's views must
     * still be bound at that moment.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        var log: String
        when (kind) {
            0 -> {
                if (!hasFocus) {
                    log = "`nameInput.focusChanged():` Focus lost, updating `_createJobVM.name` with ${owner.binding.fCJETNameValue.text}."
                    owner.log(log)
                    // toString copies the current text, so later edits do not reach the stored
                    // value until focus is lost again.
                    owner._createJobVM.name.value = owner.binding.fCJETNameValue.text.toString()

                    (owner.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                        log = "`nameInput.focusChanged():` Dismissing displayed `Soft Keyboard`."
                        owner.log(log)
                        hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
            }

            1 -> {
                if (!hasFocus) {
                    log = "`descInput.focusChanged():` Focus lost, updating `_createJobVM.description` with ${owner.binding.fCJETDescValue.text}."
                    owner.log(log)
                    // The description field follows the same steps as the name field, storing into
                    // description.
                    owner._createJobVM.description.value = owner.binding.fCJETDescValue.text.toString()

                    (owner.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                        log = "`descInput.focusChanged():` Dismissing displayed `Soft Keyboard`."
                        owner.log(log)
                        hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
            }

            else -> {
                if (!hasFocus) {
                    log = "`locationInput.focusChanged():` Focus lost, populating `_createJobVM.location` with ${owner.binding.fCJETLocationValue.text}."
                    owner.log(log)
                    owner._createJobVM.location.value = owner.binding.fCJETLocationValue.text.toString()

                    (owner.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                        log = "`locationInput.focusChanged():` Dismissing displayed `Soft Keyboard`."
                        owner.log(log)
                        hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
            }
        }
    }
}

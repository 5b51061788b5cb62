package app.conversion

import java.util.regex.Pattern

/**
 * `class DisplayFormat`: Helpers used to format values for display and to validate user input.
 */
class DisplayFormat {
    companion object {

        /**
         * @fun formatNumber(): Takes a double value, [n], transcodes, and returns a formatted string
         * value representing [n].
         */
        fun formatNumber(n: Double): String {

            // Zero returns early, so it never reaches the digit-count rounding below.
            if (n == 0.0) {
                return "0.000"
            }

            // Step 1: Strip unrevealing 0's

            var numberAsString = n.toString()
            if (n.rem(1) != 0.0) {
                val valueAsString = n.toString()
                for (i in valueAsString.length - 1..0) {
                    if (valueAsString[i] != '0') {
                        numberAsString = valueAsString.substring(0, i)
                        break
                    }
                }
            }
            // Leading zeros are dropped, so 0.5 becomes ".5" before the padding step.
            numberAsString = numberAsString.trimStart('0')

            // Step 2: Account for edge cases.

            when(numberAsString.length) {
                // Strings of one to four characters are left-padded with zeros to five, e.g. 5.0
                // gives "005.0" and 0.5 gives "000.5".
                1 -> { numberAsString = "0000$numberAsString" }
                2 -> { numberAsString = "000$numberAsString" }
                3 -> { numberAsString = "00$numberAsString"}
                4 -> { numberAsString = "0$numberAsString" }
                5 -> {}
                else -> {
                    // Longer strings are rounded by their integer digit count to fit five
                    // characters: 1.23456 gives "1.235", 1234.56 gives "01235", and six or more
                    // integer digits give "99999". A rounding that carries or ends in zeros is
                    // padded again: 9.9996 gives "010.0" and 2.0004 gives "002.0".
                    when(n.toInt().toString().length) {
                        1 -> { numberAsString = UnitConverter.roundTo(n, 3).toString() }
                        2 -> { numberAsString = UnitConverter.roundTo(n, 2).toString() }
                        3 -> { numberAsString = UnitConverter.roundTo(n, 1).toString() }
                        4 -> { numberAsString = "0${UnitConverter.roundTo(n, 0).toInt()}" }
                        5 -> { numberAsString = "${UnitConverter.roundTo(n, 0).toInt()}" }
                        else -> { numberAsString = "99999" }
                    }
                }
            }
            return numberAsString.padStart(5, '0')
        }

        /**
         * @fun validateName(): Function that takes a string [str_name], and validates it according to
         * supported characters. Returns an integer status code.
         */
        fun validateName(str_name: String): Int {

            // Codes are 0 valid, 1 empty, 2 over 100 UTF-16 chars and 3 for a listed character.
            // Empty is checked first. The "\\\\" in the class matches one backslash.
            val specialCharPattern = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*%!]")

            return when {
                str_name == "" -> { 1 }             // Empty
                str_name.length > 100 -> { 2 }      // Exceeds 100 characters
                specialCharPattern.matcher(str_name).find() -> { 3 }    // Special character
                else -> { 0 }                   // Returns an integer valid code.
            }
        }

        fun validateTagText(str: String): Int {
            // Unlike names, tag text allows , . ' # % +, and empty text returns 0 here.
            return if (Pattern.compile("[$&:;=\\\\?@|/<>^*!]").matcher(str).find()) {
                3
            } else {
                0
            }
        }

        fun validateIdentifier(tagText: String): Int {

            // This is the same character set as tag text, but empty input returns 1 and no length
            // limit applies.
            val specialCharPattern = Pattern.compile("[$&:;=\\\\?@|/<>^*!]")

            return when {
                tagText == "" -> { 1 }              // Empty
                specialCharPattern.matcher(tagText).find() -> { 3 }     // Special character
                else -> { 0 }                       // Returns an integer valid code.
            }
        }
    }
}

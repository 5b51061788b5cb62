package app.conversion

import kotlin.math.pow
import kotlin.math.round

/**
 * `class UnitConverter`: Unit conversion static class.
 */
class UnitConverter {

    companion object {

    /**
     * `fun getConversionFactor()`: Takes parameters pertaining to units whose conversions are needed.
     */
    fun getConversionFactor(indexFrom: Int, indexTo: Int, indexTable: Int,  conversionFactors: Array<Double>): Double {

            // When converting to the table unit the source factor is inverted, so 4.0 gives 0.25.
            // Otherwise indexFrom is ignored and the target's factor is returned.
            return if (indexTo == indexTable) {
                1 / conversionFactors[indexFrom]
            } else {
                conversionFactors[indexTo]
            }
        }

    /**
        `fun roundTo(d, digits)`: Rounds [d] to [digits] decimal places.
     */

        fun roundTo(d: Double, digits: Int): Double {

            // `Short` version: `(element * 10^digits)/10^digits.`
            return if (digits <= 0) {
                // Zero or negative digits round to a whole number, and ties go to the even
                // integer, so 2.5 gives 2.0.
                round(d) * 1.0
            } else {
                val boundingFactor = 10.0.pow(digits)
                // Rounding 2.3456 to two places gives round(234.56) = 235, then 2.35.
                round(d * boundingFactor)/ boundingFactor
            }
        }

        fun roundToFloat(f: Float, digits: Int): Float {

            // `Short` version: `(element * 10^digits)/10^digits.`
            return if (digits <= 0) {
                round(f) * 1.0f
            } else {
                // This is the same scheme as roundTo, with the factor narrowed to Float.
                val boundingFactor = 10.0.pow(digits).toFloat()
                round(f * boundingFactor)/ boundingFactor
            }
        }
}}

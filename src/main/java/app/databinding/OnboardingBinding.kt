/*
 * Finds the five Views of one onboarding page when constructed. The properties are non-null, so a
 * missing ID fails at construction rather than on first use.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lordatec.torqapp.R

/** The views of one onboarding page (layout `onboarding`). */
class OnboardingBinding(val root: View) {
    val jobRoot: View = root.findViewById(R.id.job_root)
    val measureRoot: View = root.findViewById(R.id.measure_root)
    val configRoot: View = root.findViewById(R.id.config_root)
    val title: TextView = root.findViewById(R.id.title)
    val body: TextView = root.findViewById(R.id.body)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OnboardingBinding {
            val root = inflater.inflate(R.layout.onboarding, parent, false)
            // Unlike the Java binding's inflate, a null parent with attachToParent true is skipped
            // instead of thrown on.
            if (attachToParent) parent?.addView(root)
            return OnboardingBinding(root)
        }
    }
}

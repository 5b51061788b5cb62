/*
 * Shows one of three onboarding pages, picked by an Int stored under POSITION_KEY in the fragment
 * arguments. onCreateView inflates the binding. onViewCreated then shows the matching sub-layout
 * and fills in the title and body text from string arrays.
 */
package app.renvarel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.OnboardingBinding
import com.lordatec.torqapp.R

class OnboardingFragment : Fragment() {

    /**
     * Set only in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: OnboardingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titles = requireContext().resources.getStringArray(R.array.onboarding_titles)
        val bodies = requireContext().resources.getStringArray(R.array.onboarding_bodies)
        val layoutsArray = arrayOf(binding.jobRoot, binding.measureRoot, binding.configRoot)
        // requireArguments throws if no arguments were set, and getInt returns 0 when the key is
        // absent. The position also indexes titles and bodies, so those arrays need an entry for
        // it.
        val position = requireArguments().getInt(OnboardingFragment.POSITION_KEY)

        // Exactly one layout stays visible for a position of 0, 1 or 2; any other position hides
        // all three.
        for(i in 0..2){
            layoutsArray[i].visibility = if (position == i) View.VISIBLE else View.GONE
        }

        binding.title.text = titles[position]
        binding.body.text = bodies[position]
    }

    companion object {
        const val POSITION_KEY = "position"
    }
}

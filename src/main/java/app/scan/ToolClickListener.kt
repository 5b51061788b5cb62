package app.scan

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.conversion.RecyclerTouchListener
import com.lordatec.torqapp.R
import com.lordatec.torqapp.ui.activity.LandingPageA
import com.lordatec.torqapp.ui.activity.ToolScanA
import com.lordatec.torqapp.util.LordatecTool

/**
 * Taps and long presses both go to processClick(); the position argument is ignored and recomputed
 * from the child view.
 */
public class ToolClickListener(
    val activity: ToolScanA,
    val recyclerView: RecyclerView
) : RecyclerTouchListener.OnItemClickListener {
        override fun onItemClick(child: View, position: Int) {
            activity.log("`onItemClick():` Executing. Processing click event.")
            // The child must be non-null when no scan is running, because processClick() applies
            // `!!` to it.
            processClick(child)
            activity.log("`onItemClick():` Completed.")
        }

        override fun onItemLongClick(child: View, position: Int) {
            activity.log("`onLongItemClick():` Executing. Processing click event.")
            processClick(child)
            activity.log("`onLongItemClick():` Completed.")
        }

        /**
         * This function is responsible for extracting the `LordatecTool` information from the selected view
         * and opening `LandingPageA` for it, unless a scan is in progress.
         */
        fun processClick(view: View?) {
            activity.log("`processClick():` Executing.")
            // While a scan is in progress, clicks are dropped and no activity is started.
            when (activity.toolScanVM.busy) {
                true -> { activity.log("`processClick():` Scan in progress! Exiting the function.") }
                else -> {
                    activity.log("`processClick():` Scan not in progress! Extracting selected tool.")
                    /// Extract position of selected tool.
                    val selectedToolPosition = recyclerView.getChildAdapterPosition(view!!)  // Actually -1 should never be used.
                    if (selectedToolPosition == RecyclerView.NO_POSITION) return
                    /// Using the retrieved position of the selected tool, extract the selected `LordatecTool`.
                    val selectedTool = activity.toolAdapter.tools?.get(selectedToolPosition) as LordatecTool
                    /// Create & configure the `Intent` based on the extracted `LordatecTool`.
                    activity.log("`processClick():` Populating `Intent` with tool identification information.")
                    // Both extras use keys from string resources, so the receiving activity must
                    // read them with the same resource strings.
                    val landingPageIntent = Intent(activity, LandingPageA::class.java).apply {
                        // NEW_TASK is added to every launch from this listener.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra(activity.getString(R.string.ATS_intentDeviceName),    selectedTool.toolName)
                        putExtra(activity.getString(R.string.ATS_intentDeviceAddress), selectedTool.toolMAC)
                    }
                    activity.log("`processClick():` Attempting `LandingPageA` inflation.")
                    activity.startActivity(landingPageIntent)
                }
            }
            activity.log("`processClick():` Completed.")
        }
    }

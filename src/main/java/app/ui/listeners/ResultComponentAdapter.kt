/*
 * Lists only result records in the target row layout, binding each to its gauge and angle, local
 * time and date, cycle count and a pass or fail icon. setResults replaces the list, drops any
 * selection and redraws, while onBindViewHolder reads selectedPositions to mark each row selected.
 * Every row shares one layout, and each created holder gets a click listener that receives both
 * holder and adapter. Comparators over result fields are exposed for callers, each with a
 * descending twin.
 */
package app.ui.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.lordatec.torqapp.R
import com.lordatec.torqapp.relationships.ResultComponentOTM

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

class ResultComponentAdapter internal constructor(val context: Context):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)
    @JvmField val selectionMode = MutableLiveData(false)
    @JvmField val selectedPositions: MutableList<Int> = ArrayList()
    /**
     * Public and reassignable; setResults may swap in a new list, so a caller holding the old
     * reference keeps its previous contents.
     */
    @JvmField var results: MutableList<ResultComponentOTM> = ArrayList()

    inner class ResultViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.BDI_TV_deviceName)
        var valueView: TextView = itemView.findViewById(R.id.objectValueTV)
        var indexView: TextView = itemView.findViewById(R.id.objectIndexTV)
        var iconView: ImageView = itemView.findViewById(R.id.BDI_IV_deviceIcon)
        init {
            itemView.isClickable = true
        }
    }

    override fun getItemCount(): Int {
        return if (results.isNotEmpty()) results.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // The guard skips binding only when the list is empty; the selection state below is still
        // applied.
        if (results.isNotEmpty()) {
            holder as ResultViewHolder
            val res = results[pos]
            val result = res.result
            // Same two-line text as result rows in MixedEntityAdapter: gauge with its unit label,
            // unknown codes using the nm label, then angle with the degrees symbol.
            val gaugeText: String = result.peakGauge.toString() + when (result.gaugeUnits) {
                "nm" -> context.getString(R.string.CM_unitsNM)
                "cnm" -> context.getString(R.string.CM_unitsCNM)
                "ftlb" -> context.getString(R.string.CM_unitsFTLB)
                "inlb" -> context.getString(R.string.CM_unitsINLB)
                "inoz" -> context.getString(R.string.CM_unitsINOZ)
                "kgfm" -> context.getString(R.string.CM_unitsKGM)
                "kgfcm" -> context.getString(R.string.CM_unitsKGCM)
                else -> context.getString(R.string.CM_unitsNM)
            } +"\n" + result.peakAngle + if (result.angleUnits == "degrees")
                context.getString(R.string.FVR_degreesSymbol)
            else context.getString(R.string.FVR_degreesSymbol)
            holder.nameView.text = gaugeText
            // Epoch seconds shown in the device's zone; the time line drops zero seconds, so 3720
            // seconds in UTC shows 01:02 over 1970-01-01.
            val jobDueDate: ZonedDateTime = Instant.ofEpochSecond(result.time.toLong())
                .atZone(ZoneId.systemDefault())
            val timeText: String = jobDueDate.toLocalTime()
                .truncatedTo(ChronoUnit.SECONDS).toString() + "\n" + jobDueDate.toLocalDate()
            holder.valueView.text = timeText
            holder.indexView.text = result.cycleCount.toString()

            // Both branches set icon and tint, so a recycled holder never keeps the previous row's
            // state.
            if (result.successState) {
                holder.iconView.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_baseline_check_green_24
                    )
                )
                ImageViewCompat.setImageTintList(
                    holder.iconView,
                    AppCompatResources.getColorStateList(
                        context,
                        R.color.success_icon_color_state_list
                    )
                )
            } else {
                holder.iconView.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_baseline_clear_red_24
                    )
                )
                ImageViewCompat.setImageTintList(
                    holder.iconView,
                    AppCompatResources.getColorStateList(
                        context,
                        R.color.failure_icon_color_state_list
                    )
                )
            }
        }
        holder.itemView.isSelected = selectedPositions.contains(pos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored; every row uses the target layout.
        val v: View = inflater.inflate(R.layout.target_entity_recyclerview_item, parent, false)
        val holder = ResultViewHolder(v)
        v.setOnClickListener(ViewClickListener(holder, this))
        return holder
    }

    fun clearSelection() {
        // The rows are redrawn first, while their positions are still known, then forgotten.
        for (selectedPosition : Int in selectedPositions) {
            notifyItemChanged(selectedPosition)
        }
        selectedPositions.clear()
        selectionMode.value = false
    }

    fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Copies the passed elements into the adapter's own list; a filled list is replaced by a new
     * one rather than emptied in place, so the clear call only acts on an already empty list.
     */
    fun setResults(results: List<ResultComponentOTM>) {
        // Start from a fresh list if results are already held
        if (this.results.isNotEmpty()) {
            this.results = ArrayList()
        }
        this.results.clear()
        // Selection is dropped before the new results arrive, since old positions would point at
        // different results.
        clearSelection()
        this.results.addAll(if (results.isNotEmpty()) results else ArrayList())
        notifyDataSetChanged()
    }

    /**
     * The time, gauge and angle comparators are vars that callers can replace; the state and cycle
     * ones are fixed, and resultByState puts failures before successes because false sorts first.
     */
    @JvmField var resultByTime = compareBy<ResultComponentOTM> { it.result.time }
    @JvmField var resultByTimeDesc = resultByTime.reversed()

    @JvmField var resultByGauge = compareBy<ResultComponentOTM> { it.result.peakGauge }
    @JvmField var resultByGaugeDesc = resultByGauge.reversed()

    @JvmField var resultByAngle = compareBy<ResultComponentOTM> { it.result.peakAngle }
    @JvmField var resultByAngleDesc = resultByAngle.reversed()

    @JvmField val resultByState = compareBy<ResultComponentOTM> { it.result.successState }
    @JvmField val resultByStateDesc = resultByState.reversed()

    @JvmField val resultByCycle = compareBy<ResultComponentOTM> { it.result.cycleCount }
    @JvmField val resultByCycleDesc = resultByCycle.reversed()
}

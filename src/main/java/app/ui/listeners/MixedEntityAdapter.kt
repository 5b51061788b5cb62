/*
 * Shows one list that can mix jobs, targets and results, choosing each row's layout and binding
 * from the entity's type code. setItems replaces the list, clears any selection, publishes the
 * chosen level through entityLevel and redraws. An observer registered at construction keeps
 * hasItems in step with list changes. Rows take their highlight from selectedPositions, and each
 * created row gets a click listener and a gesture-backed touch listener. Comparators for each
 * entity kind are exposed as fields for callers to sort with, each in ascending and descending
 * form.
 */
package app.ui.listeners

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lordatec.torqapp.R
import com.lordatec.torqapp.entity.Target
import com.lordatec.torqapp.relationships.JobTargetOTM
import com.lordatec.torqapp.relationships.ResultComponentOTM
import com.lordatec.torqapp.relationships.TargetResultOTM

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.MutableLiveData

import model.Entity

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

class MixedEntityAdapter internal
constructor(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val inflater: LayoutInflater = LayoutInflater.from(context)

    // Adapter positions of selected rows; onBindViewHolder marks a row selected only if its
    // position is here, and setItems empties it because positions do not carry over to a new list.
    @JvmField val selectedPositions: MutableList<Int> = ArrayList()
    @JvmField val selectionMode = MutableLiveData(false)
    @JvmField val entityLevel: MutableLiveData<Int> = MutableLiveData()
    @JvmField val selectedIndex = MutableLiveData(-1)
    @JvmField val hasItems = MutableLiveData(false)
    @JvmField var pendingIndex = -1

    init {
        //Register our RecyclerView.AdapterDataObserver
        registerObserver()
    }

    // Runs from init, so every later list change updates hasItems; onChanged reads the adapter's
    // own size, which is how notifyDataSetChanged in setItems sets it false for an empty list.
    private fun registerObserver() {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                hasItems.setValue(itemCount != 0)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Here itemCount is the callback's parameter, the number of rows just inserted,
                // which shadows the adapter's count, so any insertion of one or more rows sets
                // hasItems true.
                hasItems.setValue(itemCount != 0)
            }
        })
    }

    @JvmField var selectionActive = false

    // The linked tables views reside in three_column_recyclerview_item.xml
    inner class JobViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The non-null assertions make a missing view id fail when the holder is built rather than
         * later at bind time.
         */
        var nameView: TextView = itemView.findViewById(R.id.BDI_TV_deviceName)!!
        var dateView: TextView = itemView.findViewById(R.id.BDI_TV_deviceDate)!!
        var lockIcon: ImageView = itemView.findViewById(R.id.BDI_IV_deviceIcon)!!

        init {
            itemView.isClickable = true
        }
    }

    // Holder for the target layout, shared by target and result rows; onBindViewHolder fills the
    // same four views with different content for each type.
    inner class TargetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.BDI_TV_deviceName)!!
        var valueView: TextView = itemView.findViewById(R.id.objectValueTV)!!
        var indexView: TextView = itemView.findViewById(R.id.objectIndexTV)!!
        var iconView: ImageView = itemView.findViewById(R.id.BDI_IV_deviceIcon)!!

        init {
            itemView.isClickable = true
        }
    }

    // Nullable and reassignable by callers; getItemCount treats null as empty, and setItems
    // recreates it before refilling.
    @JvmField var items: MutableList<Entity>? = ArrayList()

    override fun getItemCount(): Int = items?.size ?: 0

    // Entity types: 1 = job, 2 = target, 3 = result, -1 = none
    override fun getItemViewType(position: Int): Int =
        try {
            // A position past the end returns -1, which onCreateViewHolder maps to the job layout
            // and onBindViewHolder binds with no matching case, so the row's views keep whatever
            // they showed before.
            items!![position].entityType
        } catch (err: IndexOutOfBoundsException) {
            -1
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        if (items != null) {
            // The holder's class follows the grouping in onCreateViewHolder, so these casts hold
            // only while both methods put types 2 and 3 together and every other code on the job
            // layout.
            if (getItemViewType(pos) == 2 || getItemViewType(pos) == 3)  {
                holder as TargetViewHolder
                when (getItemViewType(pos)) {
                    2 -> {
                        // Type 2 entries must be TargetResultOTM instances, or this cast throws
                        // ClassCastException.
                        val targetOTM = items!![pos] as TargetResultOTM
                        val targetItem = targetOTM.target
                        holder.nameView.text = targetItem.name
                        holder.valueView.text = Target.formatTargetText(targetItem, context)
                        // executionID is shown one-based: an ID of 0 displays as 1.
                        holder.indexView.text = (targetItem.executionID + 1).toString()
                        // Closed lock when batchLock is set, open lock otherwise; the tint chosen
                        // below depends only on isAudit.
                        holder.iconView.setImageDrawable(
                            if (targetItem.batchLock) {
                                ContextCompat.getDrawable(context, R.drawable.ic_lock_white_24dp)
                            } else {
                                ContextCompat.getDrawable(context, R.drawable.ic_lock_open_white_24dp)
                            }
                        )
                        if (targetItem.isAudit) {
                            ImageViewCompat.setImageTintList(
                                holder.iconView,
                                ContextCompat.getColorStateList(
                                    context,
                                    R.color.audit_icon_color_state_list
                                )
                            )
                        } else {
                            ImageViewCompat.setImageTintList(
                                holder.iconView,
                                ContextCompat.getColorStateList(
                                    context,
                                    R.color.target_icon_color_state_list
                                )
                            )
                        }
                    }
                    3 -> {
                        val resultOTM = items!![pos] as ResultComponentOTM
                        val result = resultOTM.result
                        // Builds two lines: peak gauge with its unit label, unknown unit codes
                        // falling back to the nm label, then peak angle with the degrees symbol;
                        // for example 12.5 with "ftlb" and 30 gives 12.5, the ft-lb label, a
                        // newline, 30 and the symbol.
                        val gaugeText: String =
                                result.peakGauge.toString() + when (result.gaugeUnits) {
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

                        // time is read as epoch seconds and shown in the device's zone, so the
                        // same result displays differently on devices set to other zones.
                        val jobDueDate: ZonedDateTime = Instant.ofEpochSecond(result.time.toLong())
                            .atZone(ZoneId.systemDefault())
                        // LocalTime.toString drops zero seconds: 3725 seconds in UTC gives
                        // "01:02:05" over "1970-01-01", while 3720 gives "01:02".
                        val timeText: String = jobDueDate.toLocalTime()
                            .truncatedTo(ChronoUnit.SECONDS).toString() + "\n" + jobDueDate.toLocalDate()
                        holder.valueView.text = timeText

                        holder.indexView.text = result.cycleCount.toString()
                        // Icon and tint are set in both branches on every bind, so a recycled
                        // holder never keeps the previous row's pass or fail state.
                        if (result.successState) {
                            holder.iconView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_baseline_check_green_24
                                )
                            )
                            ImageViewCompat.setImageTintList(
                                holder.iconView,
                                ContextCompat.getColorStateList(
                                    context,
                                    R.color.success_icon_color_state_list
                                )
                            )
                        } else {
                            holder.iconView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_baseline_clear_red_24
                                )
                            )
                            ImageViewCompat.setImageTintList(
                                holder.iconView,
                                ContextCompat.getColorStateList(
                                    context,
                                    R.color.failure_icon_color_state_list
                                )
                            )
                        }
                    }
                }
            } else {
                // Type 1 and any other code, including -1, arrive here on a JobViewHolder.
                holder as JobViewHolder
                when (getItemViewType(pos)) {
                    1 -> {
                        val jobOTM: JobTargetOTM = this.items!![pos] as JobTargetOTM
                        val jobItem = jobOTM.job
                        holder.nameView.text = jobItem.name
                        // dueDate is shown exactly as stored, with no date formatting.
                        holder.dateView.text = jobItem.dueDate
                        holder.lockIcon.setImageDrawable(
                            if (jobItem.isLinked) {
                                ContextCompat.getDrawable(context, R.drawable.ic_lock_white_24dp)
                            } else {
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_lock_open_white_24dp
                                )
                            }
                        )
                    }
                }
            }
        }
        // Applied after binding for every row, even an unmatched one, so a recycled view never
        // keeps another position's selection.
        holder.itemView.isSelected = selectedPositions.contains(pos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var viewHolder: RecyclerView.ViewHolder
        val v: View
        // Targets (2) and results (3) share the target item layout
        if (viewType == 2 || viewType == 3) {
            v = inflater.inflate(R.layout.target_entity_recyclerview_item, parent, false)
            viewHolder = TargetViewHolder(v)
        } else {
            v = inflater.inflate(R.layout.three_column_recyclerview_item, parent, false)
            viewHolder = JobViewHolder(v)
        }

        // Both the click listener and the touch listener receive this adapter and the row's
        // holder, and each row gets its own GestureDetector.
        v.setOnClickListener(ViewClickListener(this, viewHolder))

        val mGestureDetector = GestureDetector(context, DoubleTapConsumer())
        v.setOnTouchListener(GestureTouchListener(mGestureDetector, this, viewHolder))

        return viewHolder
    }

    fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    // Each selected row is scheduled for rebinding before the list is emptied; when the rebind
    // runs the position is gone from selectedPositions, so the row draws unselected.
    fun clearSelection() {
        for (selectedPosition : Int in selectedPositions) {
            notifyItemChanged(selectedPosition)
        }
        // Removing the list's own elements from itself leaves it empty.
        selectedPositions.removeAll(selectedPositions)
        // LiveData.setValue must run on the main thread, so clearSelection and setItems must be
        // called from it.
        selectionMode.setValue(false)
    }

    // Throws if items is null or the index is out of range; there is no -1 fallback as in
    // getItemViewType.
    fun getItem(index : Int) : Entity {
        return items!![index]
    }

    // Copies the references from mixedEntityList into the adapter's own list, so later changes to
    // the caller's list are not shown until setItems runs again; a null list yields an empty
    // display.
    fun setItems(mixedEntityList: List<Entity>?, indexOfChoice: Int) {
        // If list hasn't been initialised, initialise to avoid null
        if (items == null) {
            items = ArrayList()
        }
        // Clear current list
        items!!.clear()
        // Clearing here drops positions that would point at different rows once the new items are
        // in.
        clearSelection()
        if (mixedEntityList == null) {
            // Make our list empty
            items!!.addAll(ArrayList())
        } else {
            // Add all the received items
            items!!.addAll(mixedEntityList)
        }
        // Publish the chosen index and redraw the list
        entityLevel.setValue(indexOfChoice)
        // Full redraw; it also fires the observer's onChanged, which updates hasItems from the new
        // size.
        notifyDataSetChanged()
    }


    // Returning true from onDoubleTap tells the GestureDetector that the double tap was consumed.
    class DoubleTapConsumer : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            return true
        }
    }

    // Each Desc comparator is the exact reverse of its ascending form.
    @JvmField val jobByName = compareBy<JobTargetOTM> { it.job.name }
    @JvmField val jobByNameDesc = jobByName.reversed()

    @JvmField val jobByDate = compareBy<JobTargetOTM> { it.job.dueDate }
    @JvmField val jobByDateDesc = jobByDate.reversed()

    // Booleans sort false first, so unlinked jobs come before linked ones in ascending order.
    @JvmField val jobByStatus = compareBy<JobTargetOTM> { it.job.isLinked }
    @JvmField val jobByStatusDesc = jobByStatus.reversed()

    @JvmField val targetByName = compareBy<TargetResultOTM> { it.target.name }!!
    @JvmField val targetByNameDesc = targetByName.reversed()

    // Target has no date; this orders the torque target column.
    @JvmField val targetByDate = compareBy<TargetResultOTM> { it.target.gaugeTarget }!!
    @JvmField val targetByDateDesc = targetByDate.reversed()

    @JvmField val targetByIndex = compareBy<TargetResultOTM> { it.target.executionID }
    @JvmField val targetByIndexDesc = targetByIndex.reversed()

    // Unlocked targets sort before locked ones in ascending order.
    @JvmField val targetByLock = compareBy<TargetResultOTM> { it.target.batchLock }
    @JvmField val targetByLockDesc = targetByLock.reversed()

    @JvmField val resultByTime = compareBy<ResultComponentOTM> { it.result.time }
    @JvmField val resultByTimeDesc = resultByTime.reversed()

    @JvmField val resultByGauge = compareBy<ResultComponentOTM> { it.result.peakGauge }
    @JvmField val resultByGaugeDesc = resultByGauge.reversed()

    @JvmField val resultByAngle = compareBy<ResultComponentOTM> { it.result.peakAngle }
    @JvmField val resultByAngleDesc = resultByAngle.reversed()

    // Failed results sort before successful ones in ascending order.
    @JvmField val resultByState = compareBy<ResultComponentOTM> { it.result.successState }
    @JvmField val resultByStateDesc = resultByState.reversed()

    @JvmField val resultByCycle = compareBy<ResultComponentOTM> { it.result.cycleCount }
    @JvmField val resultByCycleDesc = resultByCycle.reversed()

}

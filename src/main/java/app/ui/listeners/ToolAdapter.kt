package app.ui.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lordatec.torqapp.R
import com.lordatec.torqapp.ui.activity.ToolScanA
import com.lordatec.torqapp.util.LordatecTool

/**
 * `class ToolAdapter`: The list of tools that ToolScanA found, one row (name, MAC, signal) per MAC.
 * Every change tells the activity how many tools there are, so it can show its empty text.
 */
class ToolAdapter(private val activity: ToolScanA) : RecyclerView.Adapter<ToolAdapter.ToolHolder>() {
    var tools: MutableList<LordatecTool>? = ArrayList()

    class ToolHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.RT_IV_icon)
        val name: TextView = view.findViewById(R.id.RT_TV_name)
        val mac: TextView = view.findViewById(R.id.RT_TV_mac)
        val rssi: TextView = view.findViewById(R.id.RT_TV_rssi)
    }

    init {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = activity.modifyEmptyAdapterVisibility(itemCount)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ToolHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_tool, parent, false))

    override fun onBindViewHolder(holder: ToolHolder, position: Int) {
        val tool = tools!![position]
        holder.icon.setImageLevel(tool.toolIconType + 1)
        holder.name.text = tool.toolName
        holder.mac.text = tool.toolMAC
        holder.rssi.text = tool.toolRSSI
    }

    override fun getItemCount() = tools?.size ?: 0

    /** Whether a tool with the same MAC is listed. */
    fun containsTool(tool: LordatecTool) = tools?.any { it.toolMAC == tool.toolMAC } == true

    fun addTool(tool: LordatecTool) {
        tools?.add(tool)
        notifyItemInserted(itemCount - 1)
    }

    /** Updates the signal of a listed tool with the same MAC; false if there is none. */
    fun updateTool(tool: LordatecTool): Boolean {
        val index = tools?.indexOfFirst { it.toolMAC == tool.toolMAC } ?: -1
        if (index < 0) return false
        tools!![index].toolRSSI = tool.toolRSSI
        notifyItemChanged(index)
        return true
    }
}

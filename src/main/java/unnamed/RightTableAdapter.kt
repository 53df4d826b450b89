/*
 * A RecyclerView adapter that lays out TableBean rows in five text columns. Empty values are shown
 * as "-", and column four is read as epoch milliseconds and formatted with DateUtil. Rows get
 * alternating backgrounds. setDatas replaces the whole list and redraws.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.kotlintest.TableBean
import com.sf.baseutils.DateUtil
import com.sf.leafnet.query.R

import java.util.Date

class RightTableAdapter(private var cxt: Context?) : RecyclerView.Adapter<RightTableAdapter.ViewHolder>() {

    private var datas: MutableList<TableBean?> = ArrayList()

    init {
        // The list passed in is the adapter's own empty list, so this call only notifies an empty
        // data set.
        setDatas(datas)
    }

    private val TAG:String="RightTableAdapter"

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list have
     * no effect until setDatas is called again.
     */
    fun setDatas(datas: List<TableBean?>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var columnOne: TextView? = view.findViewById<TextView>(R.id.tv_column_one)
        var columnTwo: TextView? = view.findViewById<TextView>(R.id.tv_column_two)
        var columnThree: TextView? = view.findViewById<TextView>(R.id.tv_column_three)
        var columnFour: TextView? = view.findViewById<TextView>(R.id.tv_column_four)
        var columnFive: TextView? = view.findViewById<TextView>(R.id.tv_column_five)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // With a null parent the root layout_ attributes of the item layout are not applied.
        var view = LayoutInflater.from(cxt).inflate(R.layout.rv_item_right_table, null, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null bean gives null text, which the TextView shows as empty rather than "-".
        holder.columnOne?.setText(datas[position]?.run { if (TextUtils.isEmpty(columnOne) ) "-" else columnOne })
        holder.columnTwo?.setText(datas[position]?.run { if (TextUtils.isEmpty(columnTwo) ) "-" else columnTwo })
        holder.columnThree?.setText(datas[position]?.run { if (TextUtils.isEmpty(columnThree) ) "-" else columnThree })
        holder.columnFour?.setText(datas[position]?.run {
            try {
                // A value of null or "0" shows "-"; text that is not a number, such as "abc",
                // throws NumberFormatException, which the catch turns into "-".
                var millis = if (columnFour == null) 0L else columnFour!!.toLong()
                if (millis != 0L) DateUtil.getDateFormat1().format(Date(millis)) else "-"
            }catch (e:Exception){
                Log.e(TAG,"onBindViewHolder: ")
                "-"
            }
        })
        holder.columnFive?.setText(datas[position]?.run { if (TextUtils.isEmpty(columnFive) ) "-" else columnFive })
        // Even positions are white and odd positions are light grey, which gives the table its
        // stripes.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(R.color.white)
        } else {
            holder.itemView.setBackgroundResource(R.color.color_f8f8f8)

        }
    }
}

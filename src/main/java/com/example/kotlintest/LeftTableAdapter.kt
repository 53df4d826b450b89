/*
 * Feeds a vertical list with one text cell per row: setDatas replaces the held rows and refreshes
 * the list. Each bound row shows that row's columnOne on a background that alternates with its
 * position.
 */
package com.example.kotlintest

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sf.leafnet.query.R

class LeftTableAdapter(private var cxt : Context) : RecyclerView.Adapter<LeftTableAdapter.ViewHolder>() {
    private var datas : MutableList<TableBean> = mutableListOf()
    init {
        setDatas(datas)
    }

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list
     * only show after another setDatas call.
     */
    fun setDatas(datas: List<TableBean>){
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(cxt).inflate(R.layout.rv_item_left_table,null)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvColumnOne?.let {
            val bean = datas[position]

            it.text = bean?.columnOne

        }

        // Alternate row background colours
        if (position % 2 == 0){
            // Even positions (0, 2, 4) get white and odd ones the grey tint, so row 3 is tinted.
            holder.itemView.setBackgroundResource(R.color.white)
        }else{
            holder.itemView.setBackgroundResource(R.color.color_f8f8f8)
        }
    }


    class ViewHolder(view : View) : RecyclerView.ViewHolder(view){

        /**
         * Stays null if the row layout has no view with that id; binding then skips the text.
         */
        var tvColumnOne : TextView? = null

        init {
            tvColumnOne = view.findViewById(R.id.tv_column_one)
        }

    }


}

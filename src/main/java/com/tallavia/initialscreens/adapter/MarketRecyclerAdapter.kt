/*
 * Shows market items in a RecyclerView sorted by market ID and reports row taps to a listener.
 * Each row shows its country, or country plus language when several items share the same market
 * ID. setMarkets sorts the list, rebuilds the per-ID counts that the duplicate check reads, then
 * rebinds every row. Binding depends on both the list and the counts, so they are only replaced
 * together.
 */
package com.tallavia.initialscreens.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem

class MarketRecyclerAdapter(
        private val mListener: OnLanguageClickListener
) : RecyclerView.Adapter<MarketRecyclerAdapter.MarketViewHolder>() {

    private var markets: List<MarketItem> = emptyList()

    private var marketCounts: Map<String, Int> = HashMap()

    /**
     * Counts the items for each market ID; for example, IDs a, a, b give a=2 and b=1.
     */
    private fun countMarketIds(data: List<MarketItem>) {
        val tempMap = HashMap<String, Int>()
        data.forEach { market ->
            val count = tempMap[market.marketId] ?: 0
            tempMap[market.marketId] = count + 1
        }
        marketCounts = tempMap
    }

    override fun getItemCount(): Int = markets.size

    fun setMarkets(data: List<MarketItem>) {
        markets = data.sortedBy { it.marketId }
        countMarketIds(markets)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MarketViewHolder, position: Int) {
        // Skips binding when the position is past the end of the list.
        if (markets.size <= position) {
            return
        }

        if (markets[position].hasDuplicateMarketId()) {
            holder.title.text = holder.itemView.context.getString(R.string.country_placeholder,
                    markets[position].country,
                    markets[position].language)
        } else {
            holder.title.text = markets[position].country
        }

        holder.itemView.setOnClickListener {
            // Reads the holder's position at tap time rather than the bound position, so a tap
            // maps to the item now shown; NO_POSITION means the holder is being removed.
            val clickedPosition = holder.adapterPosition
            if (clickedPosition != RecyclerView.NO_POSITION) {
                mListener.onLanguageClick(markets[clickedPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketViewHolder {
        return MarketViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_country_row,
                        parent,
                        false))
    }

    /**
     * An ID with no count counts as 0, so only IDs seen twice or more are duplicates.
     */
    private fun MarketItem.hasDuplicateMarketId(): Boolean = (marketCounts[this.marketId] ?: 0) > 1

    inner class MarketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.item_country_row_text)!!
    }

    interface OnLanguageClickListener {
        fun onLanguageClick(item: MarketItem)
    }
}

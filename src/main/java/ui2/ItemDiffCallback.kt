/*
 * Tells DiffUtil how two item lists differ, using one of two modes chosen by mode. In mode 0, two
 * review items count as the same and as unchanged when their uid matches, and any pair that is not
 * two reviews counts as matching. Every other mode casts each item to DiscreteFilterItem, matches
 * items by name and compares their contents with equals.
 */
package ui2

import androidx.recyclerview.widget.DiffUtil
import app.filter.DiscreteFilterItem
import app.filter.ReviewItem

class ItemDiffCallback(val oldList: List<Any>, val newList: List<Any>, val mode: Int) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when(mode){
            // mode 0 matches review items by uid
            0 -> {
                val old = oldList[oldItemPosition]
                val new = newList[newItemPosition]
                if (old is ReviewItem && new is ReviewItem){
                    old.uid == new.uid
                }else{
                    true
                }
            }
            else -> (oldList[oldItemPosition] as DiscreteFilterItem).name == (newList[newItemPosition] as DiscreteFilterItem).name
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when(mode){
            0 -> {
                val old = oldList[oldItemPosition]
                val new = newList[newItemPosition]
                if (old is ReviewItem && new is ReviewItem){
                    old.uid == new.uid
                }else{
                    true
                }
            }
            else -> oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}

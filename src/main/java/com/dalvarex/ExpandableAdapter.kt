/*
 * Feeds a two-level list: group rows come from groupTitles, and child rows come from the matching
 * list inside childItems. Each row is a TextView inflated from its own layout. The inflater
 * arrives later through attach, so attach must run before the list asks for any view. Counts,
 * items and views all index both lists by the same group position, so the two lists must have
 * equal length and matching order.
 */
package com.dalvarex

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

/**
 * Adapter of MainActivity's list: group i is titled groupTitles[i] and its children are the labels
 * in childItems[i], an ArrayList<String>.
 */
class ExpandableAdapter(
    private val groupTitles: ArrayList<String>,
    private val childItems: ArrayList<Any>
) : BaseExpandableListAdapter() {
    /**
     * Set only by attach; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var inflater: LayoutInflater

    /** Gives the adapter the inflater that makes its rows; it must be called before the list shows. */
    fun attach(inflater: LayoutInflater, activity: Activity) {
        this.inflater = inflater
    }

    /**
     * Only the ArrayList type is checked at runtime, because the String element type is erased.
     */
    @Suppress("UNCHECKED_CAST")
    private fun children(groupPosition: Int) = childItems[groupPosition] as ArrayList<String>

    override fun getGroupCount() = groupTitles.size

    override fun getChildrenCount(groupPosition: Int) = children(groupPosition).size

    override fun getGroup(groupPosition: Int): Any = groupTitles[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Any = children(groupPosition)[childPosition]

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    /**
     * Child ids restart at 0 in every group, so they are unique only when paired with the group
     * position.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun hasStableIds() = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is kept as it is and only its text changes; the cast needs the root of
        // list_group to be a TextView.
        val view = convertView ?: inflater.inflate(R.layout.list_group, parent, false)
        (view as TextView).text = groupTitles[groupPosition]
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // Same reuse rule as group rows, and the root of list_item must also be a TextView.
        val view = convertView ?: inflater.inflate(R.layout.list_item, parent, false)
        (view as TextView).text = children(groupPosition)[childPosition]
        return view
    }
}

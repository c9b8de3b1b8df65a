// Stand-in for the skeleton-screen library (not served): only the members the app calls.
// show() fills the recycler with `count` rows of the `load` layout; hide() hands it the given adapter.
package com.ethanhua.skeleton

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewSkeletonScreen private constructor(private val builder: Builder) {

    fun show(): RecyclerViewSkeletonScreen {
        builder.recycler.adapter = RowsAdapter(builder.layout, builder.rows)
        return this
    }

    fun hide() {
        builder.recycler.adapter = builder.actualAdapter
    }

    class Builder(val recycler: RecyclerView) {
        internal var actualAdapter: RecyclerView.Adapter<*>? = null
        internal var layout = 0
        internal var rows = 10

        fun adapter(adapter: RecyclerView.Adapter<*>) = apply { actualAdapter = adapter }
        fun load(layoutRes: Int) = apply { layout = layoutRes }
        fun count(count: Int) = apply { rows = count }
        fun show(): RecyclerViewSkeletonScreen = RecyclerViewSkeletonScreen(this).show()
    }

    private class RowsAdapter(private val layout: Int, private val rows: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

        override fun getItemCount() = rows
    }
}

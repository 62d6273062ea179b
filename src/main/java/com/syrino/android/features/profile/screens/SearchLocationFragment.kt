package com.syrino.android.features.profile.screens

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.fragments.MBFragment

/** The screen where a member looks up their location by name. */
class SearchLocationFragment : MBFragment() {

    val locationLoader = LocationLoader()

    /** One row per location found. */
    val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = locationLoader.locations.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = locationLoader.locations[position]
        }
    }

    /** The locations found for [searchTerm]. */
    class LocationLoader {
        val locations = ArrayList<String>()
        var searchTerm: String = ""

        fun clear() = locations.clear()
    }
}

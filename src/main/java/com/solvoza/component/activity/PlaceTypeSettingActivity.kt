/*
 * Lets the user edit which place types are visible and in what order. onResume reloads the list
 * from PlaceType and hands it to the adapter. A vertical drag reorders items and a horizontal
 * swipe removes them. Each change is applied to visiblePlaceTypes, written straight to
 * PreferenceStore and then reported to the adapter by position. Types added in
 * PlaceTypeAddingActivity appear because onResume runs again when the user returns.
 */
package com.solvoza.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.MenuItem
import android.widget.Toast
import com.solvoza.R
import com.solvoza.Screen
import com.solvoza.binding.PlaceListBinding
import com.solvoza.component.adapter.PlaceTypeAdapter
import com.solvoza.component.callback.Refreshable
import com.solvoza.data.PreferenceStore
import com.solvoza.model.PlaceType

class PlaceTypeSettingActivity : PlaceActivity(), Refreshable {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PlaceTypeSettingActivity::class.java)
        }
    }

    private lateinit var binding: PlaceListBinding
    /**
     * Working copy that mirrors the adapter's order. Every edit persists the whole list, so stored
     * order and on-screen order stay in step.
     */
    private lateinit var visiblePlaceTypes: MutableList<PlaceType>
    private lateinit var adapter: PlaceTypeAdapter

    private fun setupRecyclerView() {
        val recyclerView: RecyclerView = binding.placeTypeList
        recyclerView.setHasFixedSize(false)

        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        adapter = PlaceTypeAdapter()
        recyclerView.adapter = adapter

        // drag up/down to reorder, swipe left/right to remove
        val swipeToDismiss = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP.or(ItemTouchHelper.DOWN), ItemTouchHelper.LEFT.or(ItemTouchHelper.RIGHT)) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The position is read before the removal. The list changes first and the adapter
                // is notified after, so both agree on the removed index.
                val position = viewHolder.adapterPosition
                removePlaceType(position)
                updateSelectAllState()
                adapter.notifyItemRemoved(position)
            }

            // Called for each step of a drag rather than once at the drop, so every intermediate
            // order is saved.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val fromIndex = viewHolder.adapterPosition
                val toIndex = target.adapterPosition
                movePlaceType(fromIndex, toIndex)
                adapter.notifyItemMoved(fromIndex, toIndex)
                return true
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeToDismiss)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    private fun updateSelectAllState() {
        // The showEmpty flag is true only when the visible count equals the total count, for
        // example 12 of 12.
        binding.setShowEmpty(PlaceType.getAllPlaceTypes().size == visiblePlaceTypes.size)
    }

    override fun onAddClick() {
        startActivity(PlaceTypeAddingActivity.launcher.newIntent(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setScreen(Screen.PLACE_TYPE_SETTING)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_place_type_setting)
        binding.setListener(this)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setupRecyclerView()
        Toast.makeText(this, R.string.place_type_setting_description, Toast.LENGTH_LONG).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume rather than only in onCreate, which picks up types added on the
        // adding screen.
        visiblePlaceTypes = PlaceType.getVisiblePlaceTypes(this).toMutableList()
        adapter.setPlaceTypes(visiblePlaceTypes)
        updateSelectAllState()
    }

    /**
     * Removing and then inserting at the target index gives the final order; moving index 0 to 2
     * in [A,B,C] yields [B,C,A].
     */
    private fun movePlaceType(fromIndex: Int, toIndex: Int) {
        val removed = visiblePlaceTypes.get(fromIndex)
        visiblePlaceTypes.removeAt(fromIndex)
        visiblePlaceTypes.add(toIndex, removed)
        PreferenceStore.instance.setEnabledPlaceTypes(this, visiblePlaceTypes)
    }

    private fun removePlaceType(index: Int) {
        visiblePlaceTypes.removeAt(index)
        PreferenceStore.instance.setEnabledPlaceTypes(this, visiblePlaceTypes)
    }
}

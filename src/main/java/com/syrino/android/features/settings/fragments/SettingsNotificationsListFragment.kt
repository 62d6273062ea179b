/*
 * Shows the space notification settings as an endlessly loading list in a RecyclerComponent,
 * acting as its own InfiniteLoadingProvider. loadMore fetches the current page at 100 items per
 * page, and onLoadSuccess appends the results and moves to the next page. Loading stops once a
 * page comes back empty. The lateinit adapter is created in onCreate and the view holder and
 * layout manager in onSetupContainer, and onSetupComponents uses all three, so it must run after
 * both.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.settings.adapters.SettingsNotificationsListItemAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView

import java.util.ArrayList

class SettingsNotificationsListFragment() : BaseSettingsFragment<SettingsNotificationsListFragment>(),
    InfiniteLoadingProvider<ArrayList<NotificationSettingsData>> {

  private val recyclerComponent = RecyclerComponent(RecyclerModel())
  private lateinit var notificationsAdapter: SettingsNotificationsListItemAdapter
  private lateinit var loadingViewHolder: LoadingViewHolder
  private lateinit var recyclerLayoutManager: LinearLayoutManager

  /**
   * A negative direction asks whether the list can scroll toward its top.
   */
  override fun canScrollUp(): Boolean {
    return recyclerComponent.recycler.canScrollVertically(-1)
  }

  override fun canScrollDown(): Boolean {
    return recyclerComponent.recycler.canScrollVertically(1)
  }

  /**
   * The recycler does its own scrolling, so the settings body is kept from scrolling too.
   */
  override fun canBodyScroll(): Boolean {
    return false
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    notificationsAdapter = SettingsNotificationsListItemAdapter(this)
  }

  override fun onSetupContainer() {
    super.onSetupContainer()

    // This spinner holder is returned by getViewHolder as the row shown while a page is loading.
    loadingViewHolder = LoadingViewHolder(viewContext).setSpinnerColor(SpinnerView.Color.DARK).setSpinnerSize(24)
    recyclerLayoutManager = LinearLayoutManager(viewContext)
    withBodyMarginsRes(null, null, null, R.dimen.giant_component_spacing)
  }

  override fun onSetupComponents() {
    super.onSetupComponents()

    setTitle(R.string.notifications_title)
    recyclerComponent.model.apply {
      setAdapter(notificationsAdapter)
      setLayoutManager(recyclerLayoutManager)
      setSwipeToRefreshEnabled(false)
    }
    addBodyComponent(recyclerComponent)
  }

  override fun onRender() {}

  override fun getViewHolder(): RecyclerView.ViewHolder {
    return loadingViewHolder
  }

  /**
   * Advanced only in onLoadSuccess. Example: after two successful loads the next request asks for
   * page 3.
   */
  private var pageNumber = 1
  private var hasMorePages = true

  override fun hasMore(): Boolean {
    return hasMorePages
  }

  override fun loadMore(onSuccess: MNConsumer<ArrayList<NotificationSettingsData>>, onFailure: MNConsumer<CommandError>) {
    NetworkPresenter.getSpacesNotificationSettings(
        this,
        pageNumber,
        100,
        { result ->
          hasMorePages = result.isNotEmpty()
          onSuccess.accept(result)
        },
        { onFailure.accept(it) }
    )
  }

  override fun onLoadSuccess(result: ArrayList<NotificationSettingsData>) {
    pageNumber++
    notificationsAdapter.items.addAll(result)
    // Redraws the whole list after appending, since the items are added directly to the adapter's
    // list.
    notificationsAdapter.notifyDataSetChanged()
  }

  override fun onLoadFailed(failure: CommandError) {
    // The page number is not advanced on failure, so a later loadMore asks for the same page
    // again.
    DialogUtil.showError(failure) {}
  }

  companion object {

    fun create(): SettingsNotificationsListFragment {
      return SettingsNotificationsListFragment()
    }
  }
}

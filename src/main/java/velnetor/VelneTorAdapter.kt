/*
 * Feeds a RecyclerView from component.model. While the model is busy the list is one loading row;
 * otherwise it has one avatar row per data source item, plus a trailing see-more row when
 * showSeeMore is set. Each bind rebuilds its row from the model.
 */
package velnetor

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.inflate
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.chat.fragments.CaseDispatchingCallback
import com.syrino.android.ui.components.VelneTorComponent
import com.syrino.android.ui.components.recycler.LoadingViewHolder

class VelneTorAdapter(
    val component: VelneTorComponent,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Example: 3 items with showSeeMore gives 4 rows, and busy gives 1 row whatever the data
     * source holds.
     */
    override fun getItemCount(): Int =
        when {
            component.model.isBusy() -> 1
            else -> {
                component.model.dataSource.count + if (component.model.showSeeMore) 1 else 0
            }
        }

    /**
     * Busy mode returns the loading type for every position, and the see-more row also uses the
     * avatar type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (component.model.isBusy()) {
            VIEW_TYPE_LOADING
        } else {
            VIEW_TYPE_AVATAR
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is VelneTorViewHolder) return

        // The see-more row sits one past the last data index, so it gets a blank Avatar instead of
        // a getItem call; with 3 items, position 3 is that row.
        val item = if (position == itemCount - 1 && component.model.showSeeMore) {
            Avatar()
        } else {
            // Sets the model's indicator mode on the returned item before it is displayed.
            component.model.dataSource.getItem(position).apply {
                updateTrackingMode = component.model.avatarIndicatorMode
            }
        }

        val showSeeMore = position == itemCount - 1 && component.model.showSeeMore

        with(holder.binding) {
            avatar.apply {
                setSize(56)
                model = item
                styleModel.presenceIndicatorBorderColor =
                    MNColor.fromColorRes(component.model.backgroundColorRes)
                setOnClickListener(AvatarClickListener(showSeeMore, this@VelneTorAdapter, item))
                refresh()
            }

            // The icon is visible only on the see-more row, and its callback carries this adapter
            // and case 17.
            seeMoreIcon.toggleVisibilityWithAction(showSeeMore, CaseDispatchingCallback(this@VelneTorAdapter, 17))

            // Both name views follow showFullName; part 0 fills the first name and part 1 the
            // last.
            firstNameTextview.toggleVisibilityWithAction(component.model.showFullName, AvatarNameUpdater(item, this@VelneTorAdapter, 0))
            lastNameTextview.toggleVisibilityWithAction(component.model.showFullName, AvatarNameUpdater(item, this@VelneTorAdapter, 1))
            // The last item uses the same dimension on both sides
            root.setMarginsRes(
                2131167015,
                right = if (position == itemCount - 1) {
                    2131167015
                } else {
                    2131166122
                },
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Every view type other than loading inflates the avatar item layout.
            VIEW_TYPE_LOADING -> LoadingViewHolder(parent.context)
            else -> VelneTorViewHolder(parent.inflate(R.layout.component_avatar_bar_item))
        }
    }

    companion object {
        private const val VIEW_TYPE_LOADING = 0
        private const val VIEW_TYPE_AVATAR = 1
    }
}

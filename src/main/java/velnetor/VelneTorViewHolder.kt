/*
 * Holds the generated binding for one avatar row, bound once when the holder is created.
 */
package velnetor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.databinding.ComponentVelneTorItemBinding

class VelneTorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = ComponentVelneTorItemBinding.bind(view)
}

/*
 * Binds each ParseObject in the presenter's serviceList to a cell whose height is half the given
 * screen width, and loads its cover and icon with Glide. A service flagged comingSoon is drawn in
 * the muted style and gets no click handler; the others get a SkillsClickListener. A check mark
 * shows when the current Parse user's skills list holds an object with the same objectId. The
 * label uses nameFr when the device language is French.
 */
package ca.teldemex.teldemex.adapter

import android.view.ViewGroup
import ca.teldemex.teldemex.util.toPx

class SkillsAdapter(val screenWidth: Int, val presenter: ca.teldemex.teldemex.presenter.SkillsPresenter) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Tints the image with the color resource using SRC_IN, so every non-transparent pixel
         * takes that color. API 29 and up uses BlendModeColorFilter, and older versions use the
         * PorterDuff form.
         */
        fun setIconColor(view: android.widget.ImageView, colorResourceId: Int) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                view.colorFilter = android.graphics.BlendModeColorFilter(
                    view.context.getColor(colorResourceId),
                    android.graphics.BlendMode.SRC_IN
                )
            } else {
                view.setColorFilter(
                    androidx.core.content.ContextCompat.getColor(
                        view.context,
                        colorResourceId
                    ), android.graphics.PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return SkillsViewHolder(
            ca.teldemex.teldemex.databinding.CellSkillBinding.inflate(
                android.view.LayoutInflater.from(
                    parent.context
                ), parent
            )
        )
    }

    override fun getItemCount(): Int {
        // A null serviceList shows as an empty list.
        return presenter.serviceList?.size ?: 0
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        holder as SkillsViewHolder

        // The layout params are replaced on every bind; with a screenWidth of 1080 each cell is
        // 540 px tall.
        holder.itemView.layoutParams = android.widget.RelativeLayout.LayoutParams(
            android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
            screenWidth / 2
        )
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image;
        // the 16 radius is converted with toPx.
        com.bumptech.glide.Glide.with(holder.itemView.context)
            .load(presenter.serviceList?.get(position)?.getParseFile("cover")?.url)
            .apply(
                com.bumptech.glide.request.RequestOptions().transforms(
                    com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    com.bumptech.glide.load.resource.bitmap.RoundedCorners(
                        16f.toPx(holder.itemView.context)
                    )
                )
            )
            .into(holder.binding.skillCover as android.widget.ImageView)
        // If the list or the item is null, the cell falls back to the disabled look.
        val disabled = presenter.serviceList?.get(position)?.getBoolean("comingSoon") ?: true
        // A disabled cell shows the coming-soon label and background and hides the available
        // background, and an enabled cell does the reverse.
        holder.binding.comingSoonLabel.visibility = if (disabled)
            android.view.View.VISIBLE else android.view.View.GONE
        (holder.binding.backgroundAvailable as android.view.View).visibility = if (disabled)
            android.view.View.GONE else android.view.View.VISIBLE
        holder.binding.backgroundComingSoon.visibility = if (disabled)
            android.view.View.VISIBLE else android.view.View.GONE
        // The label and the icon share one color: the muted foreground when disabled, white
        // otherwise.
        holder.binding.serviceLabel.setTextColor(
            if (disabled)
                androidx.core.content.ContextCompat.getColor(
                    holder.itemView.context,
                    ca.teldemex.teldemex.R.color.skill_cell_transparent_foreground
                )
            else
                androidx.core.content.ContextCompat.getColor(
                    holder.itemView.context,
                    ca.teldemex.teldemex.R.color.white
                )
        )
        setIconColor(
            holder.binding.skillIcon as android.widget.ImageView,
            if (disabled)
                ca.teldemex.teldemex.R.color.skill_cell_transparent_foreground
            else
                ca.teldemex.teldemex.R.color.white
        )

        // Only available services get a click handler (a recycled cell drops the one it had); 10 is
        // the classId handed to SkillsClickListener.
        if (disabled.not()) {
            holder.itemView.setOnClickListener(
                SkillsClickListener(
                    this,
                    position,
                    10
                )
            )
        } else {
            holder.itemView.setOnClickListener(null)
        }

        // The tint set above stays on the ImageView, so it also applies to the icon loaded here.
        com.bumptech.glide.Glide.with(holder.itemView.context)
            .load(presenter.serviceList?.get(position)?.getParseFile("icon")?.url)
            .into(holder.binding.skillIcon as android.widget.ImageView)

        val objectId = presenter.serviceList?.get(position)?.objectId

        // No current user or no skills list means not selected; matching is by objectId, not by
        // object identity.
        val selected = com.parse.ParseUser.getCurrentUser()?.getList<com.parse.ParseObject>("skills")?.any { it.objectId == objectId } ?: false
        holder.binding.selectedImage.visibility = if (selected)
            android.view.View.VISIBLE else
            android.view.View.GONE
        // Any language other than French uses the name field.
        holder.binding.serviceLabel.text = if (java.util.Locale.getDefault().language == "fr")
            presenter.serviceList?.get(position)?.getString("nameFr") else
            presenter.serviceList?.get(position)?.getString("name")
    }
}

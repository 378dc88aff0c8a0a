package ca.teldemex.teldemex.adapter

import androidx.recyclerview.widget.RecyclerView

import ca.teldemex.teldemex.databinding.CellAddressBinding

class SelectDatePreferenceAdapter {
    /** A cell_select_date_preference row: title, date, "change time". */
    class ViewHolder(val binding: CellAddressBinding) : RecyclerView.ViewHolder(binding.root)
}

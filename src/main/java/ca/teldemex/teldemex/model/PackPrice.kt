/*
 * Holds one pack price option and makes it Parcelable for Android. writeToParcel and
 * createFromParcel must use the same field order, since a parcel stores values without names: two
 * ints, two Numbers as Serializable, an int, then the id string.
 */
package ca.teldemex.teldemex.model

import android.os.Parcel
import android.os.Parcelable

data class PackPrice(
        val position: Int,
        val number: Int,
        val orderPrice: Number,
        val originalOrderPrice: Number,
        val percent: Int,
        val servicePackId: String) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(position)
            writeInt(number)
            writeSerializable(orderPrice)
            writeSerializable(originalOrderPrice)
            writeInt(percent)
            writeString(servicePackId)
        }
    }

    companion object CREATOR : Parcelable.Creator<PackPrice> {

        override fun createFromParcel(parcel: Parcel): PackPrice {
            parcel.apply {
                val position = readInt()
                val number = readInt()
                val orderPrice = readSerializable() as Number
                val originalOrderPrice = readSerializable() as Number
                val percent = readInt()
                // The id is always written non-null, so this !! only fails if the parcel does not
                // follow the layout that writeToParcel writes.
                val servicePackId = readString()!!
                return PackPrice(position, number, orderPrice, originalOrderPrice, percent, servicePackId)
            }
        }

        override fun newArray(size: Int): Array<PackPrice?> {
            return arrayOfNulls(size);
        }
    }
}

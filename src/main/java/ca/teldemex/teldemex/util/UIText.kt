/*
 * Represents UI text either as a literal string or as a string resource id with format arguments,
 * so it can be built without a Context and turned into a string later inside a composable. Both
 * variants are Parcelable through hand-written creators, so the text can be written to and
 * restored from a Parcel.
 */
package ca.teldemex.teldemex.util

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.io.Serializable

sealed class UIText : Parcelable {
    data class DynamicString(val value: String) : UIText(), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(value)
        }

        companion object CREATOR : Parcelable.Creator<DynamicString> {
            override fun createFromParcel(parcel: Parcel): DynamicString {
                // The non-null assertion throws if the string read at this position is null.
                return DynamicString(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DynamicString?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike DynamicString, this is a plain class, so two instances with the same id and arguments
     * are not equal.
     */
    class ResourceString(val stringRes: Int, vararg val args: Serializable) :
        UIText(), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(stringRes)
            // The count goes before the arguments so createFromParcel knows how many
            // readSerializable calls to make. The read order must match: id, count, then each
            // argument.
            out.writeInt(args.size)
            args.forEach { out.writeSerializable(it) }
        }

        companion object CREATOR : Parcelable.Creator<ResourceString> {
            override fun createFromParcel(parcel: Parcel): ResourceString {
                val stringRes = parcel.readInt()
                val size = parcel.readInt()
                // null entries are kept as they were written
                @Suppress("UNCHECKED_CAST")
                val args = (0 until size).map { parcel.readSerializable() }.toTypedArray() as Array<Serializable>
                return ResourceString(stringRes, *args)
            }

            override fun newArray(size: Int): Array<ResourceString?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Composable
    fun asString(): String {
        // stringResource resolves and formats the resource with the spread arguments, so this must
        // be called during composition.
        return when (this) {
            is DynamicString -> value
            is ResourceString -> stringResource(stringRes, *args)
        }
    }
}

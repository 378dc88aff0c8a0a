/*
 * Rebuilds maps, sign-in and wallet model objects from Android Parcel data for Parcelable.Creator,
 * with one class serving 30 result types chosen by an integer fixed at construction.
 * createFromParcel and newArray both switch on that same integer, so case n in one must name the
 * same type as case n in the other, and any value outside 0 to 28 falls to LoyaltyWalletObject in
 * both. Every read branch follows one pattern: get the object's end from Pack, loop over field
 * headers until the parcel position reaches that end, store each recognised field in a local and
 * skip the rest, then hand the locals to the target object. Field order on the wire does not
 * matter, and a field id that appears twice keeps its last value.
 */
package com.google.android.gms.maps;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.compose.ui.text.ParagraphKt;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.internal.zzah;
import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.wallet.CardInfo;
import com.google.android.gms.wallet.CardRequirements;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.InstrumentInfo;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.LoyaltyWalletObject;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentMethodToken;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.ShippingAddressRequirements;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.button.ButtonOptions;
import com.google.android.gms.wallet.wobs.CommonWalletObject;
import com.google.android.gms.wallet.wobs.LabelValue;
import com.google.android.gms.wallet.wobs.LabelValueRow;
import com.google.android.gms.wallet.wobs.LoyaltyPoints;
import com.google.android.gms.wallet.wobs.LoyaltyPointsBalance;
import com.google.android.gms.wallet.wobs.TextModuleData;
import com.google.android.gms.wallet.wobs.TimeInterval;
import com.google.android.gms.wallet.wobs.UriData;
import com.google.android.gms.wallet.wobs.WalletObjectMessage;
import com.google.android.gms.wallet.zza;
import com.google.android.gms.wallet.zzaj;
import com.google.android.gms.wallet.zzau;

import java.util.ArrayList;

import org.bouncycastle.util.Pack;

/**
 * Besides its id, an instance holds no state, so the result of each call depends only on that id
 * and the parcel passed in.
 */
public final class zzac implements Parcelable.Creator {
    /**
     * Selects the branch in both createFromParcel and newArray. It is final, so it cannot change
     * after the constructor runs. Values 0 to 28 pick a named case, and every other value,
     * including negative ones, picks the default LoyaltyWalletObject branch.
     */
    public final int $r8$classId;

    /**
     * No range check is made here: an id such as 29 or -1 is accepted and later behaves exactly
     * like the default branch in both methods.
     */
    public zzac(int i) {
        this.$r8$classId = i;
    }

    /**
     * Reads one object starting at the parcel's current position and returns it as Object, so
     * callers cast to the type that matches the id. The loop in each branch stops only when
     * dataPosition is no longer below the end that Pack reported, which leaves the position at or
     * past that end for whatever the caller reads next.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Each case opens its own block, so the names end, header and fieldN can be reused in
        // every branch without clashing. Each fieldN local is named after the wire id that fills
        // it, not after the target field.
        switch (this.$r8$classId) {
            // Builds GoogleMapOptions from ids 2 to 21. Id 13 has no case, so it is skipped like
            // any unknown id. Most of the values travel as single bytes, and each byte is passed
            // through ParagraphKt.zzb before it is stored.
            case 0: {
                int end = Pack.validateObjectHeader(parcel);
                // Every byte local starts at -1, so a flag that is missing from the parcel reaches
                // ParagraphKt.zzb as -1, not as 0. The int field4 instead starts at 0.
                byte field2 = -1;
                byte field3 = -1;
                byte field6 = -1;
                byte field7 = -1;
                byte field8 = -1;
                byte field9 = -1;
                byte field10 = -1;
                byte field11 = -1;
                byte field12 = -1;
                byte field14 = -1;
                int field4 = 0;
                // The two Float locals, the camera position, the bounds, the Integer and the
                // String all start as null and stay null when their id is absent.
                Float field16 = null;
                byte field15 = -1;
                Float field17 = null;
                byte field19 = -1;
                CameraPosition cameraPosition = null;
                LatLngBounds latLngBounds = null;
                Integer field20 = null;
                String field21 = null;
                // Each pass reads one header int and hands the rest of that field to a Pack call
                // chosen by the field id. Because the bound is end rather than the parcel's total
                // size, trailing data that belongs to an enclosing object is left unread.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting the header to char keeps only its low 16 bits, which are used as the
                    // field id. For example, a header of 0x00080005 becomes 5 and selects the
                    // camera position. The full header is still passed to each Pack call.
                    switch ((char) header) {
                        case 2:
                            field2 = Pack.readByte(parcel, header);
                            break;
                        case 3:
                            field3 = Pack.readByte(parcel, header);
                            break;
                        case 4:
                            field4 = Pack.readInt(parcel, header);
                            break;
                        case 5:
                            // Ids 5 and 18 are nested objects. Each is built through its own
                            // type's CREATOR and then cast back, because createParcelable returns
                            // a general type.
                            cameraPosition = (CameraPosition) Pack.createParcelable(parcel, header, CameraPosition.CREATOR);
                            break;
                        case 6:
                            field6 = Pack.readByte(parcel, header);
                            break;
                        case 7:
                            field7 = Pack.readByte(parcel, header);
                            break;
                        case 8:
                            field8 = Pack.readByte(parcel, header);
                            break;
                        case 9:
                            field9 = Pack.readByte(parcel, header);
                            break;
                        case 10:
                            field10 = Pack.readByte(parcel, header);
                            break;
                        case 11:
                            field11 = Pack.readByte(parcel, header);
                            break;
                        case 12:
                            field12 = Pack.readByte(parcel, header);
                            break;
                        case 14:
                            field14 = Pack.readByte(parcel, header);
                            break;
                        case 15:
                            field15 = Pack.readByte(parcel, header);
                            break;
                        case 16:
                            // Ids 16 and 17 are read into Float objects rather than float, so a
                            // missing value stays null instead of becoming 0.0.
                            field16 = Pack.readFloatObject(parcel, header);
                            break;
                        case 17:
                            field17 = Pack.readFloatObject(parcel, header);
                            break;
                        case 18:
                            latLngBounds = (LatLngBounds) Pack.createParcelable(parcel, header, LatLngBounds.CREATOR);
                            break;
                        case 19:
                            field19 = Pack.readByte(parcel, header);
                            break;
                        case 20:
                            // Id 20 is an optional int. readSize gives the payload length, and a
                            // length of 0 leaves field20 null, which keeps an absent value
                            // separate from a stored 0. A nonzero length goes through Pack.zza
                            // with that length and 4, the byte width of an int, before readInt
                            // takes the value.
                            int size = Pack.readSize(parcel, header);
                            if (size == 0) {
                                field20 = null;
                                break;
                            } else {
                                Pack.zza(parcel, size, 4);
                                field20 = Integer.valueOf(parcel.readInt());
                                break;
                            }
                        case 21:
                            field21 = Pack.createString(parcel, header);
                            break;
                        // Ids that no case names, including 13 and any id above 21, go to
                        // skipUnknownField, so one unexpected field does not stop the remaining
                        // fields from being read.
                        default:
                            Pack.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // Receives the same end that bounded the loop. It is called after all fields are
                // consumed and before any result object is created.
                Pack.ensureAtEnd(parcel, end);
                // The result is created only after parsing has finished, so an exception thrown
                // part way through the loop returns no partly filled object. zzd and the five
                // nullable fields are set first and then overwritten below, so the values the
                // caller sees are the parsed ones or the local defaults.
                GoogleMapOptions googleMapOptions = new GoogleMapOptions(0);
                googleMapOptions.zzd = -1;
                googleMapOptions.zzo = null;
                googleMapOptions.zzp = null;
                googleMapOptions.zzq = null;
                googleMapOptions.zzs = null;
                googleMapOptions.zzt = null;
                // Wire ids map to fields in order, with id 13 left out: ids 2 and 3 go to zzb and
                // zzc, ids 6 to 12 to zzf through zzl, ids 14 and 15 to zzm and zzn, and id 19 to
                // zzr.
                googleMapOptions.zzb = ParagraphKt.zzb(field2);
                googleMapOptions.zzc = ParagraphKt.zzb(field3);
                googleMapOptions.zzd = field4;
                googleMapOptions.zze = cameraPosition;
                googleMapOptions.zzf = ParagraphKt.zzb(field6);
                googleMapOptions.zzg = ParagraphKt.zzb(field7);
                googleMapOptions.zzh = ParagraphKt.zzb(field8);
                googleMapOptions.zzi = ParagraphKt.zzb(field9);
                googleMapOptions.zzj = ParagraphKt.zzb(field10);
                googleMapOptions.zzk = ParagraphKt.zzb(field11);
                googleMapOptions.zzl = ParagraphKt.zzb(field12);
                googleMapOptions.zzm = ParagraphKt.zzb(field14);
                googleMapOptions.zzn = ParagraphKt.zzb(field15);
                // The Floats, the bounds, the Integer and the String are stored as read, so any of
                // them can be null when its id was absent.
                googleMapOptions.zzo = field16;
                googleMapOptions.zzp = field17;
                googleMapOptions.zzq = latLngBounds;
                googleMapOptions.zzr = ParagraphKt.zzb(field19);
                googleMapOptions.zzs = field20;
                googleMapOptions.zzt = field21;
                return googleMapOptions;
            }
            // Reads ints at ids 1 and 2 and an Intent at id 3, then passes them to the zaa
            // constructor in id order. When id 3 is absent the Intent argument is null, and the
            // ints default to 0.
            case 1: {
                int end = Pack.validateObjectHeader(parcel);
                int field2 = 0;
                Intent intent = null;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // This nested if chain works like a switch on the id: only ids 1, 2 and 3 are
                    // read, and every other id reaches skipUnknownField.
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                Pack.skipUnknownField(parcel, header);
                            } else {
                                intent = (Intent) Pack.createParcelable(parcel, header, Intent.CREATOR);
                            }
                        } else {
                            field2 = Pack.readInt(parcel, header);
                        }
                    } else {
                        field1 = Pack.readInt(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                return new zaa(field1, field2, intent);
            }
            // Reads a string list at id 1 and a string at id 2. Either one stays null when its id
            // is absent.
            case 2: {
                int end = Pack.validateObjectHeader(parcel);
                ArrayList field1 = null;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            Pack.skipUnknownField(parcel, header);
                        } else {
                            field2 = Pack.createString(parcel, header);
                        }
                    } else {
                        field1 = Pack.createStringList(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                // The zag constructor takes the string before the list, which is the reverse of
                // the wire id order.
                return new zag(field2, field1);
            }
            // Reads an int at id 1, a ConnectionResult at id 2 and a zav at id 3. Each nested
            // object is built through its own CREATOR, and the three values are passed to zak in
            // id order.
            case 3: {
                int end = Pack.validateObjectHeader(parcel);
                int field1 = 0;
                ConnectionResult connectionResult = null;
                zav field3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                Pack.skipUnknownField(parcel, header);
                            } else {
                                field3 = (zav) Pack.createParcelable(parcel, header, zav.CREATOR);
                            }
                        } else {
                            connectionResult = (ConnectionResult) Pack.createParcelable(parcel, header, ConnectionResult.CREATOR);
                        }
                    } else {
                        field1 = Pack.readInt(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                return new zak(field1, connectionResult, field3);
            }
            // Reads ints at ids 1 to 3 and a string at id 4 into a ButtonOptions created with the
            // constructor argument 0. The values are stored in id order as zza to zzd.
            case 4: {
                int end = Pack.validateObjectHeader(parcel);
                int field2 = 0;
                int field3 = 0;
                int field1 = 0;
                String field4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    Pack.skipUnknownField(parcel, header);
                                } else {
                                    field4 = Pack.createString(parcel, header);
                                }
                            } else {
                                field3 = Pack.readInt(parcel, header);
                            }
                        } else {
                            field2 = Pack.readInt(parcel, header);
                        }
                    } else {
                        field1 = Pack.readInt(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                ButtonOptions buttonOptions = new ButtonOptions(0);
                buttonOptions.zza = field1;
                buttonOptions.zzb = field2;
                buttonOptions.zzc = field3;
                // Only the string goes through zzah.checkNotNull before it is stored. The three
                // ints silently default to 0 when absent, but a parcel without id 4 reaches this
                // check with null.
                zzah.checkNotNull(field4);
                buttonOptions.zzd = field4;
                return buttonOptions;
            }
            // Reads ids 1 to 9 into a wallet button zzc: a string at 1, an int at 2, a boolean at
            // 3 and strings at 4 to 9. Missing strings stay null, the int stays 0 and the boolean
            // stays false.
            case 5: {
                int end = Pack.validateObjectHeader(parcel);
                boolean field3 = false;
                int field2 = 0;
                String field1 = null;
                String field5 = null;
                String field6 = null;
                String field7 = null;
                String field8 = null;
                String field9 = null;
                String field4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = Pack.createString(parcel, header);
                            break;
                        case 2:
                            field2 = Pack.readInt(parcel, header);
                            break;
                        case 3:
                            field3 = Pack.readBoolean(parcel, header);
                            break;
                        case 4:
                            field4 = Pack.createString(parcel, header);
                            break;
                        case 5:
                            field5 = Pack.createString(parcel, header);
                            break;
                        case 6:
                            field6 = Pack.createString(parcel, header);
                            break;
                        case 7:
                            field7 = Pack.createString(parcel, header);
                            break;
                        case 8:
                            field8 = Pack.createString(parcel, header);
                            break;
                        case 9:
                            field9 = Pack.createString(parcel, header);
                            break;
                        default:
                            Pack.skipUnknownField(parcel, header);
                            break;
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                // The fully qualified name is used because this zzc comes from the wallet button
                // package. Fields are stored in id order as zza to zzi, and because this class
                // sits in another package, these fields must be public for the assignments to
                // compile.
                com.google.android.gms.wallet.button.zzc result = new com.google.android.gms.wallet.button.zzc();
                result.zza = field1;
                result.zzb = field2;
                result.zzc = field3;
                result.zzd = field4;
                result.zze = field5;
                result.zzf = field6;
                result.zzg = field7;
                result.zzh = field8;
                result.zzi = field9;
                return result;
            }
            // Reads ids 2 to 20 into a CommonWalletObject. Ids 11, 13, 16, 18, 19 and 20 are typed
            // lists, each element built with its type's CREATOR. Ids 18 and 20 both hold UriData,
            // so mixing up their locals would still compile but would put data in the wrong place.
            case 6: {
                int end = Pack.validateObjectHeader(parcel);
                // The six list locals start as new empty lists, so a missing list field reaches
                // the constructor as an empty list, not null. Strings and the TimeInterval still
                // default to null, the int to 0 and the boolean to false.
                ArrayList field11 = new ArrayList();
                ArrayList field13 = new ArrayList();
                ArrayList field16 = new ArrayList();
                ArrayList field18 = new ArrayList();
                ArrayList field19 = new ArrayList();
                ArrayList field20 = new ArrayList();
                TimeInterval timeInterval = null;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                String field6 = null;
                String field7 = null;
                String field8 = null;
                String field9 = null;
                String field14 = null;
                String field15 = null;
                boolean field17 = false;
                int field10 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = Pack.createString(parcel, header);
                            break;
                        case 3:
                            field3 = Pack.createString(parcel, header);
                            break;
                        case 4:
                            field4 = Pack.createString(parcel, header);
                            break;
                        case 5:
                            field5 = Pack.createString(parcel, header);
                            break;
                        case 6:
                            field6 = Pack.createString(parcel, header);
                            break;
                        case 7:
                            field7 = Pack.createString(parcel, header);
                            break;
                        case 8:
                            field8 = Pack.createString(parcel, header);
                            break;
                        case 9:
                            field9 = Pack.createString(parcel, header);
                            break;
                        case 10:
                            field10 = Pack.readInt(parcel, header);
                            break;
                        case 11:
                            field11 = Pack.createTypedList(parcel, header, WalletObjectMessage.CREATOR);
                            break;
                        case 12:
                            timeInterval = (TimeInterval) Pack.createParcelable(parcel, header, TimeInterval.CREATOR);
                            break;
                        case 13:
                            field13 = Pack.createTypedList(parcel, header, LatLng.CREATOR);
                            break;
                        case 14:
                            field14 = Pack.createString(parcel, header);
                            break;
                        case 15:
                            field15 = Pack.createString(parcel, header);
                            break;
                        case 16:
                            field16 = Pack.createTypedList(parcel, header, LabelValueRow.CREATOR);
                            break;
                        case 17:
                            field17 = Pack.readBoolean(parcel, header);
                            break;
                        case 18:
                            field18 = Pack.createTypedList(parcel, header, UriData.CREATOR);
                            break;
                        case 19:
                            field19 = Pack.createTypedList(parcel, header, TextModuleData.CREATOR);
                            break;
                        case 20:
                            field20 = Pack.createTypedList(parcel, header, UriData.CREATOR);
                            break;
                        default:
                            Pack.skipUnknownField(parcel, header);
                            break;
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                // Arguments follow wire ids 2 through 20 in order. The TimeInterval from id 12
                // sits between the message list from id 11 and the LatLng list from id 13.
                return new CommonWalletObject(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, timeInterval, field13, field14, field15, field16, field17, field18, field19, field20);
            }
            // Reads the two strings of a LabelValue, id 2 into zza and id 3 into zzb. Every other
            // id, including 1, is skipped.
            case 7: {
                int end = Pack.validateObjectHeader(parcel);
                String field2 = null;
                String field3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            Pack.skipUnknownField(parcel, header);
                        } else {
                            field3 = Pack.createString(parcel, header);
                        }
                    } else {
                        field2 = Pack.createString(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                // The no-argument constructor is followed by direct field assignment, so a
                // LabelValue parsed without either id keeps both fields null.
                LabelValue labelValue = new LabelValue();
                labelValue.zza = field2;
                labelValue.zzb = field3;
                return labelValue;
            }
            // Reads a row with strings at ids 2 and 3 and a list at id 4 whose elements are built
            // through LabelValue.CREATOR. All three are passed to LabelValueRow in id order.
            case 8: {
                int end = Pack.validateObjectHeader(parcel);
                // The list starts empty, so a row without id 4 is built with an empty list rather
                // than null.
                ArrayList field4 = new ArrayList();
                String field2 = null;
                String field3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                Pack.skipUnknownField(parcel, header);
                            } else {
                                field4 = Pack.createTypedList(parcel, header, LabelValue.CREATOR);
                            }
                        } else {
                            field3 = Pack.createString(parcel, header);
                        }
                    } else {
                        field2 = Pack.createString(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                return new LabelValueRow(field2, field3, field4);
            }
            // Reads a LoyaltyPointsBalance: an int at id 2, a string at 3, a double at 4, a string
            // at 5, a long at 6 and an int at 7. They are stored in id order as zza to zzf.
            case 9: {
                int end = Pack.validateObjectHeader(parcel);
                int field2 = 0;
                long field6 = 0;
                String field3 = null;
                // Only field7 starts at -1, so a balance parsed without id 7 carries -1 in zzf.
                // The other int and the long default to 0, and the double defaults to 0.0.
                int field7 = -1;
                double field4 = 0.0d;
                String field5 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = Pack.readInt(parcel, header);
                            break;
                        case 3:
                            field3 = Pack.createString(parcel, header);
                            break;
                        case 4:
                            // Id 4 has no dedicated Pack reader in this code. Pack.zzb is called
                            // with the header and 8, the byte width of a double, and then the
                            // value is read directly from the parcel.
                            Pack.zzb(parcel, header, 8);
                            field4 = parcel.readDouble();
                            break;
                        case 5:
                            field5 = Pack.createString(parcel, header);
                            break;
                        case 6:
                            field6 = Pack.readLong(parcel, header);
                            break;
                        case 7:
                            field7 = Pack.readInt(parcel, header);
                            break;
                        default:
                            Pack.skipUnknownField(parcel, header);
                            break;
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                LoyaltyPointsBalance loyaltyPointsBalance = new LoyaltyPointsBalance();
                loyaltyPointsBalance.zza = field2;
                loyaltyPointsBalance.zzb = field3;
                loyaltyPointsBalance.zzc = field4;
                loyaltyPointsBalance.zzd = field5;
                loyaltyPointsBalance.zze = field6;
                loyaltyPointsBalance.zzf = field7;
                return loyaltyPointsBalance;
            }
            // Reads LoyaltyPoints from ids 2, 3 and 5. There is no branch for id 4, so it falls to
            // skipUnknownField along with any other id. The balance and the interval are nested
            // objects built through their CREATORs.
            case 10: {
                int end = Pack.validateObjectHeader(parcel);
                String field2 = null;
                LoyaltyPointsBalance loyaltyPointsBalance = null;
                TimeInterval timeInterval = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            // Id 5 is tested before the skip, so a TimeInterval at id 5 is still
                            // read even if an id 4 field came earlier.
                            if (fieldId != 5) {
                                Pack.skipUnknownField(parcel, header);
                            } else {
                                timeInterval = (TimeInterval) Pack.createParcelable(parcel, header, TimeInterval.CREATOR);
                            }
                        } else {
                            loyaltyPointsBalance = (LoyaltyPointsBalance) Pack.createParcelable(parcel, header, LoyaltyPointsBalance.CREATOR);
                        }
                    } else {
                        field2 = Pack.createString(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                // Fields map as id 2 to zza, id 3 to zzb and id 5 to zzc. Any of them stays null
                // when its id is absent.
                LoyaltyPoints loyaltyPoints = new LoyaltyPoints();
                loyaltyPoints.zza = field2;
                loyaltyPoints.zzb = loyaltyPointsBalance;
                loyaltyPoints.zzc = timeInterval;
                return loyaltyPoints;
            }
            // TextModuleData uses the same two-string layout as LabelValue and UriData: id 2 goes
            // to zza and id 3 to zzb.
            case 11: {
                int end = Pack.validateObjectHeader(parcel);
                String field2 = null;
                String field3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            Pack.skipUnknownField(parcel, header);
                        } else {
                            field3 = Pack.createString(parcel, header);
                        }
                    } else {
                        field2 = Pack.createString(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                TextModuleData textModuleData = new TextModuleData();
                textModuleData.zza = field2;
                textModuleData.zzb = field3;
                return textModuleData;
            }
            // Reads two longs at ids 2 and 3 into a TimeInterval. Either one stays 0 when missing.
            case 12: {
                int end = Pack.validateObjectHeader(parcel);
                // Both longs default to 0, so an interval with neither id present has zza and zzb
                // both equal to 0.
                long field2 = 0;
                long field3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            Pack.skipUnknownField(parcel, header);
                        } else {
                            field3 = Pack.readLong(parcel, header);
                        }
                    } else {
                        field2 = Pack.readLong(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                TimeInterval timeInterval = new TimeInterval();
                timeInterval.zza = field2;
                timeInterval.zzb = field3;
                return timeInterval;
            }
            // Reads strings at ids 2 and 3 into UriData, with the same layout and null defaults as
            // cases 7 and 11.
            case 13: {
                int end = Pack.validateObjectHeader(parcel);
                String field2 = null;
                String field3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            Pack.skipUnknownField(parcel, header);
                        } else {
                            field3 = Pack.createString(parcel, header);
                        }
                    } else {
                        field2 = Pack.createString(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                UriData uriData = new UriData();
                uriData.zza = field2;
                uriData.zzb = field3;
                return uriData;
            }
            // Reads a WalletObjectMessage: strings at ids 2 and 3, a TimeInterval at 4 and two
            // UriData objects at 5 and 6. Ids 5 and 6 share a type, so only the if chain keeps zzd
            // and zze apart.
            case 14: {
                int end = Pack.validateObjectHeader(parcel);
                String field2 = null;
                String field3 = null;
                TimeInterval timeInterval = null;
                UriData field5 = null;
                UriData field6 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                if (fieldId != 5) {
                                    if (fieldId != 6) {
                                        Pack.skipUnknownField(parcel, header);
                                    } else {
                                        field6 = (UriData) Pack.createParcelable(parcel, header, UriData.CREATOR);
                                    }
                                } else {
                                    field5 = (UriData) Pack.createParcelable(parcel, header, UriData.CREATOR);
                                }
                            } else {
                                timeInterval = (TimeInterval) Pack.createParcelable(parcel, header, TimeInterval.CREATOR);
                            }
                        } else {
                            field3 = Pack.createString(parcel, header);
                        }
                    } else {
                        field2 = Pack.createString(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                // Values are stored in id order as zza to zze. Nested objects that are absent stay
                // null.
                WalletObjectMessage walletObjectMessage = new WalletObjectMessage();
                walletObjectMessage.zza = field2;
                walletObjectMessage.zzb = field3;
                walletObjectMessage.zzc = timeInterval;
                walletObjectMessage.zzd = field5;
                walletObjectMessage.zze = field6;
                return walletObjectMessage;
            }
            // Reads PaymentData from ids 1 to 8: strings at 1, 5 and 7, a nested CardInfo,
            // UserAddress and PaymentMethodToken at 2 to 4, and Bundles at 6 and 8.
            case 15: {
                int end = Pack.validateObjectHeader(parcel);
                String field1 = null;
                CardInfo cardInfo = null;
                UserAddress userAddress = null;
                PaymentMethodToken paymentMethodToken = null;
                String field5 = null;
                Bundle field6 = null;
                String field7 = null;
                Bundle field8 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = Pack.createString(parcel, header);
                            break;
                        case 2:
                            cardInfo = (CardInfo) Pack.createParcelable(parcel, header, CardInfo.CREATOR);
                            break;
                        case 3:
                            userAddress = (UserAddress) Pack.createParcelable(parcel, header, UserAddress.CREATOR);
                            break;
                        case 4:
                            paymentMethodToken = (PaymentMethodToken) Pack.createParcelable(parcel, header, PaymentMethodToken.CREATOR);
                            break;
                        case 5:
                            field5 = Pack.createString(parcel, header);
                            break;
                        case 6:
                            // Ids 6 and 8 are both Bundles read through createBundle, so only the
                            // id separates zzf from zzh.
                            field6 = Pack.createBundle(parcel, header);
                            break;
                        case 7:
                            field7 = Pack.createString(parcel, header);
                            break;
                        case 8:
                            field8 = Pack.createBundle(parcel, header);
                            break;
                        default:
                            Pack.skipUnknownField(parcel, header);
                            break;
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                // Fields are stored in id order, id 1 to zza through id 8 to zzh. Every field is a
                // reference, so each one stays null when its id is absent.
                PaymentData paymentData = new PaymentData();
                paymentData.zza = field1;
                paymentData.zzb = cardInfo;
                paymentData.zzc = userAddress;
                paymentData.zzd = paymentMethodToken;
                paymentData.zze = field5;
                paymentData.zzf = field6;
                paymentData.zzg = field7;
                paymentData.zzh = field8;
                return paymentData;
            }
            // Reads a PaymentDataRequest from ids 1 to 12: booleans at 1, 2, 4 and 9, nested
            // requirement, tokenization and transaction objects, an Integer list at 6, a string at
            // 10, a Bundle at 11 and a byte array at 12.
            case 16: {
                int end = Pack.validateObjectHeader(parcel);
                boolean field1 = false;
                CardRequirements cardRequirements = null;
                PaymentMethodTokenizationParameters paymentMethodTokenizationParameters = null;
                TransactionInfo transactionInfo = null;
                String field10 = null;
                byte[] field12 = null;
                Bundle field11 = null;
                boolean field2 = false;
                boolean field4 = false;
                // field9 is the only boolean here that defaults to true, so a request without id 9
                // keeps zzi true. The other three booleans default to false.
                boolean field9 = true;
                ShippingAddressRequirements shippingAddressRequirements = null;
                ArrayList field6 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = Pack.readBoolean(parcel, header);
                            break;
                        case 2:
                            field2 = Pack.readBoolean(parcel, header);
                            break;
                        case 3:
                            cardRequirements = (CardRequirements) Pack.createParcelable(parcel, header, CardRequirements.CREATOR);
                            break;
                        case 4:
                            field4 = Pack.readBoolean(parcel, header);
                            break;
                        case 5:
                            shippingAddressRequirements = (ShippingAddressRequirements) Pack.createParcelable(parcel, header, ShippingAddressRequirements.CREATOR);
                            break;
                        case 6:
                            field6 = Pack.createIntegerList(parcel, header);
                            break;
                        case 7:
                            paymentMethodTokenizationParameters = (PaymentMethodTokenizationParameters) Pack.createParcelable(parcel, header, PaymentMethodTokenizationParameters.CREATOR);
                            break;
                        case 8:
                            transactionInfo = (TransactionInfo) Pack.createParcelable(parcel, header, TransactionInfo.CREATOR);
                            break;
                        case 9:
                            field9 = Pack.readBoolean(parcel, header);
                            break;
                        case 10:
                            field10 = Pack.createString(parcel, header);
                            break;
                        case 11:
                            field11 = Pack.createBundle(parcel, header);
                            break;
                        case 12:
                            field12 = Pack.createByteArray(parcel, header);
                            break;
                        default:
                            Pack.skipUnknownField(parcel, header);
                            break;
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                PaymentDataRequest paymentDataRequest = new PaymentDataRequest();
                paymentDataRequest.zza = field1;
                paymentDataRequest.zzb = field2;
                paymentDataRequest.zzc = cardRequirements;
                paymentDataRequest.zzd = field4;
                paymentDataRequest.zze = shippingAddressRequirements;
                paymentDataRequest.zzf = field6;
                paymentDataRequest.zzg = paymentMethodTokenizationParameters;
                paymentDataRequest.zzh = transactionInfo;
                paymentDataRequest.zzi = field9;
                paymentDataRequest.zzj = field10;
                // The byte array from id 12 goes to zzk and the Bundle from id 11 goes to zzl,
                // which crosses the id order used for every other field in this branch.
                paymentDataRequest.zzk = field12;
                paymentDataRequest.zzl = field11;
                return paymentDataRequest;
            }
            // Reads a PaymentMethodToken, storing the int at id 2 in zza and the string at id 3 in
            // zzb. The int defaults to 0 and the string to null.
            case 17: {
                int end = Pack.validateObjectHeader(parcel);
                String field3 = null;
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            Pack.skipUnknownField(parcel, header);
                        } else {
                            field3 = Pack.createString(parcel, header);
                        }
                    } else {
                        field2 = Pack.readInt(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                PaymentMethodToken paymentMethodToken = new PaymentMethodToken();
                paymentMethodToken.zza = field2;
                paymentMethodToken.zzb = field3;
                return paymentMethodToken;
            }
            // Reads an int at id 2 and a Bundle at id 3 and passes them, in that order, to the
            // PaymentMethodTokenizationParameters constructor. An absent Bundle is passed as null.
            case 18: {
                int end = Pack.validateObjectHeader(parcel);
                Bundle field3 = null;
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            Pack.skipUnknownField(parcel, header);
                        } else {
                            field3 = Pack.createBundle(parcel, header);
                        }
                    } else {
                        field2 = Pack.readInt(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                return new PaymentMethodTokenizationParameters(field2, field3);
            }
            // Reads strings at ids 2 and 3 and ints at ids 4 and 5.
            case 19: {
                int end = Pack.validateObjectHeader(parcel);
                int field5 = 0;
                String field2 = null;
                String field3 = null;
                int field4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                if (fieldId != 5) {
                                    Pack.skipUnknownField(parcel, header);
                                } else {
                                    field5 = Pack.readInt(parcel, header);
                                }
                            } else {
                                field4 = Pack.readInt(parcel, header);
                            }
                        } else {
                            field3 = Pack.createString(parcel, header);
                        }
                    } else {
                        field2 = Pack.createString(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                // The zzaj constructor takes the two ints before the two strings, so the argument
                // order is not the wire order. For example, the int from id 4 comes first and the
                // string from id 2 comes third.
                return new zzaj(field4, field5, field2, field3);
            }
            // Reads a single string list at id 1. If id 1 is absent the list stays null, unlike
            // the lists in cases 6 and 8, which start out empty.
            case 20: {
                int end = Pack.validateObjectHeader(parcel);
                ArrayList field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        Pack.skipUnknownField(parcel, header);
                    } else {
                        field1 = Pack.createStringList(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                ShippingAddressRequirements shippingAddressRequirements = new ShippingAddressRequirements();
                shippingAddressRequirements.zza = field1;
                return shippingAddressRequirements;
            }
            // Reads TransactionInfo: an int at id 1 into zza and strings at ids 2 and 3 into zzb
            // and zzc.
            case 21: {
                int end = Pack.validateObjectHeader(parcel);
                int field1 = 0;
                String field2 = null;
                String field3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                Pack.skipUnknownField(parcel, header);
                            } else {
                                field3 = Pack.createString(parcel, header);
                            }
                        } else {
                            field2 = Pack.createString(parcel, header);
                        }
                    } else {
                        field1 = Pack.readInt(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                TransactionInfo transactionInfo = new TransactionInfo();
                transactionInfo.zza = field1;
                transactionInfo.zzb = field2;
                transactionInfo.zzc = field3;
                return transactionInfo;
            }
            // Reads a string at id 2 and a Bundle at id 3 into a new zzau's zza and zzb. Both stay
            // null when absent.
            case 22: {
                int end = Pack.validateObjectHeader(parcel);
                String field2 = null;
                Bundle field3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            Pack.skipUnknownField(parcel, header);
                        } else {
                            field3 = Pack.createBundle(parcel, header);
                        }
                    } else {
                        field2 = Pack.createString(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                zzau result = new zzau();
                result.zza = field2;
                result.zzb = field3;
                return result;
            }
            // Reads the wallet zza type from ids 2 to 12. Every value is a string except a boolean
            // at id 11, and they are stored in id order as zza to zzk. This is the same type that
            // case 26 nests at ids 6 and 7 through zza.CREATOR.
            case 23: {
                int end = Pack.validateObjectHeader(parcel);
                String field2 = null;
                String field4 = null;
                String field5 = null;
                String field6 = null;
                String field7 = null;
                String field8 = null;
                String field9 = null;
                String field10 = null;
                String field12 = null;
                // The boolean from id 11 defaults to false and lands in zzj, between the strings
                // from ids 10 and 12.
                boolean field11 = false;
                String field3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = Pack.createString(parcel, header);
                            break;
                        case 3:
                            field3 = Pack.createString(parcel, header);
                            break;
                        case 4:
                            field4 = Pack.createString(parcel, header);
                            break;
                        case 5:
                            field5 = Pack.createString(parcel, header);
                            break;
                        case 6:
                            field6 = Pack.createString(parcel, header);
                            break;
                        case 7:
                            field7 = Pack.createString(parcel, header);
                            break;
                        case 8:
                            field8 = Pack.createString(parcel, header);
                            break;
                        case 9:
                            field9 = Pack.createString(parcel, header);
                            break;
                        case 10:
                            field10 = Pack.createString(parcel, header);
                            break;
                        case 11:
                            field11 = Pack.readBoolean(parcel, header);
                            break;
                        case 12:
                            field12 = Pack.createString(parcel, header);
                            break;
                        default:
                            Pack.skipUnknownField(parcel, header);
                            break;
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                zza result = new zza();
                result.zza = field2;
                result.zzb = field3;
                result.zzc = field4;
                result.zzd = field5;
                result.zze = field6;
                result.zzf = field7;
                result.zzg = field8;
                result.zzh = field9;
                result.zzi = field10;
                result.zzj = field11;
                result.zzk = field12;
                return result;
            }
            // Reads CardInfo: strings at ids 1 to 3, an int at 4 and a nested UserAddress at 5,
            // stored in id order as zza to zze.
            case 24: {
                int end = Pack.validateObjectHeader(parcel);
                String field1 = null;
                String field3 = null;
                UserAddress userAddress = null;
                int field4 = 0;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        Pack.skipUnknownField(parcel, header);
                                    } else {
                                        userAddress = (UserAddress) Pack.createParcelable(parcel, header, UserAddress.CREATOR);
                                    }
                                } else {
                                    field4 = Pack.readInt(parcel, header);
                                }
                            } else {
                                field3 = Pack.createString(parcel, header);
                            }
                        } else {
                            field2 = Pack.createString(parcel, header);
                        }
                    } else {
                        field1 = Pack.createString(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                CardInfo cardInfo = new CardInfo();
                cardInfo.zza = field1;
                cardInfo.zzb = field2;
                cardInfo.zzc = field3;
                cardInfo.zzd = field4;
                cardInfo.zze = userAddress;
                return cardInfo;
            }
            // Reads CardRequirements: an Integer list at id 1, booleans at ids 2 and 3 and an int
            // at id 4, stored in id order as zza to zzd.
            case 25: {
                int end = Pack.validateObjectHeader(parcel);
                boolean field3 = false;
                // field2 defaults to true and field3 to false, so a parcel without id 2 produces
                // zzb equal to true. The list stays null when id 1 is absent.
                boolean field2 = true;
                ArrayList field1 = null;
                int field4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    Pack.skipUnknownField(parcel, header);
                                } else {
                                    field4 = Pack.readInt(parcel, header);
                                }
                            } else {
                                field3 = Pack.readBoolean(parcel, header);
                            }
                        } else {
                            field2 = Pack.readBoolean(parcel, header);
                        }
                    } else {
                        field1 = Pack.createIntegerList(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                CardRequirements cardRequirements = new CardRequirements();
                cardRequirements.zza = field1;
                cardRequirements.zzb = field2;
                cardRequirements.zzc = field3;
                cardRequirements.zzd = field4;
                return cardRequirements;
            }
            // Reads a FullWallet from ids 2 to 12. The nested objects are built through each
            // type's CREATOR: zzaj at 4, zza at 6 and 7, UserAddress at 9 and 10, and a
            // PaymentMethodToken at 12. Values are stored in id order as zza to zzk.
            case 26: {
                int end = Pack.validateObjectHeader(parcel);
                String field2 = null;
                String field3 = null;
                zzaj field4 = null;
                String field5 = null;
                zza field6 = null;
                zza field7 = null;
                String[] field8 = null;
                UserAddress field9 = null;
                UserAddress field10 = null;
                InstrumentInfo[] instrumentInfos = null;
                PaymentMethodToken paymentMethodToken = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = Pack.createString(parcel, header);
                            break;
                        case 3:
                            field3 = Pack.createString(parcel, header);
                            break;
                        case 4:
                            field4 = (zzaj) Pack.createParcelable(parcel, header, zzaj.CREATOR);
                            break;
                        case 5:
                            field5 = Pack.createString(parcel, header);
                            break;
                        case 6:
                            field6 = (zza) Pack.createParcelable(parcel, header, zza.CREATOR);
                            break;
                        case 7:
                            field7 = (zza) Pack.createParcelable(parcel, header, zza.CREATOR);
                            break;
                        case 8:
                            // Id 8 is a string array and id 11 is an InstrumentInfo array. Both
                            // stay null when absent.
                            field8 = Pack.createStringArray(parcel, header);
                            break;
                        case 9:
                            field9 = (UserAddress) Pack.createParcelable(parcel, header, UserAddress.CREATOR);
                            break;
                        case 10:
                            field10 = (UserAddress) Pack.createParcelable(parcel, header, UserAddress.CREATOR);
                            break;
                        case 11:
                            // The result of createTypedArray is cast to InstrumentInfo[], so the
                            // array it returns must have been created with that element type, or
                            // the cast fails at run time with ClassCastException.
                            instrumentInfos = (InstrumentInfo[]) Pack.createTypedArray(parcel, header, InstrumentInfo.CREATOR);
                            break;
                        case 12:
                            paymentMethodToken = (PaymentMethodToken) Pack.createParcelable(parcel, header, PaymentMethodToken.CREATOR);
                            break;
                        default:
                            Pack.skipUnknownField(parcel, header);
                            break;
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                FullWallet fullWallet = new FullWallet();
                fullWallet.zza = field2;
                fullWallet.zzb = field3;
                fullWallet.zzc = field4;
                fullWallet.zzd = field5;
                fullWallet.zze = field6;
                fullWallet.zzf = field7;
                fullWallet.zzg = field8;
                fullWallet.zzh = field9;
                fullWallet.zzi = field10;
                fullWallet.zzj = instrumentInfos;
                fullWallet.zzk = paymentMethodToken;
                return fullWallet;
            }
            // Reads InstrumentInfo: strings at ids 2 and 3 and an int at id 4, stored as zza to
            // zzc.
            case 27: {
                int end = Pack.validateObjectHeader(parcel);
                String field2 = null;
                String field3 = null;
                int field4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                Pack.skipUnknownField(parcel, header);
                            } else {
                                field4 = Pack.readInt(parcel, header);
                            }
                        } else {
                            field3 = Pack.createString(parcel, header);
                        }
                    } else {
                        field2 = Pack.createString(parcel, header);
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                InstrumentInfo instrumentInfo = new InstrumentInfo();
                instrumentInfo.zza = field2;
                instrumentInfo.zzb = field3;
                instrumentInfo.zzc = field4;
                return instrumentInfo;
            }
            // Reads IsReadyToPayRequest from ids 2 and 4 to 8: Integer lists at 2 and 6, strings
            // at 4, 5 and 8, and a boolean at 7.
            case 28: {
                int end = Pack.validateObjectHeader(parcel);
                ArrayList field2 = null;
                String field5 = null;
                ArrayList field6 = null;
                String field8 = null;
                boolean field7 = false;
                String field4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = Pack.createIntegerList(parcel, header);
                            break;
                        // Id 3 shares the default label, so it is skipped just like an unknown id
                        // even though it lies inside the range this case reads. The labels after
                        // it still match on their own.
                        case 3:
                        default:
                            Pack.skipUnknownField(parcel, header);
                            break;
                        case 4:
                            field4 = Pack.createString(parcel, header);
                            break;
                        case 5:
                            field5 = Pack.createString(parcel, header);
                            break;
                        case 6:
                            field6 = Pack.createIntegerList(parcel, header);
                            break;
                        case 7:
                            field7 = Pack.readBoolean(parcel, header);
                            break;
                        case 8:
                            field8 = Pack.createString(parcel, header);
                            break;
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                // Stored in the order the ids arrive: id 2 goes to zza, ids 4 to 8 go to zzb
                // through zzf, and nothing fills a slot for id 3.
                IsReadyToPayRequest isReadyToPayRequest = new IsReadyToPayRequest();
                isReadyToPayRequest.zza = field2;
                isReadyToPayRequest.zzb = field4;
                isReadyToPayRequest.zzc = field5;
                isReadyToPayRequest.zzd = field6;
                isReadyToPayRequest.zze = field7;
                isReadyToPayRequest.zzf = field8;
                return isReadyToPayRequest;
            }
            // Any id other than 0 to 28 reads a LoyaltyWalletObject from ids 2 to 23. The layout
            // matches case 6 with two extra leading strings, which push every later id up by two,
            // plus a LoyaltyPoints object at id 23. For example, the int that case 6 reads at id
            // 10 is read here at id 12.
            default: {
                int end = Pack.validateObjectHeader(parcel);
                // As in case 6, the six lists start empty, and the scalars and nested objects
                // start as null, 0 or false.
                ArrayList field13 = new ArrayList();
                ArrayList field15 = new ArrayList();
                ArrayList field18 = new ArrayList();
                ArrayList field20 = new ArrayList();
                ArrayList field21 = new ArrayList();
                ArrayList field22 = new ArrayList();
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field7 = null;
                String field8 = null;
                String field9 = null;
                String field10 = null;
                String field17 = null;
                String field5 = null;
                TimeInterval timeInterval = null;
                String field6 = null;
                String field11 = null;
                String field16 = null;
                boolean field19 = false;
                int field12 = 0;
                LoyaltyPoints loyaltyPoints = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = Pack.createString(parcel, header);
                            break;
                        case 3:
                            field3 = Pack.createString(parcel, header);
                            break;
                        case 4:
                            field4 = Pack.createString(parcel, header);
                            break;
                        case 5:
                            field5 = Pack.createString(parcel, header);
                            break;
                        case 6:
                            field6 = Pack.createString(parcel, header);
                            break;
                        case 7:
                            field7 = Pack.createString(parcel, header);
                            break;
                        case 8:
                            field8 = Pack.createString(parcel, header);
                            break;
                        case 9:
                            field9 = Pack.createString(parcel, header);
                            break;
                        case 10:
                            field10 = Pack.createString(parcel, header);
                            break;
                        case 11:
                            field11 = Pack.createString(parcel, header);
                            break;
                        case 12:
                            field12 = Pack.readInt(parcel, header);
                            break;
                        case 13:
                            field13 = Pack.createTypedList(parcel, header, WalletObjectMessage.CREATOR);
                            break;
                        case 14:
                            timeInterval = (TimeInterval) Pack.createParcelable(parcel, header, TimeInterval.CREATOR);
                            break;
                        case 15:
                            field15 = Pack.createTypedList(parcel, header, LatLng.CREATOR);
                            break;
                        case 16:
                            field16 = Pack.createString(parcel, header);
                            break;
                        case 17:
                            field17 = Pack.createString(parcel, header);
                            break;
                        case 18:
                            field18 = Pack.createTypedList(parcel, header, LabelValueRow.CREATOR);
                            break;
                        case 19:
                            field19 = Pack.readBoolean(parcel, header);
                            break;
                        case 20:
                            field20 = Pack.createTypedList(parcel, header, UriData.CREATOR);
                            break;
                        case 21:
                            field21 = Pack.createTypedList(parcel, header, TextModuleData.CREATOR);
                            break;
                        case 22:
                            field22 = Pack.createTypedList(parcel, header, UriData.CREATOR);
                            break;
                        case 23:
                            loyaltyPoints = (LoyaltyPoints) Pack.createParcelable(parcel, header, LoyaltyPoints.CREATOR);
                            break;
                        default:
                            Pack.skipUnknownField(parcel, header);
                            break;
                    }
                }
                Pack.ensureAtEnd(parcel, end);
                // Constructor arguments follow wire ids 2 to 23 in order, ending with the
                // LoyaltyPoints from id 23.
                return new LoyaltyWalletObject(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, timeInterval, field15, field16, field17, field18, field19, field20, field21, field22, loyaltyPoints);
            }
        }
    }

    /**
     * Creates a typed array of the requested length for the type that createFromParcel builds
     * under the same id. A length of 0 gives an empty array, and a negative length makes Java
     * throw NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // This case list must stay aligned with the one in createFromParcel. For example, id 12
        // creates TimeInterval elements in both methods, so callers get an array whose element
        // type matches the objects being read.
        switch (this.$r8$classId) {
            case 0:
                return new GoogleMapOptions[i];
            case 1:
                return new zaa[i];
            case 2:
                return new zag[i];
            case 3:
                return new zak[i];
            case 4:
                return new ButtonOptions[i];
            case 5:
                return new com.google.android.gms.wallet.button.zzc[i];
            case 6:
                return new CommonWalletObject[i];
            case 7:
                return new LabelValue[i];
            case 8:
                return new LabelValueRow[i];
            case 9:
                return new LoyaltyPointsBalance[i];
            case 10:
                return new LoyaltyPoints[i];
            case 11:
                return new TextModuleData[i];
            case 12:
                return new TimeInterval[i];
            case 13:
                return new UriData[i];
            case 14:
                return new WalletObjectMessage[i];
            case 15:
                return new PaymentData[i];
            case 16:
                return new PaymentDataRequest[i];
            case 17:
                return new PaymentMethodToken[i];
            case 18:
                return new PaymentMethodTokenizationParameters[i];
            case 19:
                return new zzaj[i];
            case 20:
                return new ShippingAddressRequirements[i];
            case 21:
                return new TransactionInfo[i];
            case 22:
                return new zzau[i];
            case 23:
                return new zza[i];
            case 24:
                return new CardInfo[i];
            case 25:
                return new CardRequirements[i];
            case 26:
                return new FullWallet[i];
            case 27:
                return new InstrumentInfo[i];
            case 28:
                return new IsReadyToPayRequest[i];
            // Out-of-range ids fall to LoyaltyWalletObject, just as they do in createFromParcel.
            default:
                return new LoyaltyWalletObject[i];
        }
    }
}

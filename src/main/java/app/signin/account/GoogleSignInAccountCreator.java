package app.signin.account;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import safeparcel.ParcelFieldReader;

public final class GoogleSignInAccountCreator
implements Parcelable.Creator {

    @Override
    public final Object[] newArray(final int size) {
        return new GoogleSignInAccount[size];
    }

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = ParcelFieldReader.readHeaderEnd(parcel);

        String grantedScopes = null, index = null, conflictsList = null,
               spottings = null, contents = null,
               pigeon = null, destination = null, questing = null;
        Uri filtersList = null;
        ArrayList result = null;
        long longField = 0L;
        int intField = 0;
        while (parcel.dataPosition() < end) {
            final int type = parcel.readInt();

            switch((char)type) {
                case '\u0001': {
                    intField = ParcelFieldReader.readInt(parcel, type);
                    break;
                }
                case '\u0002': {
                    questing = ParcelFieldReader.readString(parcel, type);
                    break;
                }
                case '\u0003': {
                    grantedScopes = ParcelFieldReader.readString(parcel, type);
                    break;
                }
                case '\u0004': {
                    index = ParcelFieldReader.readString(parcel, type);
                    break;
                }
                case '\u0005': {
                    conflictsList = ParcelFieldReader.readString(parcel, type);
                    break;
                }
                case '\u0006': {
                    filtersList = ParcelFieldReader.readParcelable(parcel, type, Uri.CREATOR);
                    break;
                }
                case '\u0007': {
                    spottings = ParcelFieldReader.readString(parcel, type);
                    break;
                }
                case '\b': {
                    longField = ParcelFieldReader.readLong(parcel, type);
                    break;
                }
                case '\t': {
                    contents = ParcelFieldReader.readString(parcel, type);
                    break;
                }
                case '\n': {
                    final int size = ParcelFieldReader.readSize(parcel, type);
                    final int pos = parcel.dataPosition();
                    if (size == 0) {
                        result = null;
                    } else {
                        result = parcel.createTypedArrayList(Scope.CREATOR);
                        parcel.setDataPosition(size + pos);
                    }
                    break;
                }
                case '\u000b': {
                    pigeon = ParcelFieldReader.readString(parcel, type);
                    break;
                }
                case '\f': {
                    destination = ParcelFieldReader.readString(parcel, type);
                    break;
                }
                default: {
                    ParcelFieldReader.skipField(parcel, type);
                    break;
                }
            }
        }

        ParcelFieldReader.checkEnd(parcel, end);
        return new GoogleSignInAccount(intField, questing, grantedScopes, index, conflictsList, filtersList, spottings, longField, contents, result, pigeon, destination);
    }
}

package app.signin.account;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GoogleSignInAccountCreator
implements Parcelable.Creator {

    @Override
    public final Object[] newArray(final int size) {
        return new GoogleSignInAccount[size];
    }

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);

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
                    intField = SafeParcelReader.readInt(parcel, type);
                    break;
                }
                case '\u0002': {
                    questing = SafeParcelReader.createString(parcel, type);
                    break;
                }
                case '\u0003': {
                    grantedScopes = SafeParcelReader.createString(parcel, type);
                    break;
                }
                case '\u0004': {
                    index = SafeParcelReader.createString(parcel, type);
                    break;
                }
                case '\u0005': {
                    conflictsList = SafeParcelReader.createString(parcel, type);
                    break;
                }
                case '\u0006': {
                    filtersList = SafeParcelReader.createParcelable(parcel, type, Uri.CREATOR);
                    break;
                }
                case '\u0007': {
                    spottings = SafeParcelReader.createString(parcel, type);
                    break;
                }
                case '\b': {
                    longField = SafeParcelReader.readLong(parcel, type);
                    break;
                }
                case '\t': {
                    contents = SafeParcelReader.createString(parcel, type);
                    break;
                }
                case '\n': {
                    final int size = SafeParcelReader.readSize(parcel, type);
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
                    pigeon = SafeParcelReader.createString(parcel, type);
                    break;
                }
                case '\f': {
                    destination = SafeParcelReader.createString(parcel, type);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, type);
                    break;
                }
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GoogleSignInAccount(intField, questing, grantedScopes, index, conflictsList, filtersList, spottings, longField, contents, result, pigeon, destination);
    }
}

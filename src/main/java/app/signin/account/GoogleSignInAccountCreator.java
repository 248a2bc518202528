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

        String idToken = null, email = null, displayName = null,
               serverAuthCode = null, obfuscatedIdentifier = null,
               givenName = null, familyName = null, id = null;
        Uri photoUrl = null;
        ArrayList grantedScopes = null;
        long expirationTimeSecs = 0L;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            final int type = parcel.readInt();

            switch((char)type) {
                case '\u0001': {
                    versionCode = SafeParcelReader.readInt(parcel, type);
                    break;
                }
                case '\u0002': {
                    id = SafeParcelReader.createString(parcel, type);
                    break;
                }
                case '\u0003': {
                    idToken = SafeParcelReader.createString(parcel, type);
                    break;
                }
                case '\u0004': {
                    email = SafeParcelReader.createString(parcel, type);
                    break;
                }
                case '\u0005': {
                    displayName = SafeParcelReader.createString(parcel, type);
                    break;
                }
                case '\u0006': {
                    photoUrl = SafeParcelReader.createParcelable(parcel, type, Uri.CREATOR);
                    break;
                }
                case '\u0007': {
                    serverAuthCode = SafeParcelReader.createString(parcel, type);
                    break;
                }
                case '\b': {
                    expirationTimeSecs = SafeParcelReader.readLong(parcel, type);
                    break;
                }
                case '\t': {
                    obfuscatedIdentifier = SafeParcelReader.createString(parcel, type);
                    break;
                }
                case '\n': {
                    final int size = SafeParcelReader.readSize(parcel, type);
                    final int pos = parcel.dataPosition();
                    if (size == 0) {
                        grantedScopes = null;
                    } else {
                        grantedScopes = parcel.createTypedArrayList(Scope.CREATOR);
                        parcel.setDataPosition(size + pos);
                    }
                    break;
                }
                case '\u000b': {
                    givenName = SafeParcelReader.createString(parcel, type);
                    break;
                }
                case '\f': {
                    familyName = SafeParcelReader.createString(parcel, type);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, type);
                    break;
                }
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTimeSecs, obfuscatedIdentifier, grantedScopes, givenName, familyName);
    }
}

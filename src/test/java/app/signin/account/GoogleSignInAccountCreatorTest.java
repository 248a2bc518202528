/*
 * Builds GoogleSignInAccount parcels by hand with SafeParcelWriter and checks that
 * GoogleSignInAccountCreator reads each field back by its id. The account helper writes ids 1 to
 * 12, with an extra id 20 between 10 and 11, then rewinds the parcel so that the creator starts at
 * the header. The first test compares every value and checks newArray. The second checks that an
 * absent scope list reads as null, and that a parcel with no valid object header throws
 * ParseException.
 */
package app.signin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.net.Uri;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInAccountCreatorTest {
    final GoogleSignInAccountCreator creator = new GoogleSignInAccountCreator();

    static Parcel account(boolean withScopes) {
        Parcel parcel = Parcel.obtain();
        // beginObjectHeader reserves the header and returns its position; finishObjectHeader later
        // writes the object's size there, and the reader uses that size to know where the object
        // ends.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 3);
        SafeParcelWriter.writeString(parcel, 2, "id-7", false);
        SafeParcelWriter.writeString(parcel, 3, "token", false);
        SafeParcelWriter.writeString(parcel, 4, "ann@example.org", false);
        SafeParcelWriter.writeString(parcel, 5, "Ann Lee", false);
        SafeParcelWriter.writeParcelable(parcel, 6, Uri.parse("http://example.org/ann.png"), 0, false);
        SafeParcelWriter.writeString(parcel, 7, "code", false);
        SafeParcelWriter.writeLong(parcel, 8, 1234567890L);
        SafeParcelWriter.writeString(parcel, 9, "obfuscated", false);
        SafeParcelWriter.writeTypedList(parcel, 10,
                withScopes ? Arrays.asList(new Scope("email"), new Scope("profile")) : null, true);
        // Id 20 is not an account field: the creator must skip it by its recorded size and still
        // read ids 11 and 12 after it.
        SafeParcelWriter.writeString(parcel, 20, "unknown", false);
        SafeParcelWriter.writeString(parcel, 11, "Ann", false);
        SafeParcelWriter.writeString(parcel, 12, "Lee", false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Rewinds to the start; without this the creator would begin reading at the end of the
        // written data.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void readsEveryFieldOfTheAccountAndSkipsUnknownOnes() {
        GoogleSignInAccount account = (GoogleSignInAccount) creator.createFromParcel(account(true));
        assertEquals(3, account.versionCode);
        assertEquals("id-7", account.id);
        assertEquals("token", account.idToken);
        assertEquals("ann@example.org", account.email);
        assertEquals("Ann Lee", account.displayName);
        assertEquals(Uri.parse("http://example.org/ann.png"), account.photoUrl);
        assertEquals("code", account.serverAuthCode);
        assertEquals(1234567890L, account.expirationTimeSecs);
        assertEquals("obfuscated", account.obfuscatedIdentifier);
        assertEquals(Arrays.asList(new Scope("email"), new Scope("profile")), account.grantedScopes);
        assertEquals("Ann", account.givenName);
        assertEquals("Lee", account.familyName);
        assertEquals(4, creator.newArray(4).length);
    }

    @Test
    public void readsNoScopesAsNoneAndRefusesOtherParcels() {
        assertNull(((GoogleSignInAccount) creator.createFromParcel(account(false))).grantedScopes);

        Parcel other = Parcel.obtain();
        // Two plain ints make no valid object header, so reading must fail with ParseException
        // rather than return an account.
        other.writeInt(12345);
        other.writeInt(8);
        other.setDataPosition(0);
        assertThrows(SafeParcelReader.ParseException.class, () -> creator.createFromParcel(other));
    }
}

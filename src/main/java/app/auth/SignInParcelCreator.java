package app.auth;

import android.accounts.Account;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.a_2;

import app.bridge.ParcelCreatorHelper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.auth.api.signin.SignInParcels;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class SignInParcelCreator implements Parcelable.Creator {

    public final int kind;

    public SignInParcelCreator(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        switch (kind) {
            case 0: {
                final int end = a_2.I(parcel);
                Uri uri = null;
                ArrayList scopes = null;
                long longField8 = 0L;
                String stringField7 = null;
                String stringField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                String stringField5 = null;
                String stringField9 = null;
                String stringField11 = null;
                String stringField12 = null;
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case 1: {
                            intField1 = a_2.x(parcel, header);
                            break;
                        }
                        case 2: {
                            stringField2 = a_2.l(parcel, header);
                            break;
                        }
                        case 3: {
                            stringField3 = a_2.l(parcel, header);
                            break;
                        }
                        case 4: {
                            stringField4 = a_2.l(parcel, header);
                            break;
                        }
                        case 5: {
                            stringField5 = a_2.l(parcel, header);
                            break;
                        }
                        case 6: {
                            uri = (Uri) a_2.k(parcel, header, Uri.CREATOR);
                            break;
                        }
                        case 7: {
                            stringField7 = a_2.l(parcel, header);
                            break;
                        }
                        case 8: {
                            longField8 = a_2.z(parcel, header);
                            break;
                        }
                        case 9: {
                            stringField9 = a_2.l(parcel, header);
                            break;
                        }
                        case 10: {
                            scopes = a_2.q(parcel, header, Scope.CREATOR);
                            break;
                        }
                        case 11: {
                            stringField11 = a_2.l(parcel, header);
                            break;
                        }
                        case 12: {
                            stringField12 = a_2.l(parcel, header);
                            break;
                        }
                        default: {
                            a_2.E(parcel, header);
                            break;
                        }
                    }
                }
                a_2.r(parcel, end);
                return SignInParcels.googleSignInAccount(intField1, stringField2, stringField3, stringField4, stringField5, uri, stringField7, longField8, stringField9, scopes, stringField11, stringField12);
            }
            case 1: {
                final int end = a_2.I(parcel);
                boolean flagField4 = false;
                boolean flagField5 = false;
                boolean flagField6 = false;
                String stringField7 = null;
                String stringField8 = null;
                String stringField10 = null;
                ArrayList scopes = null;
                Account account = null;
                ArrayList extensions = null;
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case 1: {
                            intField1 = a_2.x(parcel, header);
                            break;
                        }
                        case 2: {
                            scopes = a_2.q(parcel, header, Scope.CREATOR);
                            break;
                        }
                        case 3: {
                            account = (Account) a_2.k(parcel, header, Account.CREATOR);
                            break;
                        }
                        case 4: {
                            flagField4 = a_2.v(parcel, header);
                            break;
                        }
                        case 5: {
                            flagField5 = a_2.v(parcel, header);
                            break;
                        }
                        case 6: {
                            flagField6 = a_2.v(parcel, header);
                            break;
                        }
                        case 7: {
                            stringField7 = a_2.l(parcel, header);
                            break;
                        }
                        case 8: {
                            stringField8 = a_2.l(parcel, header);
                            break;
                        }
                        case 9: {
                            extensions = a_2.q(parcel, header, ParcelCreatorHelper.CREATOR);
                            break;
                        }
                        case 10: {
                            stringField10 = a_2.l(parcel, header);
                            break;
                        }
                        default: {
                            a_2.E(parcel, header);
                            break;
                        }
                    }
                }
                a_2.r(parcel, end);
                return SignInParcels.googleSignInOptions(intField1, scopes, account, flagField4, flagField5, flagField6, stringField7, stringField8, extensions, stringField10);
            }
            default: {
                final int end = a_2.I(parcel);
                GoogleSignInAccount googleSignInAccount = null;
                String stringField4 = "";
                String stringField8 = "";
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char c = (char) header;
                    if (c != '\u0004') {
                        if (c != '\u0007') {
                            if (c != '\b') {
                                a_2.E(parcel, header);
                            } else {
                                stringField8 = a_2.l(parcel, header);
                            }
                        } else {
                            googleSignInAccount = (GoogleSignInAccount) a_2.k(parcel, header, GoogleSignInAccount.CREATOR);
                        }
                    } else {
                        stringField4 = a_2.l(parcel, header);
                    }

                }
                a_2.r(parcel, end);
                return SignInParcels.signInAccount(stringField4, googleSignInAccount, stringField8);
            }
        }
    }

    @Override
    public final Object[] newArray(final int size) {
        switch (kind) {
            case 0: {
                return new GoogleSignInAccount[size];
            }
            case 1: {
                return new GoogleSignInOptions[size];
            }
            default: {
                return new SignInAccount[size];
            }
        }
    }
}

// Stand-in for the Truecaller SDK's TrueProfile (not served): a shared profile and its signed payload, parcelable.
package com.truecaller.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries and parcels only these seven profile fields, unlike the Truecaller SDK's TrueProfile,
 * which also has others such as email, city and avatarUrl.
 */
public class TrueProfile implements Parcelable {

    public String firstName;
    public String lastName;
    public String phoneNumber;
    public String gender;
    public String payload;
    public String signature;
    public String signatureAlgorithm;

    public TrueProfile() {
    }

    protected TrueProfile(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        phoneNumber = in.readString();
        gender = in.readString();
        payload = in.readString();
        signature = in.readString();
        signatureAlgorithm = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(phoneNumber);
        dest.writeString(gender);
        dest.writeString(payload);
        dest.writeString(signature);
        dest.writeString(signatureAlgorithm);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrueProfile> CREATOR = new Creator<TrueProfile>() {
        @Override
        public TrueProfile createFromParcel(Parcel in) {
            return new TrueProfile(in);
        }

        @Override
        public TrueProfile[] newArray(int size) {
            return new TrueProfile[size];
        }
    };
}

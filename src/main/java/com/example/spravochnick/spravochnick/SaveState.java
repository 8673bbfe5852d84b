/*
 * Holds the device profile, app identity and extra JSON parameters, which are stored and compared
 * to tell whether reported info changed. Default Java serialization covers the two nested holders.
 * The JSON object instead travels as its text through custom writeObject and readObject. equals
 * and matches compare all three parts, and BannerCloseTask uses equals against the stored copy to
 * flag an update.
 */
package com.example.spravochnick.spravochnick;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stored device and app info, compared to detect changes.
 */
public final class SaveState implements Serializable {
    /**
     * Fixed so that stored instances stay readable while the serialized fields keep a compatible
     * layout.
     */
    private static final long serialVersionUID = -8878942660417080450L;

    public ProfileInfo profile = new ProfileInfo();
    /**
     * Both holders start as fresh instances, so a newly built state always has a profile and an
     * identity to compare.
     */
    public Identity identity = new Identity();

    /**
     * Дополнительные параметры, хранятся в виде JSON. JSONObject is not Serializable, so
     * writeObject stores it as its JSON text.
     */
    public transient JSONObject extraJson = new JSONObject();

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Written after the default fields, so readObject must read it in the same order; a null
        // object is written as null and restored as null.
        out.writeObject(extraJson == null ? null : extraJson.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        try {
            extraJson = json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            // Malformed stored JSON surfaces as a deserialization failure rather than as a
            // JSONException.
            throw new InvalidObjectException(e.getMessage());
        }
    }

    /**
     * Checks if profile, identity and extra parameters are equal.
     */
    public boolean matches(SaveState other) {
        // Same comparison as equals, but typed to SaveState.
        boolean profileEquals = profile.equals(other.profile);
        boolean identityEquals = identity.equals(other.identity);
        boolean jsonEquals = MovieViewBinder.objectsEqual(extraJson, other.extraJson);

        return profileEquals && identityEquals && jsonEquals;

    }

    public static final class ProfileInfo implements Serializable {
        /**
         * HTTP User-Agent header.
         */
        public String userAgent = "";
        /**
         * Device locale.
         */
        public String locale = "";
        /**
         * Country in two-letter-code format, e.g. RU.
         */
        public String country = "";
        /**
         * Carrier name.
         */
        public String carrier = "";
        /**
         * Android version, string representation.
         */
        public String networkOsVersion = "";
        /**
         * Pixel-screen width.
         */
        public int screenWidth;

        /**
         * Pixel-screen height.
         */
        public int screenHeight;

        /**
         * Timezone name, e.g. GMT+03:30, Etc/UTC, etc.
         */
        public String timezone = "";
        /**
         * Whether user disabled ad-tracking on device.
         */
        public boolean limitAdTracking = false;

        /**
         * Advertising identifier.
         */
        public String advertisingId = "";

        /**
         * Name of package that installed the app.
         */
        public String installerPackage = "";

        @Override
        public boolean equals(Object o) {
            // For null or any other type, super.equals is Object's reference check, which is false
            // here.
            if (!(o instanceof ProfileInfo)) {
                return super.equals(o);
            }
            ProfileInfo other = (ProfileInfo) o;
            // Every field must match: strings by content, ints and the flag by value. For example,
            // an otherwise identical profile with screenHeight 1920 instead of 1080 is unequal.
            return userAgent.equals(other.userAgent) &&
                    locale.equals(other.locale) &&
                    country.equals(other.country) &&
                    carrier.equals(other.carrier) &&
                    networkOsVersion.equals(other.networkOsVersion) &&
                    screenWidth == other.screenWidth &&
                    screenHeight == other.screenHeight &&
                    timezone.equals(other.timezone) &&
                    limitAdTracking == other.limitAdTracking &&
                    advertisingId.equals(other.advertisingId) &&
                    installerPackage.equals(other.installerPackage);
        }
    }

    public static final class Identity implements Serializable {
        public String packageId;
        public String signature;

        @Override
        public boolean equals(Object o) {
            // As in ProfileInfo, other types fall back to a reference check; otherwise packageId
            // and signature must both be equal.
            if (!(o instanceof Identity)) {
                return super.equals(o);
            }
            Identity other = (Identity) o;
            return packageId.equals(other.packageId) &&
                    signature.equals(other.signature);
        }
    }


    @Override
    public boolean equals(Object o) {
        // Equal only when profile, identity and extraJson all compare equal, with extraJson
        // checked through MovieViewBinder.objectsEqual.
        if (!(o instanceof SaveState)) {
            return super.equals(o);
        }
        SaveState other = (SaveState) o;
        boolean profileEquals = this.profile.equals(other.profile);
        boolean identityEquals = this.identity.equals(other.identity);
        boolean jsonEquals = MovieViewBinder.objectsEqual(this.extraJson, other.extraJson);
        return profileEquals && identityEquals && jsonEquals;
    }
}

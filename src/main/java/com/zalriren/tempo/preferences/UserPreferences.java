/*
 * Maps the signed-in user's profile and session onto individual stored preference entries. One
 * getter per PrefKeys key reads a single value, getCurrentUserLocation and getCurrentUserFullName
 * assemble values from several entries, and saveUser writes a User field by field. All state lives
 * in the store reached through PreferenceManager.get(), so every method is static and reads the
 * stored value on each call. saveUser compares each incoming field with what the matching getter
 * returns and writes only when they differ.
 */
package com.zalriren.tempo.preferences;

import com.zalriren.tempo.models.Location;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.utils.StringsUtils;

public class UserPreferences {

    /**
     * Counts the user as logged in only when both the phone and the authentication token are
     * non-null; saveUser never writes null to either key, so once both are set this stays true
     * until something else clears them.
     */
    public static boolean isUserLogged()
    {
        return PreferenceManager.get().getString(PrefKeys.phone)!=null && PreferenceManager.get().getString(PrefKeys.authentication_token)!=null;
    }

    public static String getCurrentUserId()
    {
        return PreferenceManager.get().getString(PrefKeys.id);
    }
    public static String getCurrentUserAuthToken()
    {
        return PreferenceManager.get().getString(PrefKeys.authentication_token);
    }
    public static String getCurrentUserEmail()
    {
        return PreferenceManager.get().getString(PrefKeys.email);
    }
    public static String getCurrentUserAsso()
    {
        return PreferenceManager.get().getString(PrefKeys.asso);
    }
    public static String getCurrentUserFirstName()
    {
        return PreferenceManager.get().getString(PrefKeys.firstName);
    }
    public static String getCurrentUserLastName()
    {
        return PreferenceManager.get().getString(PrefKeys.lastName);
    }
    public static String getCurrentUserPhone()
    {
        return PreferenceManager.get().getString(PrefKeys.phone);
    }
    public static String getCurrentUserUsername()
    {
        return PreferenceManager.get().getString(PrefKeys.username);
    }
    public static String getCurrentUserDescription()
    {
        return PreferenceManager.get().getString(PrefKeys.description);
    }
    public static int getCurrentUserRating()
    {
        return PreferenceManager.get().getInt(PrefKeys.rating);
    }
    public static String getCurrentUserAddress()
    {
        return PreferenceManager.get().getString(PrefKeys.address);
    }
    public static String getCurrentUserZip()
    {
        return PreferenceManager.get().getString(PrefKeys.zip);
    }
    public static String getCurrentUserCity()
    {
        return PreferenceManager.get().getString(PrefKeys.city);
    }
    public static String getCurrentUserCountry()
    {
        return PreferenceManager.get().getString(PrefKeys.country);
    }
    public static String getCurrentUserDistrict()
    {
        return PreferenceManager.get().getString(PrefKeys.district);
    }

    public static String getCurrentUserCurrentSubscription()
    {
        return PreferenceManager.get().getString(PrefKeys.current_subscription);
    }

    public static String getCurrentUserCurrentSubscriptionProvider()
    {
        return PreferenceManager.get().getString(PrefKeys.current_subscription_provider);
    }

    public static String getCurrentUserContactMethod()
    {
        return PreferenceManager.get().getString(PrefKeys.contact_method);
    }

    public static String getCurrentUserLocationId()
    {
        return PreferenceManager.get().getString(PrefKeys.location_id);
    }

    /**
     * Float read; saveUser compares it with User.getHours using !=, so any difference in the float
     * value, e.g. 1.5 versus 1.50001, causes a rewrite.
     */
    public static float getCurrentUserHours()
    {
        return PreferenceManager.get().getFloat(PrefKeys.hours);
    }

    public static String getCurrentUserGrade()
    {
        return PreferenceManager.get().getString(PrefKeys.grade);
    }

    /**
     * Builds a Location only when a location id is stored, filling id, city and zip from their
     * getters; with no id it returns null and writes null to the zip and city entries as a side
     * effect.
     */
    public static Location getCurrentUserLocation() {
        Location userLocation = null;
        if (getCurrentUserLocationId() != null) {
            userLocation = new Location();
            userLocation.setId(getCurrentUserLocationId());
            userLocation.setCity(getCurrentUserCity());
            userLocation.setZip(getCurrentUserZip());
        } else {
            PreferenceManager.get().setString(PrefKeys.zip, null);
            PreferenceManager.get().setString(PrefKeys.city, null);
        }
        return userLocation;
    }

    /**
     * Reads the name keys directly rather than through the getters, passes each through
     * StringsUtils.capitalizeFirstLetter, and always puts a single space between the two parts.
     */
    public static String getCurrentUserFullName() {
        return StringsUtils.capitalizeFirstLetter(PreferenceManager.get().getString(PrefKeys.firstName))
                + " "
                + StringsUtils.capitalizeFirstLetter(PreferenceManager.get().getString(PrefKeys.lastName));
    }

    /**
     * A null user writes nothing. For most string fields a null value leaves the stored entry
     * untouched, so a User carrying only some fields updates only those.
     */
    public static void saveUser(User user) {

        if (user != null) {
            // Written unconditionally, unlike the other fields: a null association name replaces
            // whatever was stored.
            PreferenceManager.get().setString(PrefKeys.asso, user.getAsso_name());

            // Each check skips nulls and values equal to the stored one, e.g. an id "42" already
            // stored as "42" causes no write.
            if (user.getId() != null && !user.getId().equals(getCurrentUserId()))
                PreferenceManager.get().setString(PrefKeys.id, user.getId());

            if (user.getGrade() != null && !user.getGrade().equals(getCurrentUserGrade()))
                PreferenceManager.get().setString(PrefKeys.grade, user.getGrade());

            if (user.getFirst_name() != null && !user.getFirst_name().equals(getCurrentUserFirstName()))
                PreferenceManager.get().setString(PrefKeys.firstName, user.getFirst_name());

            if (user.getLast_name() != null && !user.getLast_name().equals(getCurrentUserLastName()))
                PreferenceManager.get().setString(PrefKeys.lastName, user.getLast_name());

            if (user.getUsername() != null && !user.getUsername().equals(getCurrentUserUsername()))
                PreferenceManager.get().setString(PrefKeys.username, user.getUsername());

            if (user.getPhone() != null && !user.getPhone().equals(getCurrentUserPhone()))
                PreferenceManager.get().setString(PrefKeys.phone, user.getPhone());

            if (user.getAuth_token() != null && !user.getAuth_token().equals(getCurrentUserAuthToken()))
                PreferenceManager.get().setString(PrefKeys.authentication_token, user.getAuth_token());

            if (user.getEmail() != null && !user.getEmail().equals(getCurrentUserEmail()))
                PreferenceManager.get().setString(PrefKeys.email, user.getEmail());

            if (user.getDescription() != null && !user.getDescription().equals(getCurrentUserDescription())) {
                PreferenceManager.get().setString(PrefKeys.description, user.getDescription());
            }

            // Ints and floats have no null, so rating and hours are written whenever they differ,
            // including a change to 0.
            if (user.getRating() != getCurrentUserRating()) {
                PreferenceManager.get().setInt(PrefKeys.rating, user.getRating());
            }

            if (user.getAddress() != null && !user.getAddress().equals(getCurrentUserAddress())) {
                PreferenceManager.get().setString(PrefKeys.address, user.getAddress());
            }

            if (user.getZip() != null && !user.getZip().equals(getCurrentUserZip())) {
                PreferenceManager.get().setString(PrefKeys.zip, user.getZip());
            }

            if (user.getCity() != null && !user.getCity().equals(getCurrentUserCity())) {
                PreferenceManager.get().setString(PrefKeys.city, user.getCity());
            }

            if (user.getCountry() != null && !user.getCountry().equals(getCurrentUserCountry())) {
                PreferenceManager.get().setString(PrefKeys.country, user.getCountry());
            }

            if (user.getDistrict() != null && !user.getDistrict().equals(getCurrentUserDistrict())) {
                PreferenceManager.get().setString(PrefKeys.district, user.getDistrict());
            }

            if (user.getLocationId() != null && !user.getLocationId().equals(getCurrentUserLocationId())) {
                PreferenceManager.get().setString(PrefKeys.location_id, user.getLocationId());
            }

            // Location id is the one string field cleared when absent: a User without one removes
            // the stored id, which makes the next getCurrentUserLocation call return null and
            // clear zip and city, even if they were just written above.
            if (user.getLocationId() == null)
                PreferenceManager.get().setString(PrefKeys.location_id, null);

            if (user.getHours() != getCurrentUserHours()) {
                PreferenceManager.get().setFloat(PrefKeys.hours, user.getHours());
            }

            if (user.getCurrent_subscription() != null && !user.getCurrent_subscription().equals(getCurrentUserCurrentSubscription())) {
                PreferenceManager.get().setString(PrefKeys.current_subscription, user.getCurrent_subscription());
            }

            if (user.getPreferred_contact_method() != null && !user.getPreferred_contact_method().equals(getCurrentUserContactMethod())) {
                PreferenceManager.get().setString(PrefKeys.contact_method, user.getPreferred_contact_method());
            }

            // Stored from getCurrent_subscription_providers under the singular provider key.
            if (user.getCurrent_subscription_providers() != null
                    && !user.getCurrent_subscription_providers().equals(getCurrentUserCurrentSubscriptionProvider())) {
                PreferenceManager.get().setString(PrefKeys.current_subscription_provider, user.getCurrent_subscription_providers());
            }
        }
    }

}

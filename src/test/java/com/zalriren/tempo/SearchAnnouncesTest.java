/*
 * Covers announce search from the search screen to a result's details, plus category and location
 * pickers and the empty-search message. The static helpers at the end are shared with other test
 * classes. They open the search screen, pick a location through its dialog, wait for results and
 * tap a row matched by its text. Rows are found through the list's adapter, and each tap is
 * followed by idling so the resulting screen change can run.
 */
package com.zalriren.tempo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.zalriren.tempo.screens.activities.GenericActivity;
import com.zalriren.tempo.screens.fragments.AnnounceDetailsFragment;
import com.zalriren.tempo.screens.fragments.ChooseCategoryDialogFragment;
import com.zalriren.tempo.screens.fragments.CreateAccountFragment;
import com.zalriren.tempo.screens.fragments.SearchAnnounceResultsFragment;
import com.zalriren.tempo.screens.fragments.SearchAnnouncesFragment;
import com.zalriren.tempo.screens.fragments.SearchLocationDialogFragment;
import com.zalriren.tempo.screens.fragments.SimpleMessageDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4: search announces (and the way to an announce's details, job 5).
 */
public class SearchAnnouncesTest extends AppTestCase {

    @Test
    public void visitorSearchesWithATypedLocationAndOpensAResult() {
        Member owner = member("owner");
        String text = "Maths lessons " + unique();
        // The announce is created before launch so the search can find it by its unique
        // description.
        String id = announce(owner, "offer", "3", "2", "1.5", text);
        GenericActivity activity = launch();

        View details = openResult(activity, "Lyo", "69001 Lyon", text);
        Date end;
        // The end date is set by the server, so it is read there to build the expected text.
        synchronized (server) {
            end = server.announces.get(id).dateEnd;
        }
        assertEquals(owner.username, text(details, R.id.header_title_textview_text_view));
        assertEquals(string(R.string.number_of_hours, "-", "1.5"), text(details, R.id.hours_text_view));
        assertEquals("69001 Lyon", text(details, R.id.announce_details_zip_city_text_view));
        assertEquals(string(R.string.publish_type, string(R.string.publicly)), text(details, R.id.publication_type_text_view));
        // The shown date is formatted as day/month/year after the valid-until label.
        assertEquals(string(R.string.valid_until) + " " + new SimpleDateFormat("dd/MM/yyyy").format(end),
                text(details, R.id.date_end_text_view));
        assertEquals("\" " + text + " \"", text(details, R.id.description_text_view));

        // A visitor who puts an option is asked to create an account.
        click(details, R.id.put_an_option_button);
        // Putting an option asks for confirmation first; once confirmed, a visitor lands on
        // account creation with a toast.
        confirm();
        waitForScreen(activity, CreateAccountFragment.class);
        assertEquals(string(R.string.please_create_account), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchWithoutLocationShowsTheMessageDialog() {
        GenericActivity activity = launch();
        click(openSearch(activity), R.id.search_button);

        DialogFragment dialog = dialog(activity, SimpleMessageDialogFragment.TAG);
        // The message view lives in the dialog's window, so it is looked up from the decor view.
        assertEquals(string(R.string.fill_in_search_fields), text(dialog.getDialog().getWindow().getDecorView(), R.id.message_text_view));
    }

    @Test
    public void myLocationComesFromTheDevice() {
        // Grants location permissions and plants a last known GPS fix, so the screen can fill its
        // location button without a picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(43.29);
        fix.setLongitude(5.37);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        final View search = openSearch(launch());
        // The button text is set after a lookup, hence the polling.
        waitFor("my location", () -> "13001 Marseille".equals(text(search, R.id.choose_location_button)));
    }

    /** Slip E.1: a sub-category or location pick kept clearing the main category. */
    @Test
    public void subCategoryThenLocationKeepTheMainCategory() {
        GenericActivity activity = launch();
        View search = openSearch(activity);
        // Picks a category, then a sub-category, then a location, the order in which the main
        // category used to be lost.
        pickCategory(activity, search, R.id.choose_category_button, "Jardinage");
        pickCategory(activity, search, R.id.choose_subcategory_button, "Tonte");
        pickLocation(activity, search, "Lil", "59000 Lille");

        assertEquals("Jardinage", text(search, R.id.choose_category_button));
        assertEquals("Tonte", text(search, R.id.choose_subcategory_button));
        pickCategory(activity, search, R.id.choose_subcategory_button, "Taille de haies");
        assertEquals("Taille de haies", text(search, R.id.choose_subcategory_button));

        // The picker's empty row still clears the main category, and with it the sub-category.
        pickCategory(activity, search, R.id.choose_category_button, string(R.string.category_button_label));
        // Clearing the main category resets both buttons to their labels but must leave the chosen
        // location.
        assertEquals(string(R.string.category_button_label), text(search, R.id.choose_category_button));
        assertEquals(string(R.string.subcategory_button_label), text(search, R.id.choose_subcategory_button));
        assertEquals("59000 Lille", text(search, R.id.choose_location_button));
    }

    // ---- Helpers (also used by the details and create-announce tests) ----

    /** Opens the search screen from the dispatch screen or from home. */
    static View openSearch(GenericActivity activity) {
        // Uses whatever fragment is shown, so the caller must already be on a screen with this
        // button.
        click(shown(activity).getView(), R.id.search_the_announces_button);
        return waitForScreen(activity, SearchAnnouncesFragment.class).getView();
    }

    /** Searches in the typed location and gives the results list once it shows the description. */
    static ListView searchIn(GenericActivity activity, String typed, String location, String description) {
        View search = openSearch(activity);
        pickLocation(activity, search, typed, location);
        click(search, R.id.search_button);
        final ListView results = waitForScreen(activity, SearchAnnounceResultsFragment.class).getView()
                .findViewById(R.id.announce_results_list_view);
        // Returns only once the result row with this description is present, so callers can tap it
        // at once.
        waitFor("result " + description, () -> rowOf(results, R.id.result_description_text_view, description) >= 0);
        return results;
    }

    static View openResult(GenericActivity activity, String typed, String location, String description) {
        tapRow(searchIn(activity, typed, location, description), R.id.result_description_text_view, description);
        return waitForScreen(activity, AnnounceDetailsFragment.class).getView();
    }

    static DialogFragment dialog(GenericActivity activity, String tag) {
        // Returns null when no fragment has this tag, and the callers then fail on getDialog().
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the button that opens the category picker and the row with that name. */
    static void pickCategory(GenericActivity activity, View screen, int button, String name) {
        click(screen, button);
        // Picker rows show their name in the standard text1 view.
        tapRow((ListView) dialog(activity, ChooseCategoryDialogFragment.TAG).getDialog().findViewById(R.id.categories_list),
                android.R.id.text1, name);
    }

    /** Opens the location picker, types there and taps the matching row once the server answered. */
    static void pickLocation(GenericActivity activity, View screen, String typed, String location) {
        click(screen, R.id.choose_location_button);
        // Picker views are read from the dialog's window, as the dialog is not part of the
        // screen's view tree.
        View picker = dialog(activity, SearchLocationDialogFragment.TAG).getDialog().getWindow().getDecorView();
        type(picker, R.id.search_edit_text, typed);
        // Lets the typed search run before the list is scanned.
        idleFor(500);
        tapRow((ListView) picker.findViewById(R.id.locations_list), android.R.id.text1, location);
    }

    static int rowOf(ListView list, int textId, String text) {
        // Builds each row from the adapter instead of reading visible children, so rows outside
        // the screen are found too; a missing adapter or no match gives -1, and the first matching
        // row wins.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (text.equals(text(list.getAdapter().getView(i, null, list), textId))) {
                return i;
            }
        }
        return -1;
    }

    /** Waits for a row of the list to show the text, then taps it. */
    static void tapRow(final ListView list, final int textId, final String text) {
        waitFor("row " + text, () -> rowOf(list, textId, text) >= 0);
        // The index is computed again because the wait only reports that a match exists.
        int i = rowOf(list, textId, text);
        // Passes the adapter-built row view with its position as both position and id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // Idles so the click's handlers and any screen change run before the caller goes on.
        idle();
    }
}

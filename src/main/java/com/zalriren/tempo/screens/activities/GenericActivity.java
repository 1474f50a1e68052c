/*
 * Base activity for the app's screens. It sets up a portrait layout with a toolbar and navigation
 * drawer, lets subclasses inflate their own content into a ViewStub, and routes screens as
 * fragments through the support back stack. onCreate binds views, then builds the toolbar and then
 * the drawer. onStart subscribes to API and connectivity error events and sends the push token,
 * and onResume records the device country that drawer items use to pick localized pages. A back
 * stack listener switches the toolbar between a drawer-opening icon when the stack is empty and a
 * back arrow when it has entries.
 */
package com.zalriren.tempo.screens.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.greysonparrelli.permiso.Permiso;
import com.zalriren.tempo.R;
import com.zalriren.tempo.adapters.NavigationAdapter;
import com.zalriren.tempo.events.OnApiErrorEvent;
import com.zalriren.tempo.events.OnConnectionErrorEvent;
import com.zalriren.tempo.http.messaging.TempoFirebaseInstanceIdService;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.preferences.PreferenceManager;
import com.zalriren.tempo.preferences.UserPreferences;
import com.zalriren.tempo.screens.fragments.ChooseSubscriptionFragment;
import com.zalriren.tempo.screens.fragments.CreateAccountFragment;
import com.zalriren.tempo.screens.fragments.MyAnnouncesFragment;
import com.zalriren.tempo.screens.fragments.ProfileFragment;
import com.zalriren.tempo.screens.fragments.WebFragment;
import com.zalriren.tempo.utils.SmsHelper;
import com.zalriren.tempo.utils.StarsFiller;
import com.zalriren.tempo.utils.StringsUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Subclasses call setContentViewInViewStub after super.onCreate to add their layout. The annotated
 * fields below are filled only by ButterKnife.bind in onCreate.
 */
public abstract class GenericActivity extends AppCompatActivity {

    @BindView(R.id.main_content_view_stub)
    ViewStub contentViewStub;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.drawer_list_view)
    ListView drawerListView;

    @BindView(R.id.drawer_username_textview)
    TextView drawerUsernameTextView;

    @BindView(R.id.drawer_status_textview)
    TextView drawerStatusTextView;

    @BindView(R.id.drawer_icon)
    AppCompatImageView drawerIcon;

    @BindView(R.id.star_1)
    AppCompatImageView star1;

    @BindView(R.id.star_2)
    AppCompatImageView star2;

    @BindView(R.id.star_3)
    AppCompatImageView star3;

    @BindView(R.id.star_4)
    AppCompatImageView star4;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;

    @BindView(R.id.toolbar_cancel_cross)
    ImageView toolbarCancelCross;

    @BindView(R.id.toolbar_image)
    AppCompatImageView toolbarTitleImage;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitleTextView;

    @BindString(R.string.profile)
    String profile;

    @BindString(R.string.questions)
    String questions;

    @BindString(R.string.blog)
    String blog;

    @BindString(R.string.terms)
    String terms;

    @BindString(R.string.announces)
    String myAnnounces;

    @BindString(R.string.quit)
    String quit;

    @BindString(R.string.win_hours)
    String winHours;

    @BindString(R.string.subscription_needed)
    String subscriptionDialogTitle;

    @BindString(R.string.cancel)
    String cancel;

    @BindString(R.string.ok)
    String ok;

    @BindString(R.string.ambassador)
    String ambassador;

    @BindString(R.string.expert)
    String expert;

    @BindString(R.string.confirmed)
    String confirmed;

    @BindString(R.string.novice)
    String novice;

    @BindString(R.string.app_name)
    String appName;

    @BindString(R.string.connectivity_error)
    String connectivityErrorMessage;

    @BindString(R.string.please_create_account)
    String pleaseCreateAccount;

    @BindString(R.string.sponsorship)
    String sponsorship;

    /**
     * Drawer labels in display order; the click handler identifies an item by comparing its text
     * with the bound strings, not by its position.
     */
    private ArrayList<String> navigationList;
    private Menu menu;
    /**
     * Created in enableNavigation; refreshDrawer calls syncState on it, so refreshDrawer must not
     * run before the toggle exists.
     */
    private ActionBarDrawerToggle toggle;

    /**
     * Country code of the first configured locale, refreshed in each onResume and read by drawer
     * clicks to choose between French and "_en" pages.
     */
    private String localeCode;

    /**
     * Held for callers through setCurrentUser and getCurrentUser; nothing in this class fills it.
     */
    private User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_generic);
        // Binding must come before initToolbar and enableNavigation, which both use bound views;
        // initToolbar must in turn come first because the drawer setup calls getSupportActionBar,
        // which only returns the toolbar after setSupportActionBar.
        ButterKnife.bind(this);
        // Permiso is pointed at this activity here and again in onResume, so its permission
        // requests go to whichever instance is in front.
        Permiso.getInstance().setActivity(this);
        initToolbar();
        enableNavigation();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy applies its font substitution to every view
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so error events reach this activity only while it is
        // started; the MAIN thread mode lets the handlers show toasts and dialogs directly.
        EventBus.getDefault().register(this);
        // Sends the current Firebase instance token to the server on every start.
        TempoFirebaseInstanceIdService.sendRegistrationToServer(FirebaseInstanceId.getInstance().getToken());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(OnApiErrorEvent event) {
        // Comparing from the constant tolerates a null errorType. A "lite_limit_exceeded" error
        // opens the subscription dialog; any other error shows its text as a long toast.
        if ("lite_limit_exceeded".equals(event.errorType)) {
            subscritionNeededDialog(event.error);
        } else {
            Toast.makeText(this, event.error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Non-cancelable dialog: OK pushes ChooseSubscriptionFragment into the logged container and
     * onto the back stack, while Cancel only dismisses it.
     */
    public void subscritionNeededDialog(final String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle(subscriptionDialogTitle)
                .setCancelable(false)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        nextFragment(R.id.loggued_activity_fragment_container,
                                new ChooseSubscriptionFragment(), ChooseSubscriptionFragment.TAG);
                    }
                })
                .setNegativeButton(cancel, null)
                .show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnexionErrorEvent(OnConnectionErrorEvent event) {
        Toast.makeText(this, connectivityErrorMessage, Toast.LENGTH_SHORT).show();
    }


    /**
     * A ViewStub can be inflated once; after inflate it is no longer in the view hierarchy, so a
     * second call on the same stub fails.
     */
    protected void setContentViewInViewStub(int contentResourceId) {
        contentViewStub.setLayoutResource(contentResourceId);
        contentViewStub.inflate();
    }

    public FragmentTransaction getFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    /**
     * The transaction is added to the back stack under the tag, so removeFragmentByTag and
     * isFragmentInBackstack can find it later. commitAllowingStateLoss lets this run even after
     * the state is saved, at the cost of the change being lost if the activity is restored.
     * executePendingTransactions then applies it at once, so the back stack listener has already
     * run when this returns.
     */
    public void nextFragment(final int containerId, final Fragment fragment, final String tag) {
        getFragmentTransaction().addToBackStack(tag).replace(containerId, fragment,
                tag).commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Uses the starting container, the one used before login.
     */
    public void goToCreateAccount() {
        Toast.makeText(this, pleaseCreateAccount, Toast.LENGTH_LONG).show();
        nextFragment(R.id.starting_activity_fragment_container,
                new CreateAccountFragment(), CreateAccountFragment.TAG);
    }

    /**
     * CLEAR_TASK together with NEW_TASK leaves LoggedActivity as the only activity in its task,
     * and finish ends this one. The action and id extras are passed on unchanged.
     */
    public void openLogguedActivity(final String action, final String id) {
        Intent intent = new Intent(this, LoggedActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Chooses the fragment container by login state: the logged container when a user is logged
     * in, otherwise the starting container.
     */
    public int activeActivityContainer() {
        int containerId = R.id.starting_activity_fragment_container;
        if (UserPreferences.isUserLogged()) {
            containerId = R.id.loggued_activity_fragment_container;
        }
        return containerId;
    }

    private void initToolbar() {
        // The menu is inflated before the toolbar becomes the action bar. The default title is
        // hidden because setToolbarTitle drives custom title views instead.
        toolbar.inflateMenu(R.menu.toolbar_menu);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        menu = toolbar.getMenu();
    }

    public void isToolbarVisible(final boolean visible) {
        if (visible) {
            getSupportActionBar().show();
            toolbarShadow.setVisibility(View.VISIBLE);
        } else {
            // Hiding also locks the drawer closed; showing does not unlock it, which only
            // refreshDrawer does.
            getSupportActionBar().hide();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            toolbarShadow.setVisibility(View.GONE);
        }
    }

    public void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);

        View focusedView = this.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (focusedView != null) {
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void isCancelCrossVisible(final boolean visible) {
        if (visible) {
            toolbarCancelCross.setVisibility(View.VISIBLE);
        } else {
            toolbarCancelCross.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the pop so it does not stay over the previous screen.
        hideKeyBoard();
        super.onBackPressed();
    }

    /**
     * Builds the drawer list and its click handling, the drawer toggle, and the back stack
     * listener that switches the toolbar between drawer mode and back mode.
     */
    public void enableNavigation() {
        navigationList = new ArrayList<>();
        navigationList.add(getString(R.string.profile));
        navigationList.add(myAnnounces);
        navigationList.add(sponsorship);
        navigationList.add(winHours);
        navigationList.add(questions);
        navigationList.add(blog);
        navigationList.add(terms);
        navigationList.add(quit);
        drawerListView.setAdapter(new NavigationAdapter(this, navigationList));
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String itemValue = (String) drawerListView.getItemAtPosition(position);
                String url = null;
                String tag = null;
                Fragment fragment = null;

                // The checks are separate ifs, so a click runs every branch whose label matches
                // the item. External links, sponsorship and quit act immediately; the other
                // branches only set url, fragment and tag for the step at the end.
                if (itemValue.equals(questions)) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://app-site.example/faq/")));
                }

                // In France the win-hours item opens an external page; elsewhere it loads the
                // "how-to-win-hours_en" page into a WebFragment. Both branches read localeCode,
                // which onResume sets.
                if (itemValue.equals(winHours) && localeCode.equals("FR")) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://app-site.example/tempo-les-jeux-en-cours")));
                } else if (itemValue.equals(winHours) && !localeCode.equals("FR")) {
                    url = "how-to-win-hours_en";
                }
                // Terms use the French slug when the country is "FR", otherwise the "_en" slug;
                // the comparison is case-sensitive.
                if (itemValue.equals(terms)) {
                    if (localeCode.equals("FR")) {
                        url = "terms-and-conditions";
                    } else {
                        url = "terms-and-conditions_en";
                    }
                }
                if (itemValue.equals(blog)) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://app-site.example/")));
                }
                if (itemValue.equals(sponsorship)) {
                    try {
                        // A MalformedURLException from the helper is only printed, and the drawer
                        // still closes.
                        SmsHelper.sendSponsorship(GenericActivity.this);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
                if (itemValue.equals(myAnnounces)) {
                    fragment = new MyAnnouncesFragment();
                    tag = MyAnnouncesFragment.TAG;
                }
                if (itemValue.equals(profile)) {
                    Bundle datas = new Bundle();
                    // The profile fragment receives an explicit null "user" argument.
                    datas.putParcelable("user", null);
                    fragment = new ProfileFragment();
                    fragment.setArguments(datas);
                    tag = ProfileFragment.TAG;
                }
                if (itemValue.equals(quit)) {
                    // Quit wipes all preferences and relaunches the app from its launcher entry.
                    restartApp();
                }
                // A url set above replaces any fragment chosen earlier with a WebFragment for that
                // page.
                if (url != null) {
                    fragment = getWebFragment(url);
                    tag = WebFragment.TAG;
                }
                // Only items that produced both a fragment and a tag navigate, always into the
                // logged container; every click then closes the drawer.
                if (tag != null && fragment != null) {
                    nextFragment(R.id.loggued_activity_fragment_container,
                                fragment, tag);
                }
                drawerLayout.closeDrawers();
            }
        });

        // Ties the drawer to the toolbar's navigation button; both accessibility descriptions use
        // the same string resource.
        toggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.login_password_edit_text_hint,
                R.string.login_password_edit_text_hint
        );

        // Runs once now so the drawer starts unlocked with the stored user's name, grade and icon.
        refreshDrawer();

        drawerLayout.addDrawerListener(toggle);

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // With entries on the stack the drawer is locked, the navigation icon becomes a
                // black back arrow and a tap calls onBackPressed. When the stack empties,
                // refreshDrawer restores the drawer-opening icon and unlocks the drawer.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    changeBackArrowColor(android.R.color.black);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                } else {
                    refreshDrawer();
                }
            }
        });
    }

    public void setCurrentUser(final User user) {
        currentUser = user;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    /**
     * The color argument is a resource id. SRC_ATOP keeps the icon's shape but paints it in that
     * color, and the tinted drawable is then installed as the up indicator.
     */
    private void changeBackArrowColor(int color) {
        Drawable drawable = toolbar.getNavigationIcon();
        drawable.setColorFilter(ContextCompat.getColor(this, color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
    }

    public WebFragment getWebFragment(final String url) {
        WebFragment fragment = new WebFragment();
        Bundle datas = new Bundle();
        datas.putString("url", url);
        fragment.setArguments(datas);
        return fragment;
    }

    /**
     * Unlocks the drawer, reloads the username and grade from stored preferences, and replaces the
     * navigation icon with the launcher icon. A tap on that icon colors the stars and opens the
     * drawer.
     */
    public void refreshDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerUsernameTextView.setText(StringsUtils.capitalizeFirstLetter(
                UserPreferences.getCurrentUserUsername()));
        // A null user makes the grade helpers read the stored grade of the current user, for
        // example "(Expert)" when the label is "Expert" and the stored grade is "expert".
        drawerStatusTextView.setText("(" + getUserGradeTitle(null) + ")");
        drawerIcon.setImageDrawable(getUserGradeIcon(null));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toggle.syncState();
        // Set after syncState, so the launcher icon replaces the hamburger icon the toggle just
        // drew.
        toolbar.setNavigationIcon(R.mipmap.ic_launcher_round);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int color;
                // The star color is chosen at tap time from the stored subscription: white for
                // "Full", grey for any other value.
                if (UserPreferences.getCurrentUserCurrentSubscription().equals("Full")) {
                    color = ContextCompat.getColor(GenericActivity.this, android.R.color.white);
                } else {
                    color = ContextCompat.getColor(GenericActivity.this, R.color.disable_grey);
                }
                StarsFiller.fillStaticRatingStars(star1, star2, star3, star4,
                        null, GenericActivity.this, color);
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    public void setToolbarTitle(final String title) {
        // A title equal to the app name shows the logo image instead of text; any other title
        // shows as text.
        if (appName.equals(title)) {
            toolbarTitleImage.setVisibility(View.VISIBLE);
            toolbarTitleTextView.setVisibility(View.GONE);
        } else {
            toolbarTitleImage.setVisibility(View.GONE);
            toolbarTitleTextView.setVisibility(View.VISIBLE);
            toolbarTitleTextView.setText(title);
        }
    }

    /**
     * Takes a color resource id and resolves it to a color before painting the action bar.
     */
    public void setToolbarColor(int color) {
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
                ContextCompat.getColor(this, color)));
    }


    public void removeFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // commit and popBackStack are both queued rather than run at once, so the fragment is
        // still attached when this method returns.
        fragmentTransaction.remove(fragment).commit();
        manager.popBackStack();
    }

    public void removeFragmentByTag(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        if (isFragmentInBackstack(manager, tag)) {
            // Flag 0 pops the entries above the one with this name and keeps that entry. For a
            // stack A, B, C and tag "B", C is popped and B stays on top. Nothing happens if the
            // tag is not on the stack.
            manager.popBackStackImmediate(tag, 0);
        }
    }

    public void removeAllExceptHome() {
        FragmentManager manager = getSupportFragmentManager();
        // Pops one entry at a time until the stack is empty, leaving only content that was never
        // added to the back stack.
        while (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
        }
    }

    public boolean isFragmentInBackstack(final FragmentManager fragmentManager,
                                         final String fragmentTagName) {
        // Linear scan comparing each entry's name, which is the tag nextFragment passed to
        // addToBackStack; fragmentTagName must not be null.
        for (int entry = 0; entry < fragmentManager.getBackStackEntryCount(); entry++) {
            if (fragmentTagName.equals(fragmentManager.getBackStackEntryAt(entry).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the given user's grade, or the stored grade when user is null. A null or unrecognized
     * grade gives the novice label; "expert", "confirmed" and "ambassador" map to their own
     * labels.
     */
    public String getUserGradeTitle(final User user) {
        String gradeToTest;
        if (user == null) {
            gradeToTest = UserPreferences.getCurrentUserGrade();
        } else {
            gradeToTest = user.getGrade();
        }
        String grade = novice;
        if (gradeToTest != null) {
            switch (gradeToTest) {
                case "expert":
                    grade = expert;
                    break;
                case "confirmed":
                    grade = confirmed;
                    break;
                case "ambassador":
                    grade = ambassador;
                    break;
                default:
                    grade = novice;
                    break;
            }
        }
        return grade;
    }

    /**
     * Same source rule as getUserGradeTitle; starts from the novice badge, which a null grade
     * keeps.
     */
    public Drawable getUserGradeIcon(final User user) {
        String grade;
        if (user == null) {
            grade = UserPreferences.getCurrentUserGrade();
        } else {
            grade = user.getGrade();
        }
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.badge_novice);
        if (grade != null) {
            switch (grade) {
                case "expert":
                    icon = ContextCompat.getDrawable(this, R.drawable.badge_expert);
                    break;
                case "confirmed":
                    icon = ContextCompat.getDrawable(this, R.drawable.badge_novice);
                    break;
                case "ambassador":
                    icon = ContextCompat.getDrawable(this, R.drawable.badge_ambassador);
                    break;
                default:
                    icon = ContextCompat.getDrawable(this, R.drawable.badge_novice);
                    break;
            }
        }
        return icon;
    }


    private void restartApp() {
        // Every stored preference is cleared, not only the user's session values.
        PreferenceManager.get().clear();
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        // CLEAR_TOP drops any activities above an existing instance of the launch activity; finish
        // is called first so this activity does not stay behind it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to Permiso so the callbacks of its pending requests run.
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        Permiso.getInstance().setActivity(this);
        // From API 24 the first entry of the locale list is used, on older versions the single
        // configured locale; getCountry returns a code such as "FR", or an empty string if the
        // locale has no country.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            localeCode = getResources().getConfiguration().getLocales().get(0).getCountry();
        } else{
            localeCode = getResources().getConfiguration().locale.getCountry();
        }
    }
}

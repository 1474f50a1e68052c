/*
 * Shows the starting activity's opening screen, whose three buttons each replace the activity's
 * fragment container with another screen: login, account creation or announce search. onCreateView
 * inflates and binds the layout, hides the host's toolbar and styles the buttons. The click
 * handlers then call the host's nextFragment with the container id stored here. Every step casts
 * the host to StartingActivity, so this fragment works only inside that activity.
 */
package com.zalriren.tempo.screens.fragments.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalriren.tempo.R;
import com.zalriren.tempo.screens.activities.StartingActivity;
import com.zalriren.tempo.screens.fragments.CreateAccountFragment;
import com.zalriren.tempo.screens.fragments.SearchAnnouncesFragment;

public class DispatchFragment extends Fragment{

    public static final String TAG = DispatchFragment.class.getSimpleName();

    /**
     * Host activity, set in onCreateView; the click handlers reuse it, so they depend on
     * onCreateView having run first.
     */
    private Context context;

    @BindView(R.id.login_button) AppCompatButton loginButton;
    @BindView(R.id.create_account_button) AppCompatButton createAccountButton;
    @BindView(R.id.search_the_announces_button) AppCompatButton searchButton;


    private int activityMainContainerId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_dispatch, container, false);

        ButterKnife.bind(this, rootView);

        context = getActivity();

        activityMainContainerId = R.id.starting_activity_fragment_container;

        ((StartingActivity)context).isToolbarVisible(false);
        // One drawable instance is set as the background of all three buttons.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.btn_white_long);

        loginButton.setBackground(drawable);
        createAccountButton.setBackground(drawable);
        searchButton.setBackground(drawable);
        
        return rootView;
    }


    @OnClick(R.id.login_button)
    void toLogin(){
        ((StartingActivity)context).nextFragment(activityMainContainerId, new LoginFirstStepFragment(), LoginFirstStepFragment.TAG);
    }

    @OnClick(R.id.search_the_announces_button)
    void toSearchAnnounce(){
        ((StartingActivity)context).nextFragment(activityMainContainerId, new SearchAnnouncesFragment(), SearchAnnouncesFragment.TAG);

    }

    @OnClick(R.id.create_account_button)
    void toCreateAccount(){
        ((StartingActivity)context).nextFragment(activityMainContainerId, new CreateAccountFragment(), CreateAccountFragment.TAG);
    }




}

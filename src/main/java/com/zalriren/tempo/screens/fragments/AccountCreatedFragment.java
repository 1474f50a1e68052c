/*
 * Screen shown once an account exists. It hides the host's toolbar and waits for a tap anywhere on
 * its main layout. That tap removes this fragment and shows LoginSecondStepFragment in the
 * starting container, passing on the phone number this fragment received.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalriren.tempo.R;
import com.zalriren.tempo.screens.activities.StartingActivity;
import com.zalriren.tempo.screens.fragments.login.LoginSecondStepFragment;

public class AccountCreatedFragment extends Fragment {

    public static final String TAG = AccountCreatedFragment.class.getSimpleName();
    /**
     * The hosting activity, set in onCreateView. Every cast of it to StartingActivity throws
     * ClassCastException unless this fragment is hosted there.
     */
    private Context context;
    /**
     * Read from the "phone" argument. The creator must set arguments, since getArguments() is
     * dereferenced directly; a missing key only leaves this null.
     */
    private String phone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account_created, container, false);
        // Binding here wires the click handler below before the view is shown.
        ButterKnife.bind(this, v);
        context = getActivity();
        phone =  getArguments().getString("phone");
        ((StartingActivity) context).isToolbarVisible(false);
        return v;
    }

    @OnClick(R.id.account_created_fragment_main_layout)
    void onMainLayoutClick() {
        ((StartingActivity) context).removeFragment(this);
        // The phone number is forwarded under the same "phone" key, which the next step reads.
        LoginSecondStepFragment fragment = new LoginSecondStepFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        fragment.setArguments(bundle);
        ((StartingActivity) context).nextFragment(R.id.starting_activity_fragment_container, fragment, LoginSecondStepFragment.TAG);
    }
}

package com.zalriren.tempo.screens.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.zalriren.tempo.R;
import com.zalriren.tempo.presenters.SendSubscriptionPresenter;
import com.zalriren.tempo.screens.fragments.HomeFragment;

import store.billing.BillingClient;

/**
 * The logged-in part of the app: home is its root fragment, and it holds the store's billing
 * connection while a subscription screen is open.
 */
public class LoggedActivity extends GenericActivity implements BillingClient.PurchaseListener {

    private BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Home is added without a back stack entry, so removeAllExceptHome comes back to it.
        setContentViewInViewStub(R.layout.activity_logged);
        getFragmentTransaction().add(R.id.loggued_activity_fragment_container, new HomeFragment(), HomeFragment.TAG).commit();
    }

    public void initializePaymentHelper() {
        if (billingClient == null) {
            billingClient = new BillingClient(this);
        }
    }

    public void disablePaymentHelper() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    public void callSubscription(String productId) {
        billingClient.launchPurchase(productId);
    }

    /**
     * A paid purchase is confirmed to the server, whose answer arrives as OnPurchaseSuccessEvent.
     */
    @Override
    public void onPurchaseResult(String sku, String purchaseToken) {
        if (purchaseToken != null) {
            new SendSubscriptionPresenter().sendSubscriptionRequest(purchaseToken, sku);
        } else {
            Toast.makeText(this, R.string.purchase_not_completed, Toast.LENGTH_LONG).show();
        }
    }
}

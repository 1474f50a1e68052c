package store.billing;

/**
 * Stand-in for the app store's billing service, which can't be had here. Every purchase answers
 * unpaid (no purchase token); only a test may replace the store with one that pays.
 */
public class BillingClient {

    public interface PurchaseListener {
        /**
         * purchaseToken is null when nothing was paid.
         */
        void onPurchaseResult(String sku, String purchaseToken);
    }

    public interface Store {
        /**
         * Returns the purchase token of a paid purchase, or null.
         */
        String purchase(String sku);
    }

    public static Store store = new Store() {
        @Override
        public String purchase(String sku) {
            return null;
        }
    };

    private PurchaseListener listener;

    public BillingClient(PurchaseListener listener) {
        this.listener = listener;
    }

    public void launchPurchase(String sku) {
        if (listener != null) {
            listener.onPurchaseResult(sku, store.purchase(sku));
        }
    }

    public void endConnection() {
        listener = null;
    }
}

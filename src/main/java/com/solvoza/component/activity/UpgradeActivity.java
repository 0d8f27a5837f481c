/*
 * Screen for buying a single in-app product through the Play in-app billing service and showing
 * whether it is already owned. If PreferenceStore already records the upgrade, onCreate just marks
 * the button as done. Otherwise it shows a loading dialog and binds the billing service. Once
 * connected, loadSkuDetails fetches the price, enables the button and checks existing purchases;
 * any failure shows an error dialog that finishes the activity. The button's click starts the
 * purchase flow, and a successful result marks the upgrade and saves it.
 */
package com.solvoza.component.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.vending.billing.IInAppBillingService;
import com.google.gson.Gson;
import com.solvoza.ProductId;
import com.solvoza.R;
import com.solvoza.Screen;
import com.solvoza.binding.ToolbarButtonBinding;
import com.solvoza.component.callback.ReloadCallback;
import com.solvoza.component.dialog.LoadingDialogFragment;
import com.solvoza.data.PreferenceStore;
import com.solvoza.model.PurchasedItem;
import com.solvoza.model.SkuDetail;

import java.util.ArrayList;
import java.util.Iterator;

public final class UpgradeActivity extends PlaceActivity implements ReloadCallback {
    public static final UpgradeActivity.Launcher launcher;
    private ToolbarButtonBinding binding;
    /**
     * Created in the constructor so it exists before onCreate shows it; it is dismissed by
     * checkPurchases or showUpgradeError.
     */
    private LoadingDialogFragment loadingDialog;
    private Button buttonUpgrade;
    private ServiceConnection serviceConnection;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; every billing call checks it
     * first, and onDestroy uses it to decide whether to unbind.
     */
    private IInAppBillingService billingService;
    private final String productId;

    public UpgradeActivity() {
        this.loadingDialog = new LoadingDialogFragment();
        // Both comparisons are between equal literals, so the condition is true and the FISH
        // product's SKU is always chosen; the non-short-circuit & evaluates both sides.
        this.productId = (TextUtils.equals((CharSequence) "release", (CharSequence) "release") & TextUtils.equals((CharSequence) "prod", (CharSequence) "prod") ? ProductId.FISH : ProductId.TEST).getSku();
    }

    private void showPrice(SkuDetail skuDetail) {
        Button button = this.buttonUpgrade;
        // The price string from the SKU details fills the upgrade_to format, and the button is
        // enabled only once a price is known.
        button.setText((CharSequence) this.getString(R.string.upgrade_to, new Object[]{skuDetail.getPrice()}));
        button = this.buttonUpgrade;
        button.setEnabled(true);
    }

    private void bindBillingService() {
        // The connection callbacks run after bindService returns, so loading starts from
        // onServiceConnected rather than right after binding.
        this.serviceConnection = (ServiceConnection) (new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                UpgradeActivity.this.billingService = IInAppBillingService.Stub.asInterface(service);
                UpgradeActivity.onBillingServiceReady(UpgradeActivity.this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                UpgradeActivity.this.billingService = (IInAppBillingService) null;
            }
        });
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running; the
        // Intent is pinned to the Play Store package.
        this.bindService(serviceIntent, this.serviceConnection, 1);
    }

    private void loadSkuDetails() {
        IInAppBillingService service = this.billingService;
        if (service != null) {
            try {
                ArrayList skuList = new ArrayList();
                skuList.add(this.productId);
                Bundle queryBundle = new Bundle();
                queryBundle.putStringArrayList("ITEM_ID_LIST", skuList);
                // Asks billing API version 3 about the inapp SKU productId alone; a non-zero
                // RESPONSE_CODE is treated as failure.
                Bundle bundle = service.getSkuDetails(3, this.getPackageName(), "inapp", queryBundle);
                if (bundle.getInt("RESPONSE_CODE") != 0) {
                    this.showUpgradeError();
                    return;
                }

                ArrayList responseList = bundle.getStringArrayList("DETAILS_LIST");
                // Only the first entry is used because a single SKU was requested; an empty list
                // leads to the error dialog.
                String purhcaseItemString = !responseList.isEmpty() ? (String) responseList.get(0) : null;
                if (purhcaseItemString != null) {
                    Object purhcaseItem = (new Gson()).fromJson(purhcaseItemString, SkuDetail.class);
                    this.showPrice((SkuDetail) purhcaseItem);
                    // The purchase check runs after the price is shown, so an owned product
                    // overwrites the button text and disables the button.
                    this.checkPurchases();
                } else {
                    this.showUpgradeError();
                }
            } catch (RemoteException e) {
                this.showUpgradeError();
            }
        }

    }

    private void checkPurchases() throws RemoteException {
        IInAppBillingService service = this.billingService;
        if (service != null) {
            // A null continuation token asks for the first page of owned items.
            Bundle bundle = service.getPurchases(3, this.getPackageName(), "inapp", (String) null);
            if (bundle.getInt("RESPONSE_CODE") != 0) {
                return;
            }

            ArrayList responseList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            Iterator iterator = responseList.iterator();

            while (iterator.hasNext()) {
                String purchaseData = (String) iterator.next();
                Object purchaseItem = (new Gson()).fromJson(purchaseData, PurchasedItem.class);
                // Each owned item's product id is compared with productId, and a match switches
                // the button to the already-upgraded state.
                if (TextUtils.equals((CharSequence) ((PurchasedItem) purchaseItem).getProductId(), (CharSequence) this.productId)) {
                    this.showAlreadyUpgraded();
                }
            }

            // The loading dialog is closed only after the whole list has been scanned.
            this.loadingDialog.dismiss();
        }

    }

    private void showAlreadyUpgraded() {
        Button button = this.buttonUpgrade;
        button.setText((CharSequence) this.getString(R.string.already_upgraded));
        button = this.buttonUpgrade;
        button.setEnabled(false);
        // Saving this flag lets the next onCreate skip the billing service entirely.
        PreferenceStore.instance.enableFishMode((Context) this);
    }

    private void showUpgradeError() {
        // The OK button on the error dialog finishes the activity.
        this.loadingDialog.dismiss();
        (new MaterialDialog.Builder((Context) this)).content(R.string.upgrade_error).positiveText(R.string.ok).onPositive((MaterialDialog.SingleButtonCallback) (new MaterialDialog.SingleButtonCallback() {
            @Override
            public final void onClick(MaterialDialog dialog, DialogAction action) {
                UpgradeActivity.this.finish();
            }
        })).show();
    }

    private void showUpgradeSuccess() {
        (new MaterialDialog.Builder((Context) this)).title(R.string.upgrade_succeeded_title).content(R.string.succeeded_message).positiveText(R.string.ok).show();
    }

    private void launchPurchaseFlow() {
        try {
            IInAppBillingService service = this.billingService;
            if (service == null) {
                return;
            }

            // The last argument is the developer payload sent with the purchase; any exception,
            // including a missing BUY_INTENT, ends in the error dialog via the catch.
            Bundle bundle = service.getBuyIntent(3, this.getPackageName(), this.productId, "inapp", "samma");
            Object pendingIntent = bundle.getParcelable("BUY_INTENT");
            // The same request code is matched in onActivityResult; the three zeros are the
            // fill-in flags mask, flag values and extra flags.
            this.startIntentSenderForResult(((PendingIntent) pendingIntent).getIntentSender(), '\u03ea', new Intent(), 0, 0, 0);
        } catch (Exception e) {
            this.showUpgradeError();
        }

    }

    @Override
    public void onActionClick() {
        this.launchPurchaseFlow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled or failed flow leaves the screen unchanged.
        if (requestCode == '\u03ea' && resultCode == -1) {
            this.showUpgradeSuccess();
            // showAlreadyUpgraded also stores fish mode, so the purchase is remembered locally
            // without another billing query.
            this.showAlreadyUpgraded();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setScreen(Screen.UPGRADE);
        ViewDataBinding dataBinding;
        dataBinding = DataBindingUtil.setContentView((Activity) this, R.layout.activity_upgrade);
        this.binding = (ToolbarButtonBinding) dataBinding;
        ToolbarButtonBinding upgradeBinding;
        Button actionButton;
        Toolbar toolbar;
        ActionBar actionBar;
        upgradeBinding = this.binding;

        // The activity is given to the layout as its view model; onActionClick, from
        // ReloadCallback, starts the purchase.
        upgradeBinding.setViewModel(this);
        upgradeBinding = this.binding;

        actionButton = upgradeBinding.actionButton;
        this.buttonUpgrade = actionButton;
        upgradeBinding = this.binding;

        toolbar = upgradeBinding.toolbar;
        this.setSupportActionBar(toolbar);
        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A stored upgrade skips binding, so billingService stays null and onDestroy has nothing
        // to unbind.
        if (PreferenceStore.instance.isFishMode((Context) this)) {
            this.showAlreadyUpgraded();
        } else {
            this.loadingDialog.show(this.getSupportFragmentManager(), "loading");
            this.bindBillingService();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding depends on billingService being set, so this does not unbind a connection that
        // never completed or was lost.
        if (this.billingService != null) {
            ServiceConnection serviceConnection = this.serviceConnection;
            if (serviceConnection != null) {
                this.unbindService(serviceConnection);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    static {
        launcher = new UpgradeActivity.Launcher();
    }

    /**
     * These static helpers give the anonymous ServiceConnection access to private members through
     * the instance it passes.
     */
    public static final void onBillingServiceReady(UpgradeActivity activity) {
        activity.loadSkuDetails();
    }

    public static final void setBillingService(UpgradeActivity activity, IInAppBillingService billingService) {
        activity.billingService = billingService;
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final Intent newIntent(Context context) {
            return new Intent(context, UpgradeActivity.class);
        }
    }
}

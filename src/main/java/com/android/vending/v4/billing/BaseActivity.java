/*
 * Base activity that sets up in-app billing for its subclasses. onCreate builds a BillingProcessor
 * from the Config values and one shared callback handler, and the public helpers then query
 * purchases and subscriptions or start purchase flows on it. Purchase results come back through
 * onActivityResult, which must hand them to the processor. The handler's callbacks set isPurchased
 * on success or show a short toast on error. Subclasses call super.onCreate first so bp exists
 * before any helper runs.
 */
package com.android.vending.v4.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class BaseActivity extends Activity  {

	protected Activity mActivity;
	/**
	 * Set to true only by onProductPurchased and reset to false in every onCreate, so it covers
	 * purchases completed during this activity instance only.
	 */
	protected boolean isPurchased = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		isPurchased = false;

		initBilling();

	}



	private void initBilling() {
		// The helpers below use bp without null checks, so they work only after this has run in
		// onCreate.
		bp = new BillingProcessor(this, Config.LICENSE_KEY, Config.MERCHANT_ID,billingHandler);
	}

	

	private void showToastMsg(final String msg) {
		// runOnUiThread lets this be called from any thread, since a Toast has to be shown on the
		// UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();

			}
		});
	}



	//payment
	private BillingProcessor bp;

	BillingProcessor.IBillingHandler billingHandler = new BillingProcessor.IBillingHandler() {

		@Override
		public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
			try {
				isPurchased = true;
			} catch (Exception e) {
			}
		}

		@Override
		public void onPurchaseHistoryRestored() {

		}

		@Override
		public void onBillingError(int errorCode, @Nullable Throwable error) {
			showToastMsg("Buy Error");
		}

		@Override
		public void onBillingInitialized() {
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// handleActivityResult returns true when the result belongs to a billing flow; only
		// results it does not claim reach the superclass.
		if (!bp.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	public boolean checkPayIAP(String iap) {
		return bp.isPurchased(iap);
	}

	public boolean checkPaySUB(String sub) {
		return bp.isSubscribed(sub);
	}


	public void paymentIAP(String iap) {
		bp.purchase(mActivity, iap);
	}

	public void paymentSUB(String sub) {
		bp.subscribe(mActivity, sub);
	}

	/**
	 * If no class has the given name, this prints the stack trace and returns null.
	 */
	public Class<?> getClass(String className){
		Class<?> classType = null;
		try {
			classType = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return classType;
	}

	public void iAPFreeClick() {
		// Starts a one-time purchase of PRODUCT_ID_IAP through bp.purchase.
		paymentIAP(Config.PRODUCT_ID_IAP);

	}

	public void iAPSubClick() {
		// Also goes through paymentIAP, so PRODUCT_ID_IAP_2 is bought as a one-time product with
		// bp.purchase, not through paymentSUB.
		paymentIAP(Config.PRODUCT_ID_IAP_2);
	}

	//end payment

}

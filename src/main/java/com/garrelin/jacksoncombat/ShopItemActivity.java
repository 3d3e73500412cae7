/*
 * Sells six consumable in-app products through the Play Billing library and adds the bought
 * bullets or shield time to GameDatabase. onCreate wires the six buy buttons and connects the
 * BillingClient; once setup succeeds, prices are fetched and written into the matching price
 * labels. A buy click maps its button to a SKU and launches the billing flow, and the outcome
 * returns to the PurchasesUpdatedListener, which grants the items, shows a result dialog and
 * consumes the purchase. LocalService is bound in onStart and unbound in onStop, and a call-state
 * listener pauses its music.
 */
package com.garrelin.jacksoncombat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.garrelin.jacksoncombat.data.GameDatabase;
import com.garrelin.jacksoncombat.sound.LocalService;
import com.garrelin.mario.adventure.superjump.R;

import java.util.ArrayList;
import java.util.List;

public class ShopItemActivity extends Activity implements OnClickListener {

	LocalService localService;
	/**
	 * SKUs for buy buttons 1 to 6 in order; handlePurchase grants the amount matching each name's
	 * suffix, e.g. "bullet_500" adds 500 bullets and "shield_200" adds 200 seconds of shield time.
	 */
	public final String bulletSmall = "bullet_150";
	public final String bulletMedium = "bullet_500";
	public final String bulletLarge = "bullet_1000";
	public final String shieldSmall = "shield_50";
	public final String shieldMedium = "shield_200";
	public final String shieldLarge = "shield_500";

	private BillingClient billingClient;
	boolean bound=false;
	/**
	 * Filled by queryProductPrices after a successful billing setup; each call appends all six
	 * names.
	 */
	List productSkus = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_item);

		findViewById(R.id.ID_shop_bt_buy_1).setOnClickListener(this);
		findViewById(R.id.ID_shop_bt_buy_2).setOnClickListener(this);
		findViewById(R.id.ID_shop_bt_buy_3).setOnClickListener(this);
		findViewById(R.id.ID_shop_bt_buy_4).setOnClickListener(this);
		findViewById(R.id.ID_shop_bt_buy_5).setOnClickListener(this);
		findViewById(R.id.ID_shop_bt_buy_6).setOnClickListener(this);

		listenCallState();

		initBilling();
	}
	private ServiceConnection serviceConnection= new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LocalService.LocalBinder localBinder = (LocalService.LocalBinder)service;
			localService = localBinder.getService();
			bound=true;
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
			bound=false;
		}
	};
	@Override
	protected void onStart() {
		super.onStart();
		Log.d("===Main", "onStart: bind service");
		Intent boundIntent = new Intent(this,LocalService.class);
		// localService stays null until onServiceConnected runs, so the playback below needs a
		// reference left from an earlier binding.
		bound=bindService(boundIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		String getSound = PreferenceManager.getDefaultSharedPreferences(this).getString("sound setting", null);
		if(getSound!=null&&getSound.equals("on"))
		{
			if(localService!=null)
				localService.playMusic(LocalService.MusicTrack.MAIN_SCREEN);
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		Log.d("===Main", "onStop: unbind service");
		if(bound)
		{
			unbindService(serviceConnection);
			bound=false;
		}
	}
	/**
	 * Returns result code 11 to the caller and closes the shop.
	 */
	public void onBoQua(View v)
	{
		v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_zoom_out));
		setResult(11);
		finish();
	}
	/**
	 * The back key does nothing here; leaving the screen is handled by onBoQua.
	 */
	public void onBackPressed() {}
	public void refreshShop()
	{

	}
	/**
	 * Adds bullets when bullet is nonzero, otherwise shield time, so if both were nonzero only the
	 * bullets would be added; handlePurchase always passes one of them as zero.
	 */
	void grantItems(int bullet,int shield)
	{
		GameDatabase database = GameDatabase.getInstance(ShopItemActivity.this);
		if(bullet!=0)
		{
			database.setBuyBullet(database.getBuyBullet()+bullet);
		}else if(shield!=0)
		{
			database.setBuyTime(database.getBuyTime() + shield);
		}
	}

	/**
	 * Shows the stored totals, not the amounts just bought: after a first purchase of 150 bullets
	 * with none saved, the first line reads "-150" followed by the bullet label.
	 */
	public void showResultDialog(boolean success)
	{
		String msg1 = "-"+GameDatabase.getInstance(ShopItemActivity.this).getBuyBullet()+" "+getString(R.string.info_Dan);
		String msg2 = "-"+GameDatabase.getInstance(ShopItemActivity.this).getBuyTime()+" s "+getString(R.string.info_MacGiap);

		InfoDialog dlg = new InfoDialog(this);
		dlg.setFirstLine(msg1);
		dlg.setSecondLine(msg2);
		dlg.showResult(success);
		dlg.show();
	}

	@Override
	public void onClick(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_zoom_out));
		// Remains null only for unmatched ids, which return before any flow is launched.
		String productSku = null;
		if(view.getId() ==R.id.ID_shop_bt_buy_1)
		{
			productSku = bulletSmall;
		}
		else if(view.getId() ==R.id.ID_shop_bt_buy_2)
		{
			productSku = bulletMedium;
		}
		else if(view.getId() ==R.id.ID_shop_bt_buy_3)
		{
			productSku = bulletLarge;
		}
		else if(view.getId() ==R.id.ID_shop_bt_buy_4)
		{
			productSku = shieldSmall;
		}
		else if(view.getId() ==R.id.ID_shop_bt_buy_5)
		{
			productSku = shieldMedium;
		}
		else if(view.getId() ==R.id.ID_shop_bt_buy_6)
		{
			productSku = shieldLarge;
		}
		else return;
		launchPurchaseFlow(productSku);
	}
	/**
	 * Starts the purchase flow for the given product.
	 */
	private boolean launchPurchaseFlow(String productSku) {
		// Returns true only when the launch is accepted; onClick does not use the value, and the
		// purchase outcome arrives later in onPurchasesUpdated.
		BillingFlowParams flowParams = BillingFlowParams.newBuilder()
				.setSku(productSku)
				.setType(BillingClient.SkuType.INAPP)
				.build();

		int responseCode = billingClient.launchBillingFlow(this, flowParams);

		return responseCode == BillingClient.BillingResponse.OK;
	}
	/**
	 * Creates the billing client and connects to it.
	 */
	private void initBilling() {
		PurchasesUpdatedListener purchasesUpdateListener = new PurchasesUpdatedListener() {
			@Override
			public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
				// Purchases are handled only for an OK response with a non-null list; any other
				// response leaves the database unchanged.
				if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
					for (Purchase purchase : purchases) {
						handlePurchase(purchase);
					}
				}
			}
		};
		billingClient = BillingClient.newBuilder(this)
				.setListener(purchasesUpdateListener)
				.build();
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(int i) {
				// Prices are requested only after a successful setup; the disconnect callback
				// below only writes a log line.
				if (i == BillingClient.BillingResponse.OK) {
					Log.d(this.getClass().getName(), "InApp connected.");
					queryProductPrices();
				}
			}
			@Override
			public void onBillingServiceDisconnected() {
				Log.e(this.getClass().getName(), "InApp disconnected.");
			}
		});
	}
	/**
	 * Each SKU is compared separately, but the six names are distinct, so at most one grant runs
	 * per purchase; an unrecognised SKU grants nothing and still reaches the dialog and the
	 * consume call.
	 */
	private void handlePurchase(Purchase purchase) {
		if (purchase.getSku().equals(bulletSmall)) {
			grantItems(150,0);
		}
		if (purchase.getSku().equals(bulletMedium)) {
			grantItems(500,0);
		}
		if (purchase.getSku().equals(bulletLarge)) {
			grantItems(1000,0);
		}
		if (purchase.getSku().equals(shieldSmall)) {
			grantItems(0,50);
		}
		if (purchase.getSku().equals(shieldMedium)) {
			grantItems(0,200);
		}
		if (purchase.getSku().equals(shieldLarge)) {
			grantItems(0,500);
		}
		refreshShop();
		showResultDialog(true);
		// Consuming the purchase lets the same product be bought again; items are granted before
		// this call, and the listener does nothing with the consume response.
		consumePurchase(purchase.getPurchaseToken());
	}
	private void consumePurchase(String purchaseToken) {
		ConsumeResponseListener consumeResponseListener=new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(int responseCode, String purchaseToken) {
			}
		};
		// Consume the purchase async
		billingClient.consumeAsync(purchaseToken, consumeResponseListener);
	}
	/**
	 * Builds the query list from the six SKU fields and requests their details as INAPP products.
	 */
	private void queryProductPrices() {
		productSkus.add(bulletSmall);
		productSkus.add(bulletMedium);
		productSkus.add(bulletLarge);
		productSkus.add(shieldSmall);
		productSkus.add(shieldMedium);
		productSkus.add(shieldLarge);
		SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
		params.setSkusList(productSkus).setType(BillingClient.SkuType.INAPP);

		// Query the product details async and show their prices
		SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
				// Each returned price string goes to the label of the matching button; rid stays 0
				// for an unrecognised SKU, which the rid > 0 test skips.
				if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
					for (SkuDetails skuDetails : skuDetailsList) {
						String sku = skuDetails.getSku();
						String price = skuDetails.getPrice();
						int rid = 0;
						if (bulletSmall.equals(sku)) {
							rid = R.id.ID_shop_bt_buy_1_price;
						} else if (bulletMedium.equals(sku)) {
							rid = R.id.ID_shop_bt_buy_2_price;
						} else if (bulletLarge.equals(sku)) {
							rid = R.id.ID_shop_bt_buy_3_price;
						} else if (shieldSmall.equals(sku)) {
							rid = R.id.ID_shop_bt_buy_4_price;
						} else if (shieldMedium.equals(sku)) {
							rid = R.id.ID_shop_bt_buy_5_price;
						} else if (shieldLarge.equals(sku)) {
							rid = R.id.ID_shop_bt_buy_6_price;
						}
						if (rid > 0) {
							((TextView) findViewById(rid)).setText(price);
						}
					}
				}
			}
		};
		billingClient.querySkuDetailsAsync(params.build(), listener);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the listener registered in onCreate by passing LISTEN_NONE for the same
		// instance.
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	private PhoneStateListener phoneStateListener;
	/**
	 * Pauses music when a call rings or goes off-hook; an idle state changes nothing.
	 */
	private void listenCallState()
	{
		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				if (state == TelephonyManager.CALL_STATE_RINGING) {
					if (localService != null)
					{
						localService.pauseMusic();
					}
				} else if(state == TelephonyManager.CALL_STATE_IDLE) {
					// nothing to do while idle
				} else if(state == TelephonyManager.CALL_STATE_OFFHOOK) {
					if (localService != null)
					{
						localService.pauseMusic();
					}
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
}

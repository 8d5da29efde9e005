/*
 * Builds a support screen with one card for each purchasable item named in string-array resources,
 * with a thin ruler after each card. One BillingTask, built with 1 and this activity, is given to
 * a screen-level StoreClient and to a separate StoreClient for each card. Each card's client
 * starts its connection with a ProductRequest that carries the item id, the card's description
 * view and its progress bar. Tapping a card creates a ClickHandler with the item id and 1.
 * showAlert shows a one-button dialog, and onDestroy ends the screen-level client's connection.
 */
package com.dorderia.apps.verysimpledigitaldeskclock;

import app.billing.BillingTask;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.Objects;

import listeners.ClickHandler;
import listeners.ProductRequest;

import payments.StoreClient;

import support.BaseActivity;
import support.TitleBar;

public class Support extends BaseActivity {

	/**
	 * This is created during field initialisation, before onCreate runs, and is shared by every
	 * StoreClient built on this screen.
	 */
	public final BillingTask billingTask = new BillingTask(1, this);
	public String pendingSku;
	public StoreClient billingClient;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Here the title bar is hidden before super.onCreate, while SettingsFont hides it after.
		TitleBar delegate;
		delegate = getTitleBar();
		Objects.requireNonNull(delegate);
		delegate.hide();
		super.onCreate(savedInstanceState);

		setContentView(R.layout.support);

		// All four arrays are indexed by the same loop counter bounded by SKU_NAMES.length, so the
		// titles, descriptions and the five images must have at least that many entries.
		String[] SKU_NAMES = getResources().getStringArray(R.array.supportAppSkuNames);
		String[] SKU_DESCRIPTIONS = getResources().getStringArray(R.array.supportAppSkuDescriptions);
		String[] SKU_TITLES= getResources().getStringArray(R.array.supportAppSkuTitles);
		int[] SKU_IMAGES = {
				R.drawable.emoji_icon_face_savoring_food,
				R.drawable.emoji_icon_smiling_face_with_heart_eyes,
				R.drawable.emoji_icon_grinning_face_with_sweat,
				R.drawable.emoji_icon_cat_face_with_tears_of_joy,
				R.drawable.emoji_icon_hugging_face
		};

		if (billingTask == null) {
			throw new IllegalArgumentException(
					"Please provide a valid listener for purchases updates.");
		} // If no valid billing listener is provided throw error.

		billingClient = billingTask != null ? new StoreClient(
				this, billingTask) : new StoreClient(this);

		LinearLayout linearLayout = findViewById(R.id.support_linearLayout);

		for (int i = 0; i < SKU_NAMES.length; i++) {
			CardView cardView = new CardView(this, null);
			// The item layout is inflated into the card as its parent, so the lookups below search
			// the card's own children.
			getLayoutInflater().inflate(R.layout.support_catalog_item, cardView);

			TextView titleTextView = cardView.findViewById(R.id.sku_title);
			TextView descriptionTextView = cardView.findViewById(R.id.sku_description);
			ImageView skuImage = cardView.findViewById(R.id.sku_image);
			ProgressBar progressBar = cardView.findViewById(R.id.progressBar) ;
			// A new one-element array is made for each card and passed on through the request.
			String[] skus = new String[1];

			titleTextView.setText(SKU_TITLES[i]);
			descriptionTextView.setText(SKU_DESCRIPTIONS[i]);
			skuImage.setImageResource(SKU_IMAGES[i]);

			String skuId = SKU_NAMES[i];

			if (billingTask == null) {
				throw new IllegalArgumentException(
						"Please provide a valid listener for purchases updates.");
			} // If no valid billing listener is provided throw error.

			// Each card gets its own client, so its product lookup and progress bar are
			// independent of the other cards.
			StoreClient itemBillingClient = billingTask != null ? new StoreClient(
					this, billingTask) : new StoreClient(this);

			ProductRequest productRequest = new ProductRequest();
			productRequest.activity = this;
			productRequest.sku = skuId;
			productRequest.billingClient = itemBillingClient;
			productRequest.skus = skus;
			productRequest.titleView = descriptionTextView;
			productRequest.progressBar = progressBar;
			itemBillingClient.startConnection(productRequest);

			cardView.setOnClickListener(new ClickHandler(this, skuId, 1));

			linearLayout.addView(cardView);

			View horizontalRuler = new View(this);

			// The ruler is 1 dp high, converted to pixels with the screen density, and stretches
			// to the full width.
			int heightInDp = 1;
			int heightInPx = (int) TypedValue.applyDimension(TypedValue.
					COMPLEX_UNIT_DIP, heightInDp, getResources().getDisplayMetrics());

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					heightInPx);
			horizontalRuler.setLayoutParams(lp);
			horizontalRuler.setBackgroundColor(getResources().getColor(R.color.colorRuler_dynamic));
			linearLayout.addView(horizontalRuler);
		}
	}

	/**
	 * The single negative button has no listener, so pressing it only dismisses the dialog; the
	 * icon is given as a raw resource id.
	 */
	public final void showAlert(String title, String message){
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setNegativeButton(android.R.string.yes, null)
				.setIcon(2131230810)
				.show();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// The per-card clients are not kept in fields, so this client is the only one ended here.
		if (billingClient != null) {
			billingClient.endConnection();
		}
	}
}

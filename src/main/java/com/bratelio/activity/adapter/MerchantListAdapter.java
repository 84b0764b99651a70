/*
 * Holds favourite merchants in an adapter-owned list that grows by addItems and shrinks by
 * removeItem. Each row fetches the merchant logo from ImageManager under image type 2, binding it
 * with its descriptor when cached and a placeholder otherwise. A tap calls openMerchantDetail, and
 * a long press posts EVENT_DELETE_MERCHANT, leaving the actual removal to whoever handles the
 * event.
 */
package com.bratelio.activity.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.bean.vo.Merchant;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.ImageManager;
import com.bratelio.view.CacheImageView;

import java.util.ArrayList;

/**
 * The merchants in the favourites: logo (image type 2), name, category and address. A tap opens
 * the merchant; a long press posts EVENT_DELETE_MERCHANT with its id.
 */
public class MerchantListAdapter extends BaseAdapter {

	private final BaseActivity activity;
	/**
	 * The list is final and never null, so getCount needs no null check. Callers change it only
	 * through addItems and removeItem.
	 */
	private final ArrayList<Merchant> items = new ArrayList<Merchant>();

	public MerchantListAdapter(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Appends without checking for repeats, so adding the same merchant twice shows it twice.
	 */
	public void addItems(ArrayList<Merchant> merchants) {
		items.addAll(merchants);
	}

	/** False when no merchant has this id. */
	public boolean removeItem(String merchantId) {
		// Only the first merchant with a matching non-null id is removed. Returning straight after
		// the removal stops the iteration, so the list is never modified while the loop goes on.
		for (Merchant merchant : items) {
			if (merchant.getMerchantId() != null && merchant.getMerchantId().equals(merchantId)) {
				return items.remove(merchant);
			}
		}
		return false;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.hisun_listitem_fav_merchant, parent, false);
		}
		final Merchant merchant = items.get(position);
		((TextView) convertView.findViewById(R.id.textViewMerName)).setText(merchant.getFullName());
		((TextView) convertView.findViewById(R.id.textViewMerTag)).setText(merchant.getCategoryOne());
		((TextView) convertView.findViewById(R.id.textViewMerAddress)).setText(merchant.getAddress());
		ImageManager.ImageDesc desc = new ImageManager.ImageDesc(merchant.getMerchantId(), 2, AppGlobals.getImageUrl(merchant.getLogoUuid()));
		Bitmap logo = ImageManager.getInstance().getBitmap(desc);
		CacheImageView logoView = (CacheImageView) convertView.findViewById(R.id.imageViewPic);
		// With a cached logo, the descriptor is handed along with the bitmap. Without one, the
		// placeholder replaces whatever logo a recycled row showed.
		if (logo != null) {
			logoView.setImage(logo, desc);
		} else {
			logoView.setImageResource(R.drawable.img_moren);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.openMerchantDetail(merchant.getMerchantId());
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				activity.postEvent(BaseActivity.EVENT_DELETE_MERCHANT, merchant.getMerchantId());
				// Returning true consumes the long press, so the ordinary click that would open
				// the merchant does not fire as well.
				return true;
			}
		});
		return convertView;
	}
}

/*
 * Shows one merchant's details from a SearchCouponVo carried in the launching intent. Empty text
 * fields get a placeholder, and the large image is loaded off the main thread. Taps on the phone,
 * map and back views open a dial dialog, a map screen, or close the screen. The code needs
 * loadViewLayout to run first, because it reads the coupon and sets the layout. findViewById then
 * looks up and fills the views from that coupon, and it must come before setListener and
 * processLogic, which use the view fields it assigns.
 */
package com.bratelio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratelio.R;
import com.bratelio.util.ImageService;
import com.bratelio.vo.SearchCouponVo;

public class MerchantDetailActivity extends BaseActivity {
	/**
	 * Coupon shown on this screen. The empty instance set here is replaced in loadViewLayout by
	 * the intent extra "simplyCoupon", so the launching intent must carry one. Every field and
	 * click handler here reads it.
	 */
	SearchCouponVo simplyCoupon = new SearchCouponVo();
	private ImageView phoneIB;
	private TextView merchantLocationTV;
	private ImageView mapIB;
	private ImageView merchantBigImg;
	private ImageView back;
	private RelativeLayout srcollRL;
	private int startY;

	/**
	 * Dispatches on the clicked view's id. The three checks are independent ifs, but each id
	 * differs, so at most one branch runs per click. Only views registered in setListener arrive
	 * here.
	 */
	@Override
	protected void onClickEvent(View view) {
		if (view.getId() == R.id.phoneIB) {

			// TextUtils.isEmpty treats null and "" alike, so either leads to the toast instead of
			// an empty dialog.
			if (!TextUtils.isEmpty(simplyCoupon.getPhone())) {
				// Each space-separated part becomes one dialog item. For example, "111 222" gives
				// two items, and tapping the second dials "222". The array is final so the
				// anonymous listener below can capture it.
				final String[] phoneList = simplyCoupon.getPhone().split(" ");
				AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("商家电话").setItems(phoneList, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index of the tapped item, so it lines up with phoneList.
						// ACTION_CALL places the call directly rather than opening the dialer,
						// which on Android needs the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneList[which]));
						startActivity(intent);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel only closes the dialog. Nothing is dialed.
						dialog.dismiss();
					}
				});
				builder.show();
			} else {
				// Short toast saying no phone number is available for this merchant yet.
				Toast.makeText(this, "暂时没有该商户电话", Toast.LENGTH_SHORT).show();
			}
		}
		if (view.getId() == R.id.mapIB) {
			// The map screen gets the same coupon back out under the key it arrived with, plus a
			// startMethod value that MapActivity reads.
			Intent intent = new Intent(this, MapActivity.class);
			intent.putExtra("startMethod", 3);
			intent.putExtra("simplyCoupon", simplyCoupon);
			startActivity(intent);
		}

		if (view.getId() == R.id.back) {
			// Closes this screen and returns to whatever activity is below it in the back stack.
			finish();
		}
	}

	/**
	 * Besides looking up views, this method binds every text label from simplyCoupon, so it
	 * depends on loadViewLayout having set both the coupon and the layout. Labels used only here
	 * stay local. Views needed later by setListener and processLogic are stored in fields.
	 */
	@Override
	protected void findViewById() {
		TextView averageCost = (TextView) findViewById(R.id.averageCost);
		TextView merchantName = (TextView) findViewById(R.id.merchantName);
		TextView openingHours = (TextView) findViewById(R.id.openingHoursTV);
		TextView introduction = (TextView) findViewById(R.id.introductionTV);
		TextView businessArea = (TextView) findViewById(R.id.businessArea);
		TextView categoryOne = (TextView) findViewById(R.id.categoryOne);
		// Fifteen key-service labels, indexed 0 to 14. The switch below reveals them in order by
		// how many services the coupon lists.
		TextView mdKeyServicesTV0 = (TextView) findViewById(R.id.mdKeyServicesTV0);
		TextView mdKeyServicesTV1 = (TextView) findViewById(R.id.mdKeyServicesTV1);
		TextView mdKeyServicesTV2 = (TextView) findViewById(R.id.mdKeyServicesTV2);
		TextView mdKeyServicesTV3 = (TextView) findViewById(R.id.mdKeyServicesTV3);
		TextView mdKeyServicesTV4 = (TextView) findViewById(R.id.mdKeyServicesTV4);
		TextView mdKeyServicesTV5 = (TextView) findViewById(R.id.mdKeyServicesTV5);
		TextView mdKeyServicesTV6 = (TextView) findViewById(R.id.mdKeyServicesTV6);
		TextView mdKeyServicesTV7 = (TextView) findViewById(R.id.mdKeyServicesTV7);
		TextView mdKeyServicesTV8 = (TextView) findViewById(R.id.mdKeyServicesTV8);
		TextView mdKeyServicesTV9 = (TextView) findViewById(R.id.mdKeyServicesTV9);
		TextView mdKeyServicesTV10 = (TextView) findViewById(R.id.mdKeyServicesTV10);
		TextView mdKeyServicesTV11 = (TextView) findViewById(R.id.mdKeyServicesTV11);
		TextView mdKeyServicesTV12 = (TextView) findViewById(R.id.mdKeyServicesTV12);
		TextView mdKeyServicesTV13 = (TextView) findViewById(R.id.mdKeyServicesTV13);
		TextView mdKeyServicesTV14 = (TextView) findViewById(R.id.mdKeyServicesTV14);

		// These field assignments must happen here because setListener and the image task's
		// onPostExecute dereference them afterwards.
		phoneIB = (ImageView) findViewById(R.id.phoneIB);
		merchantLocationTV = (TextView) findViewById(R.id.merchantLocationTV);
		mapIB = (ImageView) findViewById(R.id.mapIB);
		merchantBigImg = (ImageView) findViewById(R.id.merchantBigImg);
		back = (ImageView) findViewById(R.id.back);
		srcollRL = (RelativeLayout) findViewById(R.id.srcollRL);

		// Average cost is shown with a yuan sign, e.g. "50" becomes "¥50". When it is empty, the
		// label turns grey and shows the placeholder instead.
		if (!TextUtils.isEmpty(simplyCoupon.getAverageCost())) {
			averageCost.setText("¥" + simplyCoupon.getAverageCost());
		} else {
			averageCost.setBackgroundColor(Color.parseColor("#666666"));
			averageCost.setText("暂无");
		}
		// Each remaining text field follows the same pattern: show the coupon value if non-empty,
		// otherwise show the placeholder "暂无" (not available).
		if (!TextUtils.isEmpty(simplyCoupon.getMerchantName())) {
			merchantName.setText(simplyCoupon.getMerchantName());
		} else {
			merchantName.setText("暂无");
		}
		if (!TextUtils.isEmpty(simplyCoupon.getOpeningHours())) {
			openingHours.setText(simplyCoupon.getOpeningHours());
		} else {
			openingHours.setText("暂无");
		}
		if (!TextUtils.isEmpty(simplyCoupon.getIntroduction())) {
			introduction.setText(simplyCoupon.getIntroduction());
		} else {
			introduction.setText("暂无");
		}
		// The address goes into merchantLocationTV, the one text view kept as a field, unlike the
		// other labels.
		if (!TextUtils.isEmpty(simplyCoupon.getAddress())) {
			merchantLocationTV.setText(simplyCoupon.getAddress());
		} else {
			merchantLocationTV.setText("暂无");
		}
		if (!TextUtils.isEmpty(simplyCoupon.getBusinessArea())) {
			businessArea.setText(simplyCoupon.getBusinessArea());
		} else {
			businessArea.setText("暂无");
		}
		if (!TextUtils.isEmpty(simplyCoupon.getCategoryOne())) {
			categoryOne.setText(simplyCoupon.getCategoryOne());
		} else {
			categoryOne.setText("暂无");
		}
		if (!TextUtils.isEmpty(simplyCoupon.getMdKeyServices())) {
			// key services come '@'-separated; each one is shown in its own label
			String mdKeyServices = simplyCoupon.getMdKeyServices();
			// String.split drops trailing empty strings, so "Wi-Fi@Parking@" gives 2 entries and
			// reaches case 2. A leading "@" keeps an empty first entry, which shows as a blank
			// label. A non-empty value made only of '@' splits to length 0.
			String[] split = mdKeyServices.split("@");
			// A length of n makes labels 0 to n-1 visible, in order. A length of 0 matches no
			// case, so no label is shown at all, and above 15 only the first fifteen are shown.
			// Labels past n keep the visibility the layout gives them.
			switch (Math.min(split.length, 15)) {
			// Each case repeats the previous one and adds the next label and index. Supporting a
			// sixteenth label would mean adding a view, a case, and raising the cap in Math.min
			// together.
			case 1:
				mdKeyServicesTV0.setVisibility(View.VISIBLE);
				mdKeyServicesTV0.setText(split[0]);
				break;
			// Example: "Wi-Fi@Parking" splits to length 2, so TV0 shows "Wi-Fi", TV1 shows
			// "Parking", and TV2 to TV14 are untouched.
			case 2:
				mdKeyServicesTV0.setVisibility(View.VISIBLE);
				mdKeyServicesTV0.setText(split[0]);
				mdKeyServicesTV1.setVisibility(View.VISIBLE);
				mdKeyServicesTV1.setText(split[1]);
				break;
			case 3:
				mdKeyServicesTV0.setVisibility(View.VISIBLE);
				mdKeyServicesTV0.setText(split[0]);
				mdKeyServicesTV1.setVisibility(View.VISIBLE);
				mdKeyServicesTV1.setText(split[1]);
				mdKeyServicesTV2.setVisibility(View.VISIBLE);
				mdKeyServicesTV2.setText(split[2]);
				break;
			case 4:
				mdKeyServicesTV0.setVisibility(View.VISIBLE);
				mdKeyServicesTV0.setText(split[0]);
				mdKeyServicesTV1.setVisibility(View.VISIBLE);
				mdKeyServicesTV1.setText(split[1]);
				mdKeyServicesTV2.setVisibility(View.VISIBLE);
				mdKeyServicesTV2.setText(split[2]);
				mdKeyServicesTV3.setVisibility(View.VISIBLE);
				mdKeyServicesTV3.setText(split[3]);
				break;
			case 5:
				mdKeyServicesTV0.setVisibility(View.VISIBLE);
				mdKeyServicesTV0.setText(split[0]);
				mdKeyServicesTV1.setVisibility(View.VISIBLE);
				mdKeyServicesTV1.setText(split[1]);
				mdKeyServicesTV2.setVisibility(View.VISIBLE);
				mdKeyServicesTV2.setText(split[2]);
				mdKeyServicesTV3.setVisibility(View.VISIBLE);
				mdKeyServicesTV3.setText(split[3]);
				mdKeyServicesTV4.setVisibility(View.VISIBLE);
				mdKeyServicesTV4.setText(split[4]);
				break;
			case 6:
				mdKeyServicesTV0.setVisibility(View.VISIBLE);
				mdKeyServicesTV0.setText(split[0]);
				mdKeyServicesTV1.setVisibility(View.VISIBLE);
				mdKeyServicesTV1.setText(split[1]);
				mdKeyServicesTV2.setVisibility(View.VISIBLE);
				mdKeyServicesTV2.setText(split[2]);
				mdKeyServicesTV3.setVisibility(View.VISIBLE);
				mdKeyServicesTV3.setText(split[3]);
				mdKeyServicesTV4.setVisibility(View.VISIBLE);
				mdKeyServicesTV4.setText(split[4]);
				mdKeyServicesTV5.setVisibility(View.VISIBLE);
				mdKeyServicesTV5.setText(split[5]);
				break;
			case 7:
				mdKeyServicesTV0.setVisibility(View.VISIBLE);
				mdKeyServicesTV0.setText(split[0]);
				mdKeyServicesTV1.setVisibility(View.VISIBLE);
				mdKeyServicesTV1.setText(split[1]);
				mdKeyServicesTV2.setVisibility(View.VISIBLE);
				mdKeyServicesTV2.setText(split[2]);
				mdKeyServicesTV3.setVisibility(View.VISIBLE);
				mdKeyServicesTV3.setText(split[3]);
				mdKeyServicesTV4.setVisibility(View.VISIBLE);
				mdKeyServicesTV4.setText(split[4]);
				mdKeyServicesTV5.setVisibility(View.VISIBLE);
				mdKeyServicesTV5.setText(split[5]);
				mdKeyServicesTV6.setVisibility(View.VISIBLE);
				mdKeyServicesTV6.setText(split[6]);
				break;
			case 8:
				mdKeyServicesTV0.setVisibility(View.VISIBLE);
				mdKeyServicesTV0.setText(split[0]);
				mdKeyServicesTV1.setVisibility(View.VISIBLE);
				mdKeyServicesTV1.setText(split[1]);
				mdKeyServicesTV2.setVisibility(View.VISIBLE);
				mdKeyServicesTV2.setText(split[2]);
				mdKeyServicesTV3.setVisibility(View.VISIBLE);
				mdKeyServicesTV3.setText(split[3]);
				mdKeyServicesTV4.setVisibility(View.VISIBLE);
				mdKeyServicesTV4.setText(split[4]);
				mdKeyServicesTV5.setVisibility(View.VISIBLE);
				mdKeyServicesTV5.setText(split[5]);
				mdKeyServicesTV6.setVisibility(View.VISIBLE);
				mdKeyServicesTV6.setText(split[6]);
				mdKeyServicesTV7.setVisibility(View.VISIBLE);
				mdKeyServicesTV7.setText(split[7]);
				break;
			case 9:
				mdKeyServicesTV0.setVisibility(View.VISIBLE);
				mdKeyServicesTV0.setText(split[0]);
				mdKeyServicesTV1.setVisibility(View.VISIBLE);
				mdKeyServicesTV1.setText(split[1]);
				mdKeyServicesTV2.setVisibility(View.VISIBLE);
				mdKeyServicesTV2.setText(split[2]);
				mdKeyServicesTV3.setVisibility(View.VISIBLE);
				mdKeyServicesTV3.setText(split[3]);
				mdKeyServicesTV4.setVisibility(View.VISIBLE);
				mdKeyServicesTV4.setText(split[4]);
				mdKeyServicesTV5.setVisibility(View.VISIBLE);
				mdKeyServicesTV5.setText(split[5]);
				mdKeyServicesTV6.setVisibility(View.VISIBLE);
				mdKeyServicesTV6.setText(split[6]);
				mdKeyServicesTV7.setVisibility(View.VISIBLE);
				mdKeyServicesTV7.setText(split[7]);
				mdKeyServicesTV8.setVisibility(View.VISIBLE);
				mdKeyServicesTV8.setText(split[8]);
				break;
			case 10:
				mdKeyServicesTV0.setVisibility(View.VISIBLE);
				mdKeyServicesTV0.setText(split[0]);
				mdKeyServicesTV1.setVisibility(View.VISIBLE);
				mdKeyServicesTV1.setText(split[1]);
				mdKeyServicesTV2.setVisibility(View.VISIBLE);
				mdKeyServicesTV2.setText(split[2]);
				mdKeyServicesTV3.setVisibility(View.VISIBLE);
				mdKeyServicesTV3.setText(split[3]);
				mdKeyServicesTV4.setVisibility(View.VISIBLE);
				mdKeyServicesTV4.setText(split[4]);
				mdKeyServicesTV5.setVisibility(View.VISIBLE);
				mdKeyServicesTV5.setText(split[5]);
				mdKeyServicesTV6.setVisibility(View.VISIBLE);
				mdKeyServicesTV6.setText(split[6]);
				mdKeyServicesTV7.setVisibility(View.VISIBLE);
				mdKeyServicesTV7.setText(split[7]);
				mdKeyServicesTV8.setVisibility(View.VISIBLE);
				mdKeyServicesTV8.setText(split[8]);
				mdKeyServicesTV9.setVisibility(View.VISIBLE);
				mdKeyServicesTV9.setText(split[9]);
				break;
			case 11:
				mdKeyServicesTV0.setVisibility(View.VISIBLE);
				mdKeyServicesTV0.setText(split[0]);
				mdKeyServicesTV1.setVisibility(View.VISIBLE);
				mdKeyServicesTV1.setText(split[1]);
				mdKeyServicesTV2.setVisibility(View.VISIBLE);
				mdKeyServicesTV2.setText(split[2]);
				mdKeyServicesTV3.setVisibility(View.VISIBLE);
				mdKeyServicesTV3.setText(split[3]);
				mdKeyServicesTV4.setVisibility(View.VISIBLE);
				mdKeyServicesTV4.setText(split[4]);
				mdKeyServicesTV5.setVisibility(View.VISIBLE);
				mdKeyServicesTV5.setText(split[5]);
				mdKeyServicesTV6.setVisibility(View.VISIBLE);
				mdKeyServicesTV6.setText(split[6]);
				mdKeyServicesTV7.setVisibility(View.VISIBLE);
				mdKeyServicesTV7.setText(split[7]);
				mdKeyServicesTV8.setVisibility(View.VISIBLE);
				mdKeyServicesTV8.setText(split[8]);
				mdKeyServicesTV9.setVisibility(View.VISIBLE);
				mdKeyServicesTV9.setText(split[9]);
				mdKeyServicesTV10.setVisibility(View.VISIBLE);
				mdKeyServicesTV10.setText(split[10]);
				break;
			case 12:
				mdKeyServicesTV0.setVisibility(View.VISIBLE);
				mdKeyServicesTV0.setText(split[0]);
				mdKeyServicesTV1.setVisibility(View.VISIBLE);
				mdKeyServicesTV1.setText(split[1]);
				mdKeyServicesTV2.setVisibility(View.VISIBLE);
				mdKeyServicesTV2.setText(split[2]);
				mdKeyServicesTV3.setVisibility(View.VISIBLE);
				mdKeyServicesTV3.setText(split[3]);
				mdKeyServicesTV4.setVisibility(View.VISIBLE);
				mdKeyServicesTV4.setText(split[4]);
				mdKeyServicesTV5.setVisibility(View.VISIBLE);
				mdKeyServicesTV5.setText(split[5]);
				mdKeyServicesTV6.setVisibility(View.VISIBLE);
				mdKeyServicesTV6.setText(split[6]);
				mdKeyServicesTV7.setVisibility(View.VISIBLE);
				mdKeyServicesTV7.setText(split[7]);
				mdKeyServicesTV8.setVisibility(View.VISIBLE);
				mdKeyServicesTV8.setText(split[8]);
				mdKeyServicesTV9.setVisibility(View.VISIBLE);
				mdKeyServicesTV9.setText(split[9]);
				mdKeyServicesTV10.setVisibility(View.VISIBLE);
				mdKeyServicesTV10.setText(split[10]);
				mdKeyServicesTV11.setVisibility(View.VISIBLE);
				mdKeyServicesTV11.setText(split[11]);
				break;
			case 13:
				mdKeyServicesTV0.setVisibility(View.VISIBLE);
				mdKeyServicesTV0.setText(split[0]);
				mdKeyServicesTV1.setVisibility(View.VISIBLE);
				mdKeyServicesTV1.setText(split[1]);
				mdKeyServicesTV2.setVisibility(View.VISIBLE);
				mdKeyServicesTV2.setText(split[2]);
				mdKeyServicesTV3.setVisibility(View.VISIBLE);
				mdKeyServicesTV3.setText(split[3]);
				mdKeyServicesTV4.setVisibility(View.VISIBLE);
				mdKeyServicesTV4.setText(split[4]);
				mdKeyServicesTV5.setVisibility(View.VISIBLE);
				mdKeyServicesTV5.setText(split[5]);
				mdKeyServicesTV6.setVisibility(View.VISIBLE);
				mdKeyServicesTV6.setText(split[6]);
				mdKeyServicesTV7.setVisibility(View.VISIBLE);
				mdKeyServicesTV7.setText(split[7]);
				mdKeyServicesTV8.setVisibility(View.VISIBLE);
				mdKeyServicesTV8.setText(split[8]);
				mdKeyServicesTV9.setVisibility(View.VISIBLE);
				mdKeyServicesTV9.setText(split[9]);
				mdKeyServicesTV10.setVisibility(View.VISIBLE);
				mdKeyServicesTV10.setText(split[10]);
				mdKeyServicesTV11.setVisibility(View.VISIBLE);
				mdKeyServicesTV11.setText(split[11]);
				mdKeyServicesTV12.setVisibility(View.VISIBLE);
				mdKeyServicesTV12.setText(split[12]);
				break;
			case 14:
				mdKeyServicesTV0.setVisibility(View.VISIBLE);
				mdKeyServicesTV0.setText(split[0]);
				mdKeyServicesTV1.setVisibility(View.VISIBLE);
				mdKeyServicesTV1.setText(split[1]);
				mdKeyServicesTV2.setVisibility(View.VISIBLE);
				mdKeyServicesTV2.setText(split[2]);
				mdKeyServicesTV3.setVisibility(View.VISIBLE);
				mdKeyServicesTV3.setText(split[3]);
				mdKeyServicesTV4.setVisibility(View.VISIBLE);
				mdKeyServicesTV4.setText(split[4]);
				mdKeyServicesTV5.setVisibility(View.VISIBLE);
				mdKeyServicesTV5.setText(split[5]);
				mdKeyServicesTV6.setVisibility(View.VISIBLE);
				mdKeyServicesTV6.setText(split[6]);
				mdKeyServicesTV7.setVisibility(View.VISIBLE);
				mdKeyServicesTV7.setText(split[7]);
				mdKeyServicesTV8.setVisibility(View.VISIBLE);
				mdKeyServicesTV8.setText(split[8]);
				mdKeyServicesTV9.setVisibility(View.VISIBLE);
				mdKeyServicesTV9.setText(split[9]);
				mdKeyServicesTV10.setVisibility(View.VISIBLE);
				mdKeyServicesTV10.setText(split[10]);
				mdKeyServicesTV11.setVisibility(View.VISIBLE);
				mdKeyServicesTV11.setText(split[11]);
				mdKeyServicesTV12.setVisibility(View.VISIBLE);
				mdKeyServicesTV12.setText(split[12]);
				mdKeyServicesTV13.setVisibility(View.VISIBLE);
				mdKeyServicesTV13.setText(split[13]);
				break;
			// Reached both for exactly fifteen entries and for any longer list, since the switch
			// value is capped at 15. Indexes 0 to 14 are therefore always within the array here.
			case 15:
				mdKeyServicesTV0.setVisibility(View.VISIBLE);
				mdKeyServicesTV0.setText(split[0]);
				mdKeyServicesTV1.setVisibility(View.VISIBLE);
				mdKeyServicesTV1.setText(split[1]);
				mdKeyServicesTV2.setVisibility(View.VISIBLE);
				mdKeyServicesTV2.setText(split[2]);
				mdKeyServicesTV3.setVisibility(View.VISIBLE);
				mdKeyServicesTV3.setText(split[3]);
				mdKeyServicesTV4.setVisibility(View.VISIBLE);
				mdKeyServicesTV4.setText(split[4]);
				mdKeyServicesTV5.setVisibility(View.VISIBLE);
				mdKeyServicesTV5.setText(split[5]);
				mdKeyServicesTV6.setVisibility(View.VISIBLE);
				mdKeyServicesTV6.setText(split[6]);
				mdKeyServicesTV7.setVisibility(View.VISIBLE);
				mdKeyServicesTV7.setText(split[7]);
				mdKeyServicesTV8.setVisibility(View.VISIBLE);
				mdKeyServicesTV8.setText(split[8]);
				mdKeyServicesTV9.setVisibility(View.VISIBLE);
				mdKeyServicesTV9.setText(split[9]);
				mdKeyServicesTV10.setVisibility(View.VISIBLE);
				mdKeyServicesTV10.setText(split[10]);
				mdKeyServicesTV11.setVisibility(View.VISIBLE);
				mdKeyServicesTV11.setText(split[11]);
				mdKeyServicesTV12.setVisibility(View.VISIBLE);
				mdKeyServicesTV12.setText(split[12]);
				mdKeyServicesTV13.setVisibility(View.VISIBLE);
				mdKeyServicesTV13.setText(split[13]);
				mdKeyServicesTV14.setVisibility(View.VISIBLE);
				mdKeyServicesTV14.setText(split[14]);
				break;
			}

		}

	}

	/**
	 * Reads the coupon before setContentView, so both are ready when findViewById fills the views.
	 */
	@Override
	protected void loadViewLayout() {
		// getSerializableExtra returns null when the key is absent. The later getter calls in
		// findViewById and processLogic then throw, so callers must always put a SearchCouponVo
		// under "simplyCoupon".
		simplyCoupon = (SearchCouponVo) getIntent().getSerializableExtra("simplyCoupon");
		// The merchantdetail layout must contain every id looked up in findViewById. A missing id
		// makes findViewById return null, and the first setText or setOnClickListener on it
		// throws.
		setContentView(R.layout.merchantdetail);
	}

	@Override
	protected void processLogic() {
		// doInBackground runs on a worker thread and onPostExecute on the UI thread. That split is
		// why the network-bound image fetch stays off the main thread, while the ImageView update
		// happens where view changes are allowed.
		AsyncTask<String, Object, Bitmap> task = new AsyncTask<String, Object, Bitmap>() {

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				// result is null when the fetch failed or returned nothing. setImageBitmap(null)
				// then leaves the view without an image rather than throwing.
				merchantBigImg.setImageBitmap(result);
			}

			@Override
			protected Bitmap doInBackground(String... params) {
				// A new ImageService is created for each fetch. The task keeps no shared state
				// between runs.
				ImageService imageService = new ImageService();
				Bitmap bt = null;
				try {
					// params[0] is the single argument given to execute below, the coupon's
					// merchantBigImg value.
					bt = imageService.getBitmap(params[0]);
				} catch (Exception e) {

					// Any exception from the fetch is only logged. bt stays null, so onPostExecute
					// receives null instead of the task failing.
					e.printStackTrace();
				}
				return bt;
			}
		};
		// An AsyncTask instance can be executed only once, so this one is created fresh on each
		// call. merchantBigImg must already be assigned by findViewById, because onPostExecute
		// writes to it.
		task.execute(simplyCoupon.getMerchantBigImg());
	}

	@Override
	protected void setListener() {
		// Registers this activity as the click listener for exactly the three views that
		// onClickEvent checks. A view id added there would also need registering here.
		phoneIB.setOnClickListener(this);
		mapIB.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * This override returns false for this screen. The Boolean return type is boxed, so the value
	 * is autoboxed from the literal.
	 */
	@Override
	protected Boolean isLoadBottomTab() {
		return false;
	}

}

/*
 * Shows the detail screen for one merchant's offers, built from a SearchCouponVo passed in under
 * the "simplyCoupon" extra. loadViewLayout reads that extra and fills the bank-code drawable map,
 * and findViewById then uses both to bind the merchant fields. It also installs an expandable list
 * adapter in which each offer is a group with exactly one child holding dates, details, a coupon
 * image and a take-coupon button. processLogic downloads the merchant's large image in the
 * background, and setListener sends header clicks to onClickEvent. Taking a coupon goes from a
 * phone-number dialog to takeCoupon, whose server reply reaches the callback and is shown as a
 * toast.
 */
package com.bratelio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratelio.R;
import com.bratelio.parser.SimplyGetCouponParser;
import com.bratelio.util.BitmapCache;
import com.bratelio.util.ImageService;
import com.bratelio.vo.RequestVo;
import com.bratelio.vo.SearchCouponVo;
import com.bratelio.vo.SpecialOfferDatilsVo;

import java.util.HashMap;

/** 优惠券详情 */
public class CouponDetailActivity extends BaseActivity{

	/**
	 * Replaced in loadViewLayout by the intent extra, so this empty instance is only seen before
	 * that call; a missing extra leaves it null.
	 */
	SearchCouponVo simplyCoupon = new SearchCouponVo();
	private ImageView merchantBigImg;
	private TextView merchantName;
	private ExpandableListView list;
	/**
	 * Reassigned each time a group view is inflated, so these fields hold the tag views of
	 * whichever group was built last.
	 */
	private ImageView tagImage0,tagImage1,tagImage2,tagImage3;
	private ImageView phoneIB,rightIV,mapIB,back;
	private LinearLayout titleLL;
	private TextView merchantLocationTV;

	/**
	 * Maps an offer's org code to a bundled drawable id; a code found here never triggers a logo
	 * download.
	 */
	private HashMap<String, Integer> bms =new HashMap<String, Integer>(); /*银行标志图片*/
	/**
	 * Keyed by group position, not org code; filled only from a finished logo download, so later
	 * rebuilds of that group reuse the bitmap instead of downloading again.
	 */
	private HashMap<Integer, Bitmap> bitmap4bank =new HashMap<Integer, Bitmap>(); /*网络下载的银行图标*/
	boolean isStartScroll = true; 				 /*是否开始滚动*/
	public int tempY,startY;
	
	/**
	 * Shared singleton cache keyed by coupon image URL, read both for the thumbnail and for the
	 * enlarged view.
	 */
	private BitmapCache bitmapCache=BitmapCache.getInstance();
	/**
	 * Receives the take-coupon reply string and shows it as a toast whatever the reached flag is.
	 */
	private DataCallback<String> callback = new DataCallback<String>() {

		@Override
		public void processData(String data, boolean reached) {
			Toast.makeText(CouponDetailActivity.this, (String)data, Toast.LENGTH_SHORT).show();
		}
	};
	

	@Override
	protected void loadViewLayout() {
		simplyCoupon = (SearchCouponVo) getIntent().getSerializableExtra("simplyCoupon");
		setContentView(R.layout.coupondetail);
		
		/*银行标志*/
		bms.put("ABC",  R.drawable.bank_abc);bms.put("BCM",  R.drawable.bank_bcm);
		bms.put("BOB",  R.drawable.bank_bob);bms.put("BOC",   R.drawable.bank_boc);
		bms.put("CCB",  R.drawable.bank_ccb);bms.put("CCBC",  R.drawable.bank_ccbc);
		bms.put("CEB",  R.drawable.bank_ceb);bms.put("CIB",    R.drawable.bank_cib);
		bms.put("CMB",  R.drawable.bank_cmb);bms.put("CMBC",  R.drawable.bank_cmbc);
		bms.put("CUP",  R.drawable.bank_cup);bms.put("GDB",   R.drawable.bank_gdb);
		bms.put("HXB",  R.drawable.bank_hxb);bms.put("ICBC",  R.drawable.bank_icbc);
		bms.put("MASC", R.drawable.bank_masc);bms.put("PAB", R.drawable.bank_pab);
		bms.put("SPDB", R.drawable.bank_spdb);bms.put("vBill", R.drawable.bank_vbill);
		bms.put("VISA", R.drawable.bank_visa);bms.put("PSBC", R.drawable.bank_psbc);

	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void findViewById() {
		TextView averageCost=(TextView) findViewById(R.id.averageCost);
		merchantName=(TextView) findViewById(R.id.merchantName);
		TextView businessArea=(TextView) findViewById(R.id.businessArea);
		TextView categoryOne=(TextView) findViewById(R.id.categoryOne);
		merchantBigImg=(ImageView)findViewById(R.id.merchantBigImg);		
		list = (ExpandableListView) findViewById(R.id.list);					
		phoneIB=(ImageView) findViewById(R.id.phoneIB);
		rightIV=(ImageView) findViewById(R.id.rightIV);
		merchantLocationTV=(TextView) findViewById(R.id.merchantLocationTV);
		mapIB= (ImageView) findViewById(R.id.mapIB);
        back = (ImageView) findViewById(R.id.back);
        titleLL = (LinearLayout)findViewById(R.id.titleLL);

        /*商户*/
		if (!TextUtils.isEmpty(simplyCoupon.getAverageCost())) {
			averageCost.setText("¥" + simplyCoupon.getAverageCost());
		}else{
			// An empty cost also gets a grey background, unlike the other fields, which only fall
			// back to the placeholder text.
			averageCost.setBackgroundColor(Color.parseColor("#666666"));
			averageCost.setText("暂无");
		}		
		if (!TextUtils.isEmpty(simplyCoupon.getMerchantName())) {
			merchantName.setText(simplyCoupon.getMerchantName());
		}else{
			merchantName.setText("暂无");
		}		
		if (!TextUtils.isEmpty(simplyCoupon.getBusinessArea())) {
			businessArea.setText(simplyCoupon.getBusinessArea());
		}else{
			businessArea.setText("暂无");
		}		
		if (!TextUtils.isEmpty(simplyCoupon.getCategoryOne())) {
			categoryOne.setText(simplyCoupon.getCategoryOne());
		}else{
			categoryOne.setText("暂无");
		}		
		if (!TextUtils.isEmpty(simplyCoupon.getAddress())) {
			merchantLocationTV.setText(simplyCoupon.getAddress());
		}else{
			merchantLocationTV.setText("暂无");
		}
        /*优惠信息列表*/
        list.setAdapter(new BaseExpandableListAdapter() {
			@Override public boolean isChildSelectable(int groupPosition, int childPosition) { return false; }
			@Override public boolean hasStableIds() { return false; }
			// Ids are simply the group position; the child id ignores childPosition because each
			// group has one child.
			@Override public long getGroupId(int groupPosition) { return groupPosition; }
			@Override public Object getGroup(int groupPosition) { return null; }
			// One group per offer; the list is read again on every call, so this count tracks
			// whatever getSpecialOfferDatils currently holds.
			@Override public int getGroupCount() { return simplyCoupon.getSpecialOfferDatils().size(); }
			@Override public Object getChild(int groupPosition, int childPosition) { return null; }
			@Override public long getChildId(int groupPosition, int childPosition) { return groupPosition;}
			// Every offer expands to exactly one detail row.
			@Override public int getChildrenCount(int groupPosition) { return 1; }
			@Override
			public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
				// A fresh view is inflated on every call and convertView is ignored, so each
				// rebuild repeats all bindings and may start another logo download.
				View view = View.inflate(CouponDetailActivity.this, R.layout.coupondetail_exp_groupview, null);
				TextView orgName = (TextView) view.findViewById(R.id.orgName);
				orgName.setText(simplyCoupon.getSpecialOfferDatils().get(groupPosition).getOrgName());
				TextView specTitle = (TextView) view.findViewById(R.id.specTitle);
				specTitle.setText(simplyCoupon.getSpecialOfferDatils().get(groupPosition).getSpecTitle());	
				tagImage0 = (ImageView) view.findViewById(R.id.tagImage0);
				tagImage1 = (ImageView) view.findViewById(R.id.tagImage1);
				tagImage2 = (ImageView) view.findViewById(R.id.tagImage2);
				tagImage3 = (ImageView) view.findViewById(R.id.tagImage3);
				
				/** 根据推荐标签显示图片：秒、特、荐、券*/
				int i = 0;
				// Tags are matched in the fixed order 秒, 特, 荐, 券, and i counts matches so far,
				// which picks the next free slot from the left; for "荐券", 荐 goes to tagImage0 (i 0
				// to 1) and 券 to tagImage1. Since each tag can add at most one before the next, i
				// is at most 1, 2 and 3 at those checks, so the default branches are never
				// reached.
				String recommendTag = simplyCoupon.getSpecialOfferDatils().get(groupPosition).getRecommendTag();				
				// All four slots are hidden first, so only tags actually found in recommendTag
				// become visible.
				tagImage0.setVisibility(View.GONE);
				tagImage1.setVisibility(View.GONE);
				tagImage2.setVisibility(View.GONE);
				tagImage3.setVisibility(View.GONE);
				if (recommendTag.contains("秒")) {
					tagImage0.setVisibility(View.VISIBLE);
					tagImage0.setImageResource(R.drawable.miao);
					i++;
				}
				if (recommendTag.contains("特")) {
					switch (i) {
					case 0:
						tagImage0.setVisibility(View.VISIBLE);
						tagImage0.setImageResource(R.drawable.te);
						break;
					case 1:
						tagImage1.setVisibility(View.VISIBLE);
						tagImage1.setImageResource(R.drawable.te);
						break;
					default:
						break;
					}
					i++;
				}
				if (recommendTag.contains("荐")) {
					switch (i) {
					case 0:
						tagImage0.setVisibility(View.VISIBLE);
						tagImage0.setImageResource(R.drawable.jian);
						break;
					case 1:
						tagImage1.setVisibility(View.VISIBLE);
						tagImage1.setImageResource(R.drawable.jian);
						break;
					case 2:
						tagImage2.setVisibility(View.VISIBLE);
						tagImage2.setImageResource(R.drawable.jian);
						break;
					default:
						break;
					}
					i++;
				}
				if (recommendTag.contains("券")) {
					switch (i) {
					case 0:
						tagImage0.setVisibility(View.VISIBLE);
						tagImage0.setImageResource(R.drawable.quan);
						break;
					case 1:
						tagImage1.setVisibility(View.VISIBLE);
						tagImage1.setImageResource(R.drawable.quan);
						break;
					case 2:
						tagImage2.setVisibility(View.VISIBLE);
						tagImage2.setImageResource(R.drawable.quan);
						break;
					case 3:
						tagImage3.setVisibility(View.VISIBLE);
						tagImage3.setImageResource(R.drawable.quan);
						break;
					default:
						break;
					}
					i++;
				}
				
				ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
				// The list calls getGroupView again when a group toggles, so the arrow always
				// follows the current expanded state.
				if (isExpanded) {
					arrow.setImageResource(R.drawable.down);
				} else {
					arrow.setImageResource(R.drawable.up);
				}

				/*银行图标*/
				final ImageView logo = (ImageView) view.findViewById(R.id.logo);
				// The position tag lets the download task find this logo later through
				// findViewWithTag, even if the list has rebuilt the row meanwhile.
				logo.setTag(groupPosition);
				final String orgCode = simplyCoupon.getSpecialOfferDatils().get(groupPosition).getOrgCode();
				// Lookup order is the bundled drawable by org code, then a bitmap downloaded
				// earlier for this position, and only otherwise a network fetch.
				if (bms.containsKey(orgCode)||bitmap4bank.containsKey(groupPosition)) {
					if (bms.containsKey(orgCode)) {
						logo.setImageResource(bms.get(orgCode));
					}else {
						logo.setImageBitmap(bitmap4bank.get(groupPosition));
					}
				}else {
					AsyncTask<String, Object, Bitmap> task = new AsyncTask<String, Object, Bitmap>() {						
						Bitmap bitmap = null;
						int i;
						
						@Override
						protected Bitmap doInBackground(String... params) {
							// params[1] is the group position passed as a string at execute,
							// parsed back into the int used as the view tag.
							i = Integer.parseInt(params[1]);
	        				ImageService imageService = new ImageService();
	        				try {
	        					bitmap = imageService.getBitmap(params[0]);
	        				} catch (Exception e) {
	        					e.printStackTrace();
	        				}
	        				return bitmap;
						}
	        			@Override
	        			protected void onPostExecute(Bitmap result) {
	        				super.onPostExecute(result);
	        				// The result is applied, and stored in bitmap4bank, only when a view
	        				// with that tag is still attached to the list; otherwise the download
	        				// is discarded.
	        				if (list.findViewWithTag(i) != null) {
	        					ImageView iv = (ImageView) list.findViewWithTag(i);
	        					if (result != null) {
	        						bitmap4bank.put(i, result);
	        					}
	        					iv.setImageBitmap(bitmap);
							}	        				
	        			}
					};
					System.out.println("图片url:"+simplyCoupon.getSpecialOfferDatils().get(groupPosition).getOrgImg());
					// Passes the logo URL and the position string that doInBackground reads back
					// as params[0] and params[1].
					task.execute(simplyCoupon.getSpecialOfferDatils().get(groupPosition).getOrgImg(),""+groupPosition);
				}
				return view;
			}

			@Override
			public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,View convertView, ViewGroup parent) {
				// Child rows are also inflated fresh on each call, with no reuse of convertView.
				View view = View.inflate(CouponDetailActivity.this, R.layout.coupondetail_exp_childview, null);
				TextView beginDate=(TextView) view.findViewById(R.id.beginDate);			
				// The date range appears only when both begin and end are non-empty, joined with
				// "至"; one missing end gives the placeholder.
				if (!TextUtils.isEmpty(simplyCoupon.getSpecialOfferDatils().get(groupPosition).getBeginDate())&&
						!TextUtils.isEmpty(simplyCoupon.getSpecialOfferDatils().get(groupPosition).getEndDate())) {
					beginDate.setText(simplyCoupon.getSpecialOfferDatils().get(groupPosition).getBeginDate()+"至"+simplyCoupon.getSpecialOfferDatils().get(groupPosition).getEndDate());
				}else {
					beginDate.setText("暂无");
				}
				
				final TextView specDetails=(TextView) view.findViewById(R.id.specDetails);
				if (!TextUtils.isEmpty(simplyCoupon.getSpecialOfferDatils().get(groupPosition).getSpecDetails())) {
					specDetails.setText(simplyCoupon.getSpecialOfferDatils().get(groupPosition).getSpecDetails());
				}else {
					specDetails.setText("暂无");
				}
				
				/*优惠券图片*/
				if (!TextUtils.isEmpty(simplyCoupon.getSpecialOfferDatils().get(groupPosition).getCouponImg())) {
					final ImageView couponImg = (ImageView) view.findViewById(R.id.couponImg);
					couponImg.setVisibility(View.VISIBLE);
					// Offset by 1000 so coupon image tags stay apart from logo tags, which use the
					// bare position; group 2 gives logo tag 2 and coupon tag 1002.
					couponImg.setTag(groupPosition+1000);
					// The cache key is the coupon image URL, the same key the download task writes
					// and the click handler reads.
					Bitmap bt = bitmapCache.getBitmap(simplyCoupon.getSpecialOfferDatils().get(groupPosition).getCouponImg());
					if(bt!=null){//本地有缓存图片
						if(couponImg!=null){
							couponImg.setImageBitmap(bt);
						}
					}else {//本地没有缓存图片，网络获取
						AsyncTask<String, Object, Bitmap> task = new AsyncTask<String, Object, Bitmap>() {	
							Bitmap bitmap = null;
							int i;
							@Override
							protected Bitmap doInBackground(String... params) {
								i = Integer.parseInt(params[1]);
		        				ImageService imageService = new ImageService();
		        				try {
		        					bitmap = imageService.getBitmap(params[0]);
		        				} catch (Exception e) {
		        					e.printStackTrace();
		        				}
		        				// Written on the background thread before returning, so by the
		        				// time the image shows, a tap can already find the bitmap in the
		        				// cache.
		        				bitmapCache.addCacheBitmap(bitmap,simplyCoupon.getSpecialOfferDatils().get(groupPosition).getCouponImg());	        				
		        				return bitmap;
							}
		        			@Override
		        			protected void onPostExecute(Bitmap result) {
		        				super.onPostExecute(result);
		        				// As with logos, the image is set only if the tagged view is still
		        				// in the list; the cache entry above is written either way.
		        				if (list.findViewWithTag(i) != null) {
		        					ImageView iv = (ImageView) list.findViewWithTag(i);
		        					iv.setImageBitmap(bitmap);
								}
		        			}
						};
						task.execute(simplyCoupon.getSpecialOfferDatils().get(groupPosition).getCouponImg(),""+(groupPosition+1000));
					}					
					/*查看大图*/
					couponImg.setOnClickListener(new View.OnClickListener() {						
						@Override public void onClick(View v) {
							// The enlarged view opens only when the cache already holds the
							// bitmap; a tap during or after a failed download does nothing.
							Bitmap bitmap = bitmapCache.getBitmap(simplyCoupon.getSpecialOfferDatils().get(groupPosition).getCouponImg());
							if(bitmap!=null){
								showAlertDialog(groupPosition, bitmap);
							}
						}
					});
				}            
                /*领取优惠券按钮*/
                if (!TextUtils.isEmpty(simplyCoupon.getCorrelationMerchantId())) {
    				// The button is made visible only when both the merchant correlation id and
    				// this offer's coupon id are non-empty; otherwise it keeps the layout's
    				// default visibility.
    				if (!TextUtils.isEmpty(simplyCoupon.getSpecialOfferDatils().get(groupPosition).getCouponId())) {
    					TextView takeCouponBT=(TextView) view.findViewById(R.id.takeCouponBT);
    					takeCouponBT.setVisibility(View.VISIBLE);
    					takeCouponBT.setOnClickListener(new View.OnClickListener() {
    						@Override	public void onClick(View arg0) {showGetCouponAlertDialog(groupPosition);}
						});
    				}
    			}

				return view;
			}
		});
		
		// The default indicator is removed because each group layout draws its own arrow.
		list.setGroupIndicator(null);
		// The first offer starts expanded, showing its details without a tap.
		list.expandGroup(0);
	}
	
	/**
     * 领取优惠券，向服务器发送请求
     */
	private void takeCoupon(int groupPosition ,String num) {
		// All parameters go into one "requestParameter" string; mobile N, merchant M and coupon C
		// give "?mobile=N&correlationMerchantId=M&couponId=C".
		RequestVo vo = new RequestVo();
		// requestUrl holds a string resource id, not the URL text itself.
		vo.requestUrl = R.string.takeCoupon;
		vo.context = context;
		vo.requestDataMap = new HashMap<>();
		StringBuilder sb = new StringBuilder();
		sb.append("?").append("mobile=").append(num).append("&")
			.append("correlationMerchantId=").append(simplyCoupon.getCorrelationMerchantId()).append("&")
			.append("couponId=").append(simplyCoupon.getSpecialOfferDatils().get(groupPosition).getCouponId());
		vo.requestDataMap.put("requestParameter", sb.toString());
		// The parser turns the reply into the String that the callback shows as a toast.
		vo.jsonParser = new SimplyGetCouponParser();
		getDataFromServer(vo, callback);
	}
	
	/**
     * 获取手机号码
     */
    private String getMobile() {
		// getLine1Number may return null or an empty string, and the caller handles null.
		TelephonyManager telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getLine1Number();
	}
	
	/** 显示大图*/
	private void showAlertDialog(int groupPosition, Bitmap bitmap) {
		// The dialog is shown before its window content is set, so the custom layout replaces the
		// default dialog content.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.show_big_image);
		ImageButton big_image = (ImageButton) window
				.findViewById(R.id.big_image);

		big_image.setImageBitmap(bitmap);
		big_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping the enlarged image closes the dialog.
				dlg.cancel();
			}
		});
	}

	/**
     * 弹出输入领取号码的对话框
     */
	private void showGetCouponAlertDialog(final int groupPosition) {
		final EditText phoneET = new EditText(this);
			phoneET.setInputType(InputType.TYPE_CLASS_PHONE);
		String mobile = getMobile();
		// Prefill example: "+861234" loses "+" to give "861234", then the leading "86" is dropped,
		// leaving "1234"; a null number gives an empty field.
		String phone = mobile == null ? "" : mobile.replace("+", "");
		if(phone.startsWith("86")){
			phone = phone.subSequence(2, phone.length()).toString();
		}
		phoneET.setText(phone);
		new AlertDialog.Builder(this)
				.setTitle("")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage("请输入领取号码")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override public void onClick(DialogInterface dialog,
									int which) {
								if (!TextUtils.isEmpty(phoneET.getText().toString())) {
									// The entered text loses every "+86" and then any leading
									// "86", so both "+861234" and "861234" become "1234" before
									// the request is sent.
									String phone = phoneET.getText().toString().replace("+86", "");
									if(phone.startsWith("86")){
										phone = phone.subSequence(2, phone.length()).toString();
									}
									takeCoupon(groupPosition,phone);
								} else {
									// An empty field only shows a toast; no request is sent, and
									// the positive button still closes the dialog.
									Toast.makeText(CouponDetailActivity.this,"手机号码不能为空", Toast.LENGTH_SHORT).show();
								}
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog,int which) {dialog.cancel();}
				}).setView(phoneET).create().show();
	}
	
	@Override
	protected void processLogic() {
		//获取大图
		AsyncTask<String, Object, Bitmap> task = new AsyncTask<String, Object, Bitmap>() {
	        	// Set in doInBackground and read in onPostExecute, where it matches result.
	        	Bitmap bitmap = null;
				@Override
				protected Bitmap doInBackground(String... params) {
    				ImageService imageService = new ImageService();
    				try {
    					bitmap = imageService.getBitmap(params[0]);
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    				return bitmap;
				}
    			@Override
    			protected void onPostExecute(Bitmap result) {
    				super.onPostExecute(result);
    				merchantBigImg.setImageBitmap(bitmap);
    			}
		};
		// The download starts only for a non-empty URL; otherwise the image keeps the layout's
		// default.
		if (!TextUtils.isEmpty(simplyCoupon.getMerchantBigImg())) {
			task.execute(simplyCoupon.getMerchantBigImg());
		}
	}

	@Override
	protected void setListener(){
		// The activity itself is the listener for all five views, and onClickEvent tells them
		// apart by view id.
		titleLL.setOnClickListener(this);
		rightIV.setOnClickListener(this);
		phoneIB.setOnClickListener(this);
		mapIB.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * This screen does not load the bottom tab bar.
	 */
	@Override
	protected Boolean isLoadBottomTab() {
		return false;
	}

	@Override
	protected void onClickEvent(View v){		
		// The title bar and the right arrow both open the merchant detail screen with the same
		// coupon object.
		if (v.getId() == R.id.titleLL) {
			Intent intent = new Intent(CouponDetailActivity.this,
					MerchantDetailActivity.class);
			intent.putExtra("simplyCoupon", simplyCoupon);
			startActivity(intent);
		}
		if (v.getId() == R.id.rightIV) {
			Intent intent = new Intent(CouponDetailActivity.this,
					MerchantDetailActivity.class);
			intent.putExtra("simplyCoupon", simplyCoupon);
			startActivity(intent);
		}
		if(v.getId() == R.id.phoneIB){
			if (!TextUtils.isEmpty(simplyCoupon.getPhone())) {
				// Numbers in the phone string are separated by single spaces, and each becomes one
				// dialog item; ACTION_CALL places the call directly rather than opening the
				// dialer.
				final String[] phoneList = simplyCoupon.getPhone().split(" ");
				AlertDialog.Builder builder = new AlertDialog.Builder(CouponDetailActivity.this)
						.setTitle("商家电话")
						.setItems(phoneList,new DialogInterface.OnClickListener() {
								@Override public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneList[which]));    
					                CouponDetailActivity.this.startActivity(intent);
								}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override public void onClick(DialogInterface dialog,int which) {dialog.dismiss();}});
				builder.show();
				} else {
					Toast.makeText(CouponDetailActivity.this, "暂时没有该商户电话", Toast.LENGTH_SHORT).show();
				}
		}
		if (v.getId() == R.id.mapIB) {
			Intent intent = new Intent(CouponDetailActivity.this,MapActivity.class);
			// The map screen receives a startMethod value with the coupon object.
			intent.putExtra("startMethod", 3);
			intent.putExtra("simplyCoupon", simplyCoupon);
			startActivity(intent);
		}
		// Back only finishes this activity and returns to the previous screen.
		if (v.getId() == R.id.back) {
			finish();
		}
	}
}

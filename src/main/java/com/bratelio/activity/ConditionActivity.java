/*
 * A filter panel that slides down from the top, lets the user pick one merchant type and one
 * preference code, and slides back up to close. onCreate reads the current choices from the
 * launching Intent, finds the views, binds listeners, paints the selection and starts the
 * slide-in. Tapping a type or preference circle only changes merType or preferType and repaints.
 * Every way out (OK, tapping the panel or its backdrop, Back) goes through setMenuShown, which
 * plays the slide-out. ConditionAnimationListener then finishes the activity, and hands the
 * choices back only when the OK path set menuShown to true.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.utils.AppUtils;
import com.bratelio.view.DistanceShowView;

public class ConditionActivity extends BaseActivity {
	
	/**
	 * Outer backdrop around the sliding panel: a tap on it closes without returning choices, and
	 * its padding is cleared when the caller passes noTopPadding.
	 */
	private View layoutContextView;
	/**
	 * The panel that slides in and out; tapping its own area also closes without returning
	 * choices.
	 */
	private View scrollContentView;
	/**
	 * Shows either a distance or a no-location state; its getDistance value is put into the result
	 * on OK.
	 */
	DistanceShowView distanceView;
	
	@Override
	public boolean handleResponse(BaseResp response) {
		return false;
	}
	
	/**
	 * Only records whether this close is a confirm and starts the slide-out; finishing and setting
	 * the result happen in ConditionAnimationListener.onAnimationEnd, which reads menuShown when
	 * the animation ends, so the flag must be set before the animation can finish.
	 */
	public void setMenuShown(boolean current) {
		this.menuShown = current;
		scrollContentView.startAnimation(slideOutAnimation);
		
	}
	
	@Override
	public void onClick(View source) {
		// OK is the only source that passes true, so it is the only way the picked filters reach
		// the caller.
		if (source == okButton) {
			setMenuShown(true);

		} else if (source == layoutContextView) {
			setMenuShown(false);
		} else if (source == scrollContentView) {
			setMenuShown(false);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// handled stays true for Back, so both its down and up events are consumed and the base
		// class never sees Back; only the up event starts the close, so one press closes once.
		boolean handled = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				setMenuShown(false);
			}
		} else {
			// Every key other than Back keeps its normal handling.
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_condition_sel);
		// The extras are read before initViews because initViews reads typeSelected to decide
		// whether to hide the merchant-type row.
		Intent intent = getIntent();
		this.merType = intent.getStringExtra("type");
		this.preferType = intent.getStringExtra("preferType");
		this.typeSelected = intent.getBooleanExtra("isTypeSelected", false);
		boolean hiddedDistance = intent.getBooleanExtra("hiddedDistance", false);
		boolean noTopPadding = intent.getBooleanExtra("noTopPadding", false);
    	
		initViews();
		bindListeners();
		
		// This must come after initViews, because layoutContextView is only looked up there.
		if (noTopPadding) {
			layoutContextView.setPadding(0, 0, 0, 0);
		}
    	
		// The distance rows are hidden when the caller asks for it or when there is no location,
		// since a distance choice has no meaning without a position.
		if(hiddedDistance || !AppUtils.hasLocation()){
			distanceSelLayout.setVisibility(View.GONE);
			distanceTextsLayout.setVisibility(View.GONE);
			
		}
		// getStringExtra overwrote the field defaults with null when an extra is absent; restoring
		// them makes one circle show as selected, e.g. no "type" extra gives merType "全部", which
		// highlights the all view.
		if(merType==null){
			merType ="全部";
		}
		if(preferType==null){
			preferType = "";
		}
    	this.updateMerTypeViews();
    	this.updatePreferTypeViews();
    	
    	// With a location, the caller's distance string is shown; without one, the view shows its
    	// no-location state instead.
    	if(AppUtils.hasLocation()){
    		String dist = intent.getStringExtra("distance");
    		distanceView.showDistance(AppUtils.parseDistance(dist));
    	}else{
    		distanceView.showNoLocation();
    	}
    	
    	// Y moves from minus one panel height to zero over 350 ms, so the panel drops in from
    	// above the top edge as soon as it is created.
    	slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, -1.f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInAnimation.setDuration(350);
        scrollContentView.startAnimation(slideInAnimation);
    	
        // 向上滑动动画
        slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.f);
        // Same 350 ms length as the slide-in; the listener is what finishes the activity, so
        // closing waits until the panel has slid fully out of sight.
        slideOutAnimation.setDuration(350);
        slideOutAnimation.setAnimationListener(new ConditionAnimationListener(this));
	}
	
	/**
	 * False until OK is pressed; read by ConditionAnimationListener to decide whether a result is
	 * set.
	 */
	boolean menuShown = false;
	
	@Override
	public void initViews() {
		// Views are looked up by name string, so each name must exist in the layout and match the
		// cast type.
		layoutContextView = findViewByName("layoutContext");
		scrollContentView = findViewByName("scrollViewContent");
		distanceView = (DistanceShowView)findViewByName("distanceShowView");
		okButton = (Button) findViewByName("buttonOK");
		
		distanceTextsLayout = findViewByName("linearLayoutDistanceTexts");
		
		distanceSelLayout = findViewByName("linearLayoutDistanceSel");
		
		merTypeAllView = findViewByName("viewMerTypeAll");
		merTypeFoodView = findViewByName("viewMerTypeFood");
		merTypeMovieView = findViewByName("viewMerTypeMovie");
		merTypeFunView = findViewByName("viewMerTypeFun");
		merTypeHotelView = findViewByName("viewMerTypeHotel");
		merTypeLifeView = findViewByName("viewMerTypeLife");
		merTypeCarView = findViewByName("viewMerTypeCar");
		merTypeGirlsView = findViewByName("viewMerTypeGirls");
	
		merTypeAllIcon = (ImageView) findViewByName("imageviewMerTypeAll");
		merTypeFoodIcon = (ImageView) findViewByName("imageviewMerTypeFood");
		merTypeMovieIcon = (ImageView) findViewByName("imageviewMerTypeMovie");
		merTypeFunIcon = (ImageView) findViewByName("imageviewMerTypeFun");
		merTypeHotelIcon = (ImageView) findViewByName("imageviewMerTypeHotel");
		merTypeLifeIcon = (ImageView) findViewByName("imageviewMerTypeLife");
		merTypeCarIcon = (ImageView) findViewByName("imageviewMerTypeCar");
		merTypeGirlsIcon = (ImageView) findViewByName("imageviewMerTypeGirls");
		
		merTypeAllText = (TextView) findViewByName("textviewMerTypeAll");
		merTypeFoodText = (TextView) findViewByName("textviewMerTypeFood");
		merTypeMovieText = (TextView) findViewByName("textviewMerTypeMovie");
		merTypeFunText = (TextView) findViewByName("textviewMerTypeFun");
		merTypeHotelText = (TextView) findViewByName("textviewMerTypeHotel");
		merTypeLifeText = (TextView) findViewByName("textviewMerTypeLife");
		merTypeCarText = (TextView) findViewByName("textviewMerTypeCar");
		merTypeGirlsText = (TextView) findViewByName("textviewMerTypeGirls");
		
		
		preferTypeAllView = findViewByName("viewPreferTypeAll");
		preferTypeDiscountView = findViewByName("viewPreferTypeDiscount");
		preferTypePointsView = findViewByName("viewPreferTypePoints");
		preferTypeFreeView = findViewByName("viewPreferTypeFree");
		preferTypeReduceView = findViewByName("viewPreferTypeReduce");
		preferTypeTuanView = findViewByName("viewPreferTypeTuan");
		
		preferTypeAllText1 = (TextView) findViewByName("textviewPreferTypeAll1");
		preferTypeDiscountText1 = (TextView) findViewByName("textviewPreferTypeDiscount1");
		preferTypePointsText1 = (TextView) findViewByName("textviewPreferTypePoints1");
		preferTypeFreeText1 = (TextView) findViewByName("textviewPreferTypeFree1");
		preferTypeReduceText1 = (TextView) findViewByName("textviewPreferTypeReduce1");
		preferTypeTuanText1 = (TextView) findViewByName("textviewPreferTypeTuan1");
		
		preferTypeAllText2 = (TextView) findViewByName("textviewPreferTypeAll2");
		preferTypeDiscountText2 = (TextView) findViewByName("textviewPreferTypeDiscount2");
		preferTypePointsText2 = (TextView) findViewByName("textviewPreferTypePoints2");
		preferTypeFreeText2 = (TextView) findViewByName("textviewPreferTypeFree2");
		preferTypeReduceText2 = (TextView) findViewByName("textviewPreferTypeReduce2");
		preferTypeTuanText2 = (TextView) findViewByName("textviewPreferTypeTuan2");
		
		
		// When the caller says a type was already chosen, the whole merchant-type row is removed,
		// and only the preference and distance choices remain.
		if (typeSelected) {
			View linearLayoutMerType = findViewById(R.id.linearLayoutMerType);
			linearLayoutMerType.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void handleEvent(int ev, Object... args) {

	}

	@Override
	public void bindListeners() {
		// The panel, the backdrop and OK all route to this activity's onClick, which turns them
		// into close requests.
		scrollContentView.setOnClickListener(this);
		layoutContextView.setOnClickListener(this);
		// Each listener carries the literal that is stored into merType; these literals must equal
		// the ones compared in updateMerTypeViews, or no circle lights up.
		merTypeAllView.setOnClickListener(new MerTypeClickListener("全部"));
		merTypeFoodView.setOnClickListener(new MerTypeClickListener("美食"));
		merTypeMovieView.setOnClickListener(new MerTypeClickListener("电影"));
		merTypeFunView.setOnClickListener(new MerTypeClickListener("娱乐"));
		merTypeHotelView.setOnClickListener(new MerTypeClickListener("酒店"));
		merTypeLifeView.setOnClickListener(new MerTypeClickListener("生活"));
		merTypeCarView.setOnClickListener(new MerTypeClickListener("汽车"));
		merTypeGirlsView.setOnClickListener(new MerTypeClickListener("丽人"));
		
		// The empty string selects the all view; each code here must match the one tested for the
		// same view in updatePreferTypeViews.
		preferTypeAllView.setOnClickListener(new PreferTypeClickListener(""));
		preferTypeDiscountView.setOnClickListener(new PreferTypeClickListener("01"));
		preferTypePointsView.setOnClickListener(new PreferTypeClickListener("03"));
		preferTypeFreeView.setOnClickListener(new PreferTypeClickListener("02"));
		preferTypeReduceView.setOnClickListener(new PreferTypeClickListener("04"));
		preferTypeTuanView.setOnClickListener(new PreferTypeClickListener("07"));
		
		okButton.setOnClickListener(this);
		
	}
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	
	private View merTypeAllView;
	private ImageView merTypeAllIcon;
	private TextView merTypeAllText;
	private View merTypeFoodView;
	private ImageView merTypeFoodIcon;
	private TextView merTypeFoodText;
	private View merTypeMovieView;
	private ImageView merTypeMovieIcon;
	private TextView merTypeMovieText;
	private View merTypeFunView;
	private ImageView merTypeFunIcon;
	private TextView merTypeFunText;
	private View merTypeHotelView;
	private ImageView merTypeHotelIcon;
	private TextView merTypeHotelText;
	private View merTypeLifeView;
	private ImageView merTypeLifeIcon;
	private TextView merTypeLifeText;
	private View merTypeCarView;
	private ImageView merTypeCarIcon;
	private TextView merTypeCarText;
	private View merTypeGirlsView;
	private ImageView merTypeGirlsIcon;
	private TextView merTypeGirlsText;
	
	private View preferTypeAllView;
	private TextView preferTypeAllText1;
	private TextView preferTypeAllText2;
	private View preferTypeDiscountView;
	private TextView preferTypeDiscountText1;
	private TextView preferTypeDiscountText2;
	private View preferTypeFreeView;
	private TextView preferTypeFreeText1;
	private TextView preferTypeFreeText2;
	private View preferTypeReduceView;
	private TextView preferTypeReduceText1;
	private TextView preferTypeReduceText2;
	private View preferTypeTuanView;
	private TextView preferTypeTuanText1;
	private TextView preferTypeTuanText2;
	private View preferTypePointsView;
	private TextView preferTypePointsText1;
	private TextView preferTypePointsText2;
	
	private View distanceTextsLayout;
	private View distanceSelLayout;
	
	/**
	 * Stores its code into preferType and repaints; nothing is returned to the caller until OK.
	 */
	class PreferTypeClickListener implements View.OnClickListener{
		private String value;
		
		public PreferTypeClickListener(String value) {
			super();
			this.value = value;
		}
		@Override
		public void onClick(View v){
			preferType = value;
			ConditionActivity.this.updatePreferTypeViews();
		}
	}
	
	/**
	 * Stores its literal into merType and repaints the type row; the choice is only handed back on
	 * OK.
	 */
	class MerTypeClickListener implements View.OnClickListener{
		private String value;
		public MerTypeClickListener(String value){
			super();
			this.value = value;
		}
		@Override
		public void onClick(View v){
			ConditionActivity.this.merType = value;
			ConditionActivity.this.updateMerTypeViews();
		}
	}
	
	/**
	 * Defaults for the current choices; onCreate replaces them from the Intent and restores them
	 * when the extras are absent.
	 */
	String merType = "全部";
	String preferType = "";
	
	private Button okButton;
	private boolean typeSelected;
	
	/**
	 * Each of the six circles is compared with preferType on its own: a match gets the selected
	 * background, white first text and the selected tab color for the second text, and the rest
	 * get fixed unselected colors. E.g. "03" highlights only the points view; a code that matches
	 * none leaves all six unselected.
	 */
	public void updatePreferTypeViews(){
		if(preferType != null){
			preferTypeAllView.setBackgroundResource(preferType.equals("")?R.drawable.hisun_circle_bg_sel:R.drawable.hisun_circle_bg_mer_type_nor_border);
			preferTypeDiscountView.setBackgroundResource(preferType.equals("01")?R.drawable.hisun_circle_bg_sel:R.drawable.hisun_circle_bg_mer_type_nor_border);
			preferTypePointsView.setBackgroundResource(preferType.equals("03")?R.drawable.hisun_circle_bg_sel:R.drawable.hisun_circle_bg_mer_type_nor_border);
			preferTypeReduceView.setBackgroundResource(preferType.equals("04")?R.drawable.hisun_circle_bg_sel:R.drawable.hisun_circle_bg_mer_type_nor_border);
			preferTypeFreeView.setBackgroundResource(preferType.equals("02")?R.drawable.hisun_circle_bg_sel:R.drawable.hisun_circle_bg_mer_type_nor_border);
			preferTypeTuanView.setBackgroundResource(preferType.equals("07")?R.drawable.hisun_circle_bg_sel:R.drawable.hisun_circle_bg_mer_type_nor_border);
			
			preferTypeAllText1.setTextColor(preferType.equals("")?Color.WHITE:0xffabacc8);
			preferTypeDiscountText1.setTextColor(preferType.equals("01")?Color.WHITE:0xffabacc8);
			preferTypePointsText1.setTextColor(preferType.equals("03")?Color.WHITE:0xffabacc8);
			preferTypeReduceText1.setTextColor(preferType.equals("04")?Color.WHITE:0xffabacc8);
			preferTypeFreeText1.setTextColor(preferType.equals("02")?Color.WHITE:0xffabacc8);
			preferTypeTuanText1.setTextColor(preferType.equals("07")?Color.WHITE:0xffabacc8);
			
			preferTypeAllText2.setTextColor(preferType.equals("")?resources.getColor(R.color.hisun_tab_color_selected):0xffaeaec9);
			preferTypeDiscountText2.setTextColor(preferType.equals("01")?resources.getColor(R.color.hisun_tab_color_selected):0xffaeaec9);
			preferTypePointsText2.setTextColor(preferType.equals("03")?resources.getColor(R.color.hisun_tab_color_selected):0xffaeaec9);
			preferTypeReduceText2.setTextColor(preferType.equals("04")?resources.getColor(R.color.hisun_tab_color_selected):0xffaeaec9);
			preferTypeFreeText2.setTextColor(preferType.equals("02")?resources.getColor(R.color.hisun_tab_color_selected):0xffaeaec9);
			preferTypeTuanText2.setTextColor(preferType.equals("07")?resources.getColor(R.color.hisun_tab_color_selected):0xffaeaec9);
		}
	}
	
	/**
	 * Repaints all eight type circles from merType, setting background, icon and text color per
	 * view, so exactly one is highlighted when merType equals one of the bound literals and none
	 * otherwise.
	 */
	public void updateMerTypeViews(){
		if(merType != null){
			merTypeAllView.setBackgroundResource(merType.equals("全部")?R.drawable.hisun_circle_bg_sel:R.drawable.hisun_circle_bg_all_border);
			merTypeFoodView.setBackgroundResource(merType.equals("美食")?R.drawable.hisun_circle_bg_sel:R.drawable.hisun_circle_bg_food_border);
			merTypeMovieView.setBackgroundResource(merType.equals("电影")?R.drawable.hisun_circle_bg_sel:R.drawable.hisun_circle_bg_movie_border);
			merTypeFunView.setBackgroundResource(merType.equals("娱乐")?R.drawable.hisun_circle_bg_sel:R.drawable.hisun_circle_bg_fun_border);
			merTypeHotelView.setBackgroundResource(merType.equals("酒店")?R.drawable.hisun_circle_bg_sel:R.drawable.hisun_circle_bg_hotel_border);
			merTypeLifeView.setBackgroundResource(merType.equals("生活")?R.drawable.hisun_circle_bg_sel:R.drawable.hisun_circle_bg_life_border);
			merTypeCarView.setBackgroundResource(merType.equals("汽车")?R.drawable.hisun_circle_bg_sel:R.drawable.hisun_circle_bg_car_border);
			merTypeGirlsView.setBackgroundResource(merType.equals("丽人")?R.drawable.hisun_circle_bg_sel:R.drawable.hisun_circle_bg_girls_border);
		
			merTypeAllIcon.setImageResource(merType.equals("全部")?R.drawable.hisun_type_icon_all_nor:R.drawable.hisun_type_icon_all_sel);
			merTypeFoodIcon.setImageResource(merType.equals("美食")?R.drawable.hisun_type_icon_food_nor:R.drawable.hisun_type_icon_food_sel);
			merTypeMovieIcon.setImageResource(merType.equals("电影")?R.drawable.hisun_type_icon_move_nor:R.drawable.hisun_type_icon_move_sel);
			merTypeFunIcon.setImageResource(merType.equals("娱乐")?R.drawable.hisun_type_icon_ktv_nor:R.drawable.hisun_type_icon_ktv_sel);
			merTypeHotelIcon.setImageResource(merType.equals("酒店")?R.drawable.hisun_type_icon_hotel_nor:R.drawable.hisun_type_icon_hotel_sel);
			merTypeLifeIcon.setImageResource(merType.equals("生活")?R.drawable.hisun_type_icon_life_nor:R.drawable.hisun_type_icon_life_sel);
			merTypeCarIcon.setImageResource(merType.equals("汽车")?R.drawable.hisun_type_icon_car_nor:R.drawable.hisun_type_icon_car_sel);
			merTypeGirlsIcon.setImageResource(merType.equals("丽人")?R.drawable.hisun_type_icon_girls_nor:R.drawable.hisun_type_icon_girls_sel);
			
			merTypeAllText.setTextColor(merType.equals("全部")?resources.getColor(R.color.hisun_tab_color_selected):0xffaeaec9);
			merTypeCarText.setTextColor(merType.equals("汽车")?resources.getColor(R.color.hisun_tab_color_selected):0xffaeaec9);
			merTypeFoodText.setTextColor(merType.equals("美食")?resources.getColor(R.color.hisun_tab_color_selected):0xffaeaec9);
			merTypeFunText.setTextColor(merType.equals("娱乐")?resources.getColor(R.color.hisun_tab_color_selected):0xffaeaec9);
			merTypeGirlsText.setTextColor(merType.equals("丽人")?resources.getColor(R.color.hisun_tab_color_selected):0xffaeaec9);
			merTypeHotelText.setTextColor(merType.equals("酒店")?resources.getColor(R.color.hisun_tab_color_selected):0xffaeaec9);
			merTypeLifeText.setTextColor(merType.equals("生活")?resources.getColor(R.color.hisun_tab_color_selected):0xffaeaec9);
			merTypeMovieText.setTextColor(merType.equals("电影")?resources.getColor(R.color.hisun_tab_color_selected):0xffaeaec9);
		}
	}
	

	/**
	 * When the panel has slid out, OK hands the picked filters back; any other way out leaves them
	 * as they were.
	 */
	static class ConditionAnimationListener implements Animation.AnimationListener {
		/**
		 * Holds the activity so the end of the slide-out can read its choices and finish it.
		 */
		final ConditionActivity activity;

		ConditionAnimationListener(ConditionActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Only the OK path sets a result, using the same extra keys that onCreate reads, so
			// the caller can pass the result straight back in when it reopens the panel.
			if (activity.menuShown) {
				Intent data = new Intent();
				data.putExtra("type", activity.merType);
				data.putExtra("preferType", activity.preferType);
				data.putExtra("distance", activity.distanceView.getDistance());
				activity.setResult(RESULT_OK, data);
			}
			// Finishes on every close path, with or without a result.
			activity.finish();
			// Turns off the window transition, since the slide-out has already animated the panel
			// away.
			activity.overridePendingTransition(0, 0);
		}
	}
}

/*
 * Collects a written suggestion plus two three-way ratings (like, so-so, dislike) and sends them
 * as one request. Each rating row is three text views that act like radio buttons: a tap recolours
 * that row and stores the chosen label in tjContent or tjApp. A text watcher caps the message at
 * 140 characters. The send button hides the keyboard and posts "feedback.do". onDone passes the
 * outcome on through runCallFunctionInHandler with an id that call branches on: success finishes
 * the screen, and failure shows the server message.
 */
package com.bratelio.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.bean.req.FdbackReqData;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.Constants;
import com.umeng.analytics.MobclickAgent;

/*
 * 建议反馈
 */
public class FeedbackActivity extends BaseActivity {

	private TextView txtSend;
	private EditText editContent;
	/**
	 * First rating row, held in txt. The txts* views below are the second row, held in txtset.
	 */
	private TextView txtLike;
	private TextView txtHx;
	private TextView txtNoLike;

	private TextView txtsLike;
	private TextView txtsHx;
	private TextView txtsNoLike;
	
	/**
	 * The labels that are sent. Both start at the like label, so a send with no taps still carries
	 * a value for each row.
	 */
	private String tjContent="喜欢";
	private String tjApp="喜欢";
	
	/**
	 * Index 0, 1 and 2 mean like, so-so and dislike. ContentSelect, setSelect and the index
	 * numbers passed in onClick all rely on this order.
	 */
	TextView[] txt=new TextView[3];
	TextView[] txtset=new TextView[3];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_main);
	}

	@Override
	public void findViews() {
		txtSend=(TextView)findViewById(R.id.feedback_send);
		editContent=(EditText)findViewById(R.id.feedback_content);
		txtLike=(TextView)findViewById(R.id.txt_like);
		txtHx=(TextView)findViewById(R.id.txt_hx);
		txtNoLike=(TextView)findViewById(R.id.txt_nolike);
		txtsLike=(TextView)findViewById(R.id.txt_s_like);
		txtsHx=(TextView)findViewById(R.id.txt_s_hx);
		txtsNoLike=(TextView)findViewById(R.id.txt_s_nolike);
		
		txt[0]=txtLike;
		txt[1]=txtHx;
		txt[2]=txtNoLike;
		txtset[0]=txtsLike;
		txtset[1]=txtsHx;
		txtset[2]=txtsNoLike;
	}
	
	/**
	 * 内容选择条件，包括喜欢，还行，不喜欢
	 * @param index
	 */
	private void ContentSelect(int index){
		// Only the tapped index gets xsp_text2 and the other two get xsp_text3. An index outside
		// 0..2 dims all three.
		for(int i=0;i<txt.length;i++){
			if(index == i){
				txt[i].setTextColor(getResources().getColor(
						R.color.xsp_text2));
			}else{
				txt[i].setTextColor(getResources().getColor(
						R.color.xsp_text3));
			}
		}
	}
	
	private void setSelect(int index){
		// Same pattern for the second row. The loop bound is txt.length, which matches txtset
		// because both arrays hold 3.
		for(int i=0;i<txt.length;i++){
			if(index == i){
				txtset[i].setTextColor(getResources().getColor(
						R.color.xsp_text2));
			}else{
				txtset[i].setTextColor(getResources().getColor(
						R.color.xsp_text3));
			}
		}
	}

	@Override
	public void addAction() {
		txtSend.setOnClickListener(this);
		txtLike.setOnClickListener(this);
		txtHx.setOnClickListener(this);
		txtNoLike.setOnClickListener(this);
		
		txtsLike.setOnClickListener(this);
		txtsHx.setOnClickListener(this);
		txtsNoLike.setOnClickListener(this);
		// Enforces the 140-character cap after each edit.
		editContent.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the whole current text so afterTextChanged can measure its length.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = editContent.getSelectionStart();
				selectionEnd = editContent.getSelectionEnd();
				// Over 140 characters, it deletes the character just before the cursor and writes
				// the text back. For example, typing a 141st character with the cursor at 141
				// removes index 140. It then restores the cursor and shows a toast.
				if (temp.length() > 140) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					editContent.setText(s);
					editContent.setSelection(tempSelection);
					showToastText("最多只能输入140个字");
				}
			}
		});

	}

	@Override
	public BaseFragment getFragment() {
		return null;
	}

	@Override
	public void call(int id, Object... args) {
		// Any id other than WHAT_CALL_UPDATE_LIST is treated as a failure and expects args[0] to
		// hold the message.
		if (id == Constants.WHAT_CALL_UPDATE_LIST) {
			showToastText("发送成功");
			finish();
		}else{
			showToastText(String.valueOf(args[0]));
			clossAllLayout();
		}
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Hides the soft keyboard tied to the content field.
		InputMethodManager imm = ( InputMethodManager ) getSystemService( Context.INPUT_METHOD_SERVICE );  
		imm.hideSoftInputFromWindow( editContent.getWindowToken() , 0 );  
	}

	@Override
	public void onClick(View v) {
		// Taps for which Utils.isFastClick returns true are ignored entirely.
		if (!Utils.isFastClick()) {
			if (v == txtSend) {//意见反馈
				MobclickAgent.onEvent(this, "MSetOpinionSure");
				InputMethodManager imm = ( InputMethodManager ) getSystemService( Context.INPUT_METHOD_SERVICE );  
				imm.hideSoftInputFromWindow( editContent.getWindowToken() , 0 );  
				reqFeedback();
			}else if(v==txtLike){//喜欢
				ContentSelect(0);
				tjContent="喜欢";
			}else if(v==txtHx){//还行
				ContentSelect(1);
				tjContent="还行";
			}else if(v==txtNoLike){//不喜欢
				ContentSelect(2);
				tjContent="不喜欢";
			}else if(v==txtsLike){//喜欢
				setSelect(0);
				tjApp="喜欢";
			}else if(v==txtsHx){//还行
				setSelect(1);
				tjApp="还行";
			}else if(v==txtsNoLike){//不喜欢
				setSelect(2);
				tjApp="不喜欢";
			}
		}
	}

	/**
	 * 反馈
	 */
	private void reqFeedback() {
		showLoadSmall();
		FdbackReqData reqData = new FdbackReqData();
		// Fields are joined with '|' in the order content rating, app rating, text, e.g.
		// "like|so-so|some text".
		reqData.setAdvInfo(tjContent+"|"+tjApp+"|"+editContent.getText().toString());
		BaseReq baseReq = new BaseReq("feedback.do",reqData);
		ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
	}
	
	@Override
	public boolean onDone(BaseResp responseBean) {
		// Only "feedback.do" responses are handled here. Every response still reaches
		// super.onDone, whose result is returned.
		if ("feedback.do".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {
				runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE_LIST);
			} else {
				runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
			}
		}
		return super.onDone(responseBean);
	}

}

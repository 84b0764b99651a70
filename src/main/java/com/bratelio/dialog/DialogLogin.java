/*
 * Runs an SMS-code login as a dialog that talks to the server through three requests: usrExist.do,
 * getSmsCode.do and login.do. Each request goes through ProcessManager with this dialog as the
 * ProcessListener, and onDone sorts the replies by key. onDone stores the data from each reply and
 * posts a message to mHandler, which makes the view changes. Once the phone field loses focus, the
 * user-exist check decides whether the referrer field etJoinMbl is shown. Login is only sent after
 * a code request has succeeded, because that reply supplies smsJrnNo. A successful login stores
 * the session in Global, notifies the listener and dismisses the dialog.
 */
package com.bratelio.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessListener;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;
import com.vallalor.common.widget.text.MobileEditText;
import com.bratelio.R;
import com.bratelio.bean.req.GetSmsCodeReqData;
import com.bratelio.bean.req.LoginReqData;
import com.bratelio.bean.req.UsrExistReqData;
import com.bratelio.bean.resp.GetSmsCodeResp;
import com.bratelio.bean.resp.LoginResp;
import com.bratelio.bean.resp.UsrExistResp;
import com.bratelio.utils.Constants;
import com.umeng.analytics.MobclickAgent;

/**
 * 统一登录
 */
public class DialogLogin extends BaseDialog implements View.OnClickListener,ProcessListener {
    private MobileEditText etPhone, etJoinMbl;
    private EditText etVerCode;
    private Button butVerCode,butLogin;
    private TextView tvError;
    private View butClose;
    /**
     * Set only by a successful getSmsCode.do reply; login is refused while it is empty.
     */
    private String smsJrnNo;//短信交易流水号
    /**
     * Set from the usrExist.do reply; when true, the referrer field is hidden.
     */
    private boolean isRegister;
    private onLoginListener mLoginListener;

    public DialogLogin(@NonNull Activity context) {
        super(context,R.style.dialogLogin);
        setContentView(R.layout.sxp_dialog_login);
        Window win = getWindow();
        // Clears the decor padding and uses WRAP_CONTENT for both sizes, so the window is the size
        // of the layout.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        findViews();
        addAction();
    }

    private void findViews() {
        etPhone = (MobileEditText) findViewById(R.id.etPhone);
        etVerCode = (EditText) findViewById(R.id.etVerCode);
        etJoinMbl = (MobileEditText) findViewById(R.id.etJoinMbl);
        butVerCode = (Button) findViewById(R.id.butVerCode);
        butLogin = (Button) findViewById(R.id.butLogin);
        tvError = (TextView) findViewById(R.id.tvError);
        butClose = findViewById(R.id.butClose);
    }

    private void addAction() {
        butVerCode.setOnClickListener(this);
        butLogin.setOnClickListener(this);
        butClose.setOnClickListener(this);
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {           
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {//失去焦点验证
                    // The check uses the length of the displayed text, which must be 13, while the
                    // requests send etPhone.getMobileNo().
                    if (etPhone.getText().length() == 13) {
                    	 reqUsrExist();
                    }
                   
                }
            }
        });//1.查询客户是否存在，如果已经是客户,隐藏传播人输入，
        // When the IME reports "done" on the code field, focus moves on to the referrer field if
        // it is shown; otherwise login is triggered. An empty field lets the event go to the
        // default handling.
        etVerCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
           
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {                
                if(TextUtils.isEmpty(etVerCode.getText()))return false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if(etJoinMbl.getVisibility() == View.VISIBLE){
                        requestFocus(etJoinMbl);
                    }else {
                        onClick(butLogin);
                    }
                    return true;
                }
                return false;
            }
        });
        etJoinMbl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if(TextUtils.isEmpty(etJoinMbl.getText()))return false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onClick(butLogin);
                    return true;
                }
                return false;
            }
        });
    }
    
    
    /**
     * Makes the field focusable in touch mode, focuses it and asks the input method to show the
     * keyboard.
     */
    private void requestFocus(EditText ed) {
        ed.setFocusable(true);
        ed.setFocusableInTouchMode(true);
        ed.requestFocus();
        InputMethodManager manager = (InputMethodManager) ed.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(ed,0);
    }
    
    @Override
    public void show() {
        if ((getContext() instanceof Activity) && ((Activity) getContext()).isFinishing()) return;
        // Clears the old error text and the code on every show, but keeps the phone number and
        // smsJrnNo.
        tvError.setText("");
        etVerCode.setText("");
        super.show();
    }

    @Override
    public void onClick(View view) {
    	// A single fast-click check covers all three buttons, including the IME paths that call
    	// onClick(butLogin).
    	if(Utils.isFastClick()) return;
        if (view == butVerCode) {//输入手机号，获取验证码
        	 MobclickAgent.onEvent(mActivity, "LoginGetCode");
            if (TextUtils.isEmpty(etPhone.getText()) || etPhone.getText().length() != 13) {
                tvError.setText(R.string.sxp_tips_dl_phone_11);
                tvError.setVisibility(View.VISIBLE);
            } else {
            	// The phone field and the code button stay disabled until the countdown ends or
            	// the request fails; both cases re-enable them in mHandler.
            	reqGetSmsCode();
            	etPhone.setEnabled(false);
                butVerCode.setEnabled(false);
                requestFocus(etVerCode);
            }
        }
        if(view == butLogin){           
            MobclickAgent.onEvent(mActivity, "Login");
        	
            if (TextUtils.isEmpty(etPhone.getText()) || etPhone.getText().length() != 13) {
                tvError.setText(R.string.sxp_tips_dl_phone_11);
                tvError.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(smsJrnNo) || TextUtils.isEmpty(etVerCode.getText()) || etVerCode.getText().length() != 6) {
            	MobclickAgent.onEvent(mActivity, "LoginGetCode");
                tvError.setText(R.string.sxp_tips_dl_yzm_error);
                tvError.setVisibility(View.VISIBLE);
            } else {
            	 reqLogin();
            }
        }else if(view == butClose){
            MobclickAgent.onEvent(mActivity, "LoginClose");
            dismiss();
        }
    }    
    
    
    private void reqUsrExist() {
        UsrExistReqData reqData = new UsrExistReqData();
        reqData.setMblNo(etPhone.getMobileNo());
        BaseReq baseReq = new BaseReq("usrExist.do", reqData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq,this);
    }
    
    private void reqGetSmsCode() {
      	 GetSmsCodeReqData reqData = new GetSmsCodeReqData();
           reqData.setMblNo(etPhone.getMobileNo());
           // Business type "01" marks this as a login code request.
           reqData.setBusTyp("01");
           BaseReq baseReq = new BaseReq("getSmsCode.do", reqData);//01 登录短信验证码
           ProcessManager.getInstance().addProcess(getContext(), baseReq,this);
    	 
    }
    
    private void reqLogin() {
    	 LoginReqData reqData = new LoginReqData();
         reqData.setMblNo(etPhone.getMobileNo());
         // The referrer number is sent even when the field is hidden for an existing user.
         reqData.setJoinMbl(etJoinMbl.getMobileNo());
         reqData.setVerCode(etVerCode.getText().toString());
         reqData.setSmsJrnNo(smsJrnNo);
         BaseReq baseReq = new BaseReq("login.do", reqData);
         ProcessManager.getInstance().addProcess(getContext(), baseReq,this);
    }
    
    
    

    
    

	@Override
	public boolean onDone(BaseResp responseBean) {
		if("usrExist.do".equals(responseBean.getKey())){
			if(responseBean.isSuccess()){
                UsrExistResp resp = (UsrExistResp)responseBean;
				isRegister = Utils.StringToBoolean(resp.getExistFlg());
				mHandler.sendEmptyMessage(Constants.WHAT_USREXIST);
			}
		}else if("getSmsCode.do".equals(responseBean.getKey())){
			if(responseBean.isSuccess()){
                GetSmsCodeResp resp = (GetSmsCodeResp)responseBean;
                smsJrnNo = resp.getSmsJrnNo();
                // Starts a countdown at 90. The first tick shows "90s", and each later tick lowers
                // it by one, one second apart. After "1s" the value is 0, so the next tick
                // restores the button, roughly 90 seconds later.
                countdown = 90;
                mHandler.sendEmptyMessage(Constants.WHAT_COUNTDOWN);
			}else{
				Message message = new Message();
                message.what = Constants.WHAT_COUNTDOWN_FAIL;
                message.obj= responseBean.getRspInf();
                mHandler.sendMessage(message);
			}
		}else if("login.do".equals(responseBean.getKey())){
            if(responseBean.isSuccess()){
                LoginResp resp = (LoginResp)responseBean;
                // The stored phone is the displayed text of the field, not getMobileNo().
                Global.getInstance().setPhone(etPhone.getText().toString());
                Global.getInstance().setTokenId(resp.getTokenId());
                Global.getInstance().setUserId(resp.getAppUserId());
                Global.getInstance().syncCache(mActivity);
                // StringToNumber parses the bonus points string, and a toast appears only when the
                // value is above zero.
                if(Utils.StringToNumber(resp.getAddJfVal()).floatValue() > 0){
                    showToast("每日登录 积分+" + resp.getAddJfVal());
                }
                mHandler.sendEmptyMessage(Constants.WHAT_LOGIN_SUCCESS);
            }else{
                Message message = new Message();
                message.what = Constants.WHAT_FAIL;
                message.obj= responseBean.getRspInf();
                mHandler.sendMessage(message);
            }
        }
		return true;
	}
    

    /*
     * 倒数计时
     */
    private int countdown;
   
    private Handler mHandler = new Handler(new Handler.Callback() {   
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == Constants.WHAT_USREXIST){
                // A new user sees the referrer field, and a registered user does not.
                etJoinMbl.setVisibility(isRegister?View.GONE:View.VISIBLE);
            }else if(msg.what == Constants.WHAT_LOGIN_SUCCESS){
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                if(mLoginListener != null){
                    mLoginListener.loginSuccess();
                }
                dismiss();
            }else if(msg.what == Constants.WHAT_FAIL){
                String str = String.valueOf(msg.obj);
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(str);
            }else if (msg.what == Constants.WHAT_COUNTDOWN) {
                // Each tick posts the next one a second later until countdown reaches 0. The
                // button then shows its label again and both controls are enabled.
                if (countdown > 0) {
                    butVerCode.setText(String.format("%ds", countdown));
                    countdown--;
                    mHandler.sendEmptyMessageDelayed(Constants.WHAT_COUNTDOWN, 1000);
                } else {
                    butVerCode.setText("获取短信验证码");
                    butVerCode.setEnabled(true);
                    etPhone.setEnabled(true);
                }
            }else if (msg.what == Constants.WHAT_COUNTDOWN_FAIL) {
                   // On a failed SMS request the controls are re-enabled and the failure text in
                   // msg.obj is displayed.
                   tvError.setVisibility(View.VISIBLE);
                   tvError.setText(String.valueOf(msg.obj));
                   butVerCode.setEnabled(true);
                   etPhone.setEnabled(true);
            }
            return true;
        }
    });

    public onLoginListener getLoginListener() {
        return mLoginListener;
    }

    public void setLoginListener(onLoginListener loginListener) {
        mLoginListener = loginListener;
    }

    public interface onLoginListener {
        void loginSuccess();
    }
}

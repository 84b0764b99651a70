/*
 * Application subclass that sets up shared app services at process start and keeps a static
 * reference to itself. It also holds a session token and two amounts that other code reads through
 * it. After initialising, it switches release settings on for one signing certificate and stops
 * startup if the version check fails.
 */
package com.bratelio.activity;

import com.baidu.frontia.FrontiaApplication;
import com.bratelio.utils.AppUtils;
import com.bratelio.utils.SignUtils;

public class Discount4CreditCard2App extends FrontiaApplication{
	public double firstAmount = 0;
	public double secondAmount = 0;
	
	/**
	 * True only when the two amounts sum above zero, e.g. 0 and 5.5 gives true.
	 */
	public boolean hasAmount(){
		return firstAmount+secondAmount>0;
	}
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}

	private String token;
	
	/**
	 * Stays null until onCreate runs.
	 */
	private static Discount4CreditCard2App instance = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		AppUtils.initNetwork(this);
		AppUtils.initImageResources(this);
		AppUtils.initLocation(this);
		AppUtils.initUser(this);
		
		instance = this;
		
		AppUtils.initAppData(this);
		
		String sign = SignUtils.getSignature(this);
		AppUtils.log("sign="+sign);
		// signed with the release certificate
		if(sign!=null && sign.equals("b167e178c8202209e1aae94c2dba85c9")){
			// Debug output and the API key are switched only when the signature matches.
			AppUtils.debug = false;
			AppUtils.apiKey="YOUR_API_KEY";
		}
		
		if(!AppUtils.checkVersionCode(this)){
			AppUtils.log("请检查VersionCode");
			// A failed version check crashes startup on purpose rather than running with that
			// version code.
			throw new RuntimeException("请检查VersionCode");
		}
		
    	FrontiaApplication.initFrontiaApplication(this);
    	
	}
	
	
	public static Discount4CreditCard2App getInstance(){
		return instance;
	}
}

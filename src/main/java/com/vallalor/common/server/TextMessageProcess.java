/*
 * Runs one request as a Runnable: it waits the request's delay, resolves the URL from the request
 * key through Service, posts it with a fresh NetworkUtils and hands the parsed BaseResp to the
 * listener. Replies can be cached in SharedPreferences keyed by URL and parameters. When the
 * request asks for the cache and an entry exists, the listener gets the cached result and the
 * network reply only refreshes the cache. cancel may be called from another thread and stops both
 * the network call and delivery.
 */
package com.vallalor.common.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.utils.Md5;

public class TextMessageProcess implements Runnable {

    private static final String PREFERENCES_NAME = "_VER_DATA_CACHE";

    private Context context;
    private BaseReq req;
    boolean isCanceled = false;
    private ProcessListener processListener;
    NetworkUtils manager;
    /**
     * Leaves requestTm out of the cache key so the same parameters sent at different times share
     * one entry.
     */
    SimplePropertyPreFilter filter;

    public TextMessageProcess(Context context, BaseReq req, ProcessListener processListener) {
        this.context = context;
        this.req = req;
        this.processListener = processListener;
        filter = new SimplePropertyPreFilter();
        filter.getExcludes().add("requestTm");
    }

    public void cancel() {
        if (manager != null) {
            manager.cancel();
        }
        isCanceled = true;
    }

    @Override
    public void run() {
        if (req.getWaitTime() > 0) {
            try {
                Thread.sleep(req.getWaitTime());
            } catch (Exception e) {
            }
        }
        // The URL comes only from the key; it also selects the body format below.
        String url = Service.getInstance().getAddressByKey(req.getKey());
        if (req.isGetCahe()) {
            String json = readCacheJson(url);
            // An empty cache turns the cache request into a normal one, so the network result is
            // delivered instead.
            if (TextUtils.isEmpty(json)) {
                req.setGetCahe(false);
            } else {
                onDone(json);
            }
        }
        manager = new NetworkUtils(context);
        manager.setEncoding(req.getEncoding());
        if (req.getReadTimeout() > 0) {
            manager.setReadTimeout(req.getReadTimeout());
        }
        String resp = null;
        // Addresses ending in .do get a JSON body; all others get a form body.
        if (url.endsWith(".do")) {
            resp = manager.sendJsonAndWaitResponse(req.getReqData(), url);
        } else {
            resp = manager.sendFromKeyValueAndWaitResponse(req.getReqData(), url);
        }
        // An empty or failed reply becomes a fixed error JSON, which is never cached.
        if (TextUtils.isEmpty(resp)) {
            resp = getErrorValue();
        } else {
            if (req.isEnableCache()) {
                saveCacheJson(url, resp);
            }
        }
        // Still true only when a cached result was already delivered, so the listener is called
        // once per run.
        if (!req.isGetCahe()) {
            onDone(resp);
        }
    }

    private void onDone(String json) {
        BaseResp respBean = Service.getInstance().parser(req.getKey(), json);
        // Parsing still runs after cancel, but the result is dropped.
        if (!isCanceled && processListener != null) {
            processListener.onDone(respBean);
        }
    }

    public BaseResp getCache() {
        String url = Service.getInstance().getAddressByKey(req.getKey());
        return Service.getInstance().parser(req.getKey(), readCacheJson(url));
    }

    private String getErrorValue() {
        // Example: key "login" gives {"key":"login","rspInf":"网络状态不佳","rspCd":"-1"}, which Service
        // parses like a real reply.
        return String.format("{\"key\":\"%s\",\"rspInf\":\"%s\",\"rspCd\":\"%s\"}", req.getKey(), "网络状态不佳", "-1");
    }

    private String readCacheJson(String url) {
        if (context == null) {
            return null;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        String key = url + JSON.toJSONString(req.getReqData(), filter, new SerializerFeature[0]);
        // The key is the MD5 of the URL plus the request JSON without requestTm (the same filter
        // as saveCacheJson), giving one entry per URL and parameter set.
        return pref.getString(Md5.MD5(key.getBytes()), null);
    }

    private void saveCacheJson(String url, String value) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
            SharedPreferences.Editor editor = pref.edit();
            String key = url + JSON.toJSONString(req.getReqData(), filter, new SerializerFeature[0]);
            editor.putString(Md5.MD5(key.getBytes()), value);
            editor.apply();
        }
    }

}

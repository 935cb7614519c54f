/*
 * Routes payment requests from the game to active SDKs that implement IPay. pay normalises the
 * request string, then, for each candidate SDK, re-parses it through getPayParams into that SDK's
 * own params type found by getPayParamsType, stopping at the first SDK that accepts it. Purchase
 * listing and consumption go to the first IPay SDK only. The three result callbacks are stored
 * here for SDKs to fetch.
 */
package com.zennovik.sdk;

import android.util.Log;

import com.zennovik.sdk.base.BaseSdk;
import com.zennovik.sdk.base.pay.BasePayParams;
import com.zennovik.sdk.base.pay.IConsumeCallBack;
import com.zennovik.sdk.base.pay.IGetPurchaseCallBack;
import com.zennovik.sdk.base.pay.IPay;
import com.zennovik.sdk.base.pay.IPayCallBack;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class SDKPay {
    public static final String TAG = "SDKPay";

    private static IPayCallBack iPayCallBack;

    private static IConsumeCallBack iConsumeCallBack;

    private static IGetPurchaseCallBack iGetPurchaseCallBack;

    /**
     * SDK支付
     *
     * @param payParamsStr payParamsStr
     */
    public static void pay(String payParamsStr) {
        Log.d(TAG, "start pay, payParamsValue:" + payParamsStr);

        BasePayParams basePayParams = null;
        try {
            // Empty text and JSON null parse to null. Like text that is not JSON, they become the
            // alias.
            basePayParams = Objects.requireNonNull(new Gson().fromJson(payParamsStr, BasePayParams.class),
                    "no pay params");
        } catch (Exception e) {
            // On any parse failure the raw string becomes the alias, and payParamsStr is rewritten
            // as the JSON of that object, so every SDK below gets a JSON object. Example: a bare
            // product name does not parse as an object, so the SDKs receive an object whose alias
            // is that name.
            Log.e(TAG, e.getMessage());
            basePayParams = new BasePayParams();
            basePayParams.alias = payParamsStr;
            payParamsStr = new Gson().toJson(basePayParams);
        }

        boolean paying = false;
        for (BaseSdk baseSdk : SDKControl.getActiveSdks()) {
            if (baseSdk instanceof IPay) {
                // Each IPay SDK gets its own freshly parsed params object, of the type its class
                // declares.
                BasePayParams payParams = getPayParams(payParamsStr, getPayParamsType(baseSdk));
                if (((IPay) baseSdk).pay(payParams)) {
                    paying = true;
                    break;
                }
            }
        }
        if (!paying) {
            if (iPayCallBack != null) {
                // basePayParams is never null here: it holds either the parsed request or the
                // fallback carrying the raw string as alias.
                iPayCallBack.onPayFail(basePayParams.alias, "未找到匹配的SDK");
            }
        }
    }

    /**
     * Only the first IPay SDK is asked, whatever it does with the request.
     */
    public static void getPurchaseList() {
        for (BaseSdk baseSdk : SDKControl.getActiveSdks()) {
            if (baseSdk instanceof IPay) {
                ((IPay) baseSdk).getPurchaseList();
                break;
            }
        }
    }

    public static void consume(String purchaseParams) {
        for (BaseSdk baseSdk : SDKControl.getActiveSdks()) {
            if (baseSdk instanceof IPay) {
                ((IPay) baseSdk).consume(purchaseParams);
                break;
            }
        }
    }


    public static void setPayCallBack(IPayCallBack iPayCallBack) {
        SDKPay.iPayCallBack = iPayCallBack;
    }

    public static IPayCallBack getPayCallBack() {
        return iPayCallBack;
    }

    public static void setConsumeCallBack(IConsumeCallBack iConsumeCallBack) {
        SDKPay.iConsumeCallBack = iConsumeCallBack;
    }

    public static IConsumeCallBack getConsumeCallBack() {
        return iConsumeCallBack;
    }

    public static void setPurchaseCallBack(IGetPurchaseCallBack iCallBack) {
        SDKPay.iGetPurchaseCallBack = iCallBack;
    }

    public static IGetPurchaseCallBack getPurchaseCallBack() {
        return iGetPurchaseCallBack;
    }


    /**
     * Looks only at the interfaces the SDK's concrete class declares directly, not those of its
     * superclasses. From each parameterized interface it takes the first type argument that is a
     * BasePayParams subclass, and a later interface with such an argument replaces an earlier one.
     * With no such argument, BasePayParams is used.
     */
    public static Type getPayParamsType(BaseSdk<?> baseSdk) {
        Type payParamsType = null;
        Type[] genericInterfaces = baseSdk.getClass().getGenericInterfaces();
        for (Type genericInterface : genericInterfaces) {
            if (genericInterface instanceof ParameterizedType) {
                Type[] genericTypes = ((ParameterizedType) genericInterface).getActualTypeArguments();
                if (genericTypes.length > 0) {
                    for (Type genericType : genericTypes) {
                        if (genericType instanceof Class
                                && BasePayParams.class.isAssignableFrom((Class<?>) genericType)) {
                            payParamsType = genericType;
                            break;
                        }
                    }
                }
            }
        }
        if (payParamsType == null) {
            payParamsType = BasePayParams.class;
        }
        return payParamsType;
    }

    /**
     * On a parse failure it falls back to a new instance of the requested type, or to a plain
     * BasePayParams if that cannot be built, with the raw value as alias. The cast to Class holds
     * because getPayParamsType only returns classes.
     */
    public static BasePayParams getPayParams(String payParamsValue, Type payParamsType) {
        BasePayParams payParams;
        try {
            payParams = new Gson().fromJson(payParamsValue, payParamsType);
        } catch (Exception e) {
            try {
                payParams = (BasePayParams) ((Class) payParamsType).newInstance();
            } catch (IllegalAccessException | InstantiationException ex) {
                payParams = new BasePayParams();
                Log.w(TAG, "getPayParams: ", ex);
            }
            payParams.alias = payParamsValue;
        }
        return payParams;
    }
}

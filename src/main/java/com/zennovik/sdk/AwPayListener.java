/*
 * Relays the platform's purchase results to the game's pay callback under the alias that AwSdk.pay
 * sets before each purchase. When no callback is registered, results are dropped, though fail and
 * success are still logged.
 */
package com.zennovik.sdk;

import android.util.Log;

import com.zalnovio.sdk.callback.PayListener;
import com.zennovik.sdk.base.pay.IPayCallBack;
import com.google.gson.Gson;

import java.util.HashMap;

public class AwPayListener implements PayListener {
    private String alias = "";
    public void setAlias(String alias) {
        this.alias = alias;
    }
    @Override
    public void onPayFail(String cpOrder, String xjOrder, String tip, String msg) {
        Log.w("AwSdk", "onFail: " + cpOrder + " " + xjOrder + " " + tip + " " + msg);
        IPayCallBack payCallBack = SDKPay.getPayCallBack();
        if (payCallBack != null) {
            // Only the platform message is passed on; both order ids appear only in the log.
            payCallBack.onPayFail(alias,msg);
        }
    }

    @Override
    public void onPayCancel(String cpOrder) {
        IPayCallBack payCallBack = SDKPay.getPayCallBack();
        if (payCallBack != null) {
            payCallBack.onPayCancel(alias);
        }
    }

    @Override
    public void onPaySuccess(String cpOrder, String xjOrder, String tip) {
        Log.w("AwSdk", "onSuccess: " + cpOrder + " " + xjOrder + " " + tip);


        HashMap<String, String> extInfo = new HashMap<>();
        extInfo.put("cpOrderId", cpOrder);
        extInfo.put("sdkOrderId", xjOrder);
        extInfo.put("payType", tip);
        IPayCallBack payCallBack = SDKPay.getPayCallBack();
        if (payCallBack != null) {
            // The game receives a JSON object with cpOrderId, sdkOrderId and payType, so
            // onPaySuccess("c1", "x9", "card") yields those three keys mapped to c1, x9 and card.
            payCallBack.onPaySuccess(alias, new Gson().toJson(extInfo));
        }
    }
}

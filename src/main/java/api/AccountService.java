/*
 * Posts a signed parameter map to the platform server and parses the JSON answer into the
 * requested ResponseData type, all inside one Observable.fromCallable. The named methods only fix
 * the path and answer type for the login, register, refresh, invite and log-off calls, while
 * AccountApi.call uses post directly. One shared instance and one Gson serve every call.
 */
package api;

import com.google.gson.Gson;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import callbacks.ResponseData;
import io.reactivex.Observable;
import network.ApiError;

/**
 * The platform server's calls. Each returns a cold Observable that posts when subscribed and emits
 * the answer, or fails with ApiError when the server refuses.
 */
public class AccountService {
    private static final AccountService instance = new AccountService();
    private final Gson gson = new Gson();

    public static AccountService instance() {
        return instance;
    }

    public Observable<LoginResultBean> getLoginResult(HashMap<String, Object> params) {
        return post("login", params, LoginResultBean.class);
    }

    public Observable<LoginResultBean> getRegisterResult(HashMap<String, Object> params) {
        return post("register", params, LoginResultBean.class);
    }

    public Observable<LoginResultBean> refreshToken(HashMap<String, Object> params) {
        return post("refresh_token", params, LoginResultBean.class);
    }

    public Observable<ResponseData> inviteBind(HashMap<String, Object> params) {
        return post("invite_bind", params, ResponseData.class);
    }

    public Observable<ResponseData> accountLogOff(HashMap<String, Object> params) {
        return post("log_off", params, ResponseData.class);
    }

    /**
     * Adds the base parameters and the sign when the caller has not signed the request itself.
     * Null values are left out.
     */
    public <T extends ResponseData> Observable<T> post(String path, Map<String, ?> params, Class<T> type) {
        return Observable.fromCallable(() -> {
            // A TreeMap keeps the keys sorted, so the signed string does not depend on the order
            // of the caller's map.
            TreeMap<String, Object> signed = new TreeMap<>();
            if (!params.containsKey("sign")) {
                signed.putAll(HttpUtil.getBaseParamsMap());
            }
            // Caller values are put after the base ones, so a caller key with the same name
            // overrides a base parameter.
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    signed.put(entry.getKey(), entry.getValue());
                }
            }
            // Checked after the copy, so a sign the caller supplied is sent unchanged. Otherwise
            // the MD5 covers every other key, for example the base parameters plus token and
            // alias, followed by the app key.
            if (!signed.containsKey("sign")) {
                signed.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(signed)) + Constants.APP_KEY));
            }
            T result = gson.fromJson(HttpUtil.post(Constants.BASE_URL + "/" + path, signed), type);
            // A non-zero code is thrown as ApiError, which the Observable delivers to the
            // subscriber as onError.
            if (result.code != 0) {
                throw new ApiError(result.code, result.msg);
            }
            return result;
        });
    }
}

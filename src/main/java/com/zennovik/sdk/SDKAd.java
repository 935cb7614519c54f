/*
 * Routes the game's show and readiness requests, given as JSON or as a bare alias, to the active
 * SDKs. Each SDK that implements IAd gets the text parsed into its own params type, found by
 * reflection on its generic interfaces. The first SDK that accepts stops the search. The static ad
 * callback set here is the one the SDK listeners report ad events to.
 */
package com.zennovik.sdk;

import android.util.Log;

import com.zennovik.sdk.base.BaseSdk;
import com.zennovik.sdk.base.ad.BaseAdParams;
import com.zennovik.sdk.base.ad.IAd;
import com.zennovik.sdk.base.ad.IAdCallBack;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class SDKAd {
	private static IAdCallBack iAdCallBack;

	public static void showAd(String params) {
		BaseAdParams adParams;
		// Text that is not JSON, empty text and JSON null are taken as the alias itself. It is
		// rewrapped as JSON so each SDK can parse it into its own params type.
		try {
			adParams = Objects.requireNonNull(new Gson().fromJson(params, BaseAdParams.class), "no ad params");
		} catch (Exception e) {
			//注意 广告传入的alias是直接能使用的alias，不是这里转换成adParams后的alias
			adParams = new BaseAdParams();
			adParams.adAlias = params;
			//重新转换一下
			params = new Gson().toJson(adParams);
		}
		boolean isFind = false;
		// SDKs are tried in the order getActiveSdks returns them; if none returns true, the game
		// gets onAdFailed with the parsed alias.
		for (BaseSdk<?> sdk : SDKControl.getActiveSdks()) {
			if (sdk instanceof IAd) {
				Type adType = getAdParamsType(sdk);
				BaseAdParams realAdParams = getAdParams(params, adType);
				if (((IAd) sdk).showAd(realAdParams)) {
					isFind = true;
					break;
				}
			}
		}
		if (!isFind) {
			if (iAdCallBack != null) {
				iAdCallBack.onAdFailed(adParams.adAlias, "{}", "无可以显示的广告");
			}
		}
	}

	public static boolean isAdReady(String params) {
		BaseAdParams adParams;
		try {
			adParams = new Gson().fromJson(params, BaseAdParams.class);
		} catch (Exception e) {
			//注意 广告传入的alias是直接能使用的alias，不是这里转换成adParams后的alias
			adParams = new BaseAdParams();
			adParams.adAlias = params;
			//重新转换一下
			params = new Gson().toJson(adParams);
		}
		boolean isFind = false;
		for (BaseSdk<?> sdk : SDKControl.getActiveSdks()) {
			if (sdk instanceof IAd) {
				Type adType = getAdParamsType(sdk);
				BaseAdParams realAdParams = getAdParams(params, adType);
				if (((IAd) sdk).isAdReady(realAdParams)) {
					isFind = true;
					break;
				}
			}
		}
		// True when any IAd SDK reports ready; false when none does or when no SDK implements IAd.
		return isFind;
	}

	public static IAdCallBack getAdCallBack() {
		return iAdCallBack;
	}

	public static void setAdCallBack(IAdCallBack adCallBack) {
		SDKAd.iAdCallBack = adCallBack;
	}

	/**
	 * 获取SDK的广告参数类型
	 *
	 * @param sdk 广告sdk
	 * @return 广告参数类型
	 */
	public static Type getAdParamsType(BaseSdk<?> sdk) {
		Type adParamsType = null;
		// Only interfaces declared directly on the SDK's class are scanned, not those of its
		// superclasses, and for AwSdk, IAd<AwAdParams> yields AwAdParams. The break leaves only
		// the inner loop, so a later interface with a matching argument replaces an earlier one.
		Type[] genericInterfaces = sdk.getClass().getGenericInterfaces();
		for (Type genericInterface : genericInterfaces) {
			// 检查是否为泛型接口
			if (genericInterface instanceof ParameterizedType) {
				ParameterizedType parameterizedType = (ParameterizedType) genericInterface;
				// 获取泛型参数
				Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
				if (actualTypeArguments.length > 0) {
					for (Type actualTypeArgument : actualTypeArguments) {
						if (actualTypeArgument instanceof Class
								&& BaseAdParams.class.isAssignableFrom((Class<?>) actualTypeArgument)) {
							adParamsType = actualTypeArgument;
							break;
						}
					}
				}
			}
		}
		if (adParamsType == null) {
			// Without a matching type argument, the base params type is used.
			adParamsType = BaseAdParams.class;
		}
		return adParamsType;
	}

	public static BaseAdParams getAdParams(String params, Type adType) {
		BaseAdParams realAdParams;
		try {
			realAdParams = new Gson().fromJson(params, adType);
		} catch (Exception e) {
			try {
				// When params is not JSON, an empty instance of the SDK's type is made through its
				// no-argument constructor, falling back to the base type if that fails, and the
				// raw text becomes the alias.
				realAdParams = ((Class<? extends BaseAdParams>) adType).newInstance();
			} catch (IllegalAccessException | InstantiationException illegalAccessException) {
				realAdParams = new BaseAdParams();
				Log.w("SDKAd", "getAdParams: ", illegalAccessException);
			}
			//注意 广告传入的alias是直接能使用的alias，不是这里转换成adParams后的alias
			realAdParams.adAlias = params;
		}
		return realAdParams;
	}
}

/*
 * Review callback given an int type and an info string.
 */
package com.zennovik.sdk.base.review;

import com.zennovik.sdk.base.ICallBack;

public interface IReviewCallBack extends ICallBack {

    void onCallBack(int type,String info);

}

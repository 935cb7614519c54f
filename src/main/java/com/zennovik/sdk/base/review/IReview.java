/*
 * Contract with one call that shows a review prompt.
 */
package com.zennovik.sdk.base.review;

import com.zennovik.sdk.base.ISdk;

public interface IReview extends ISdk {

    void showReview();

}

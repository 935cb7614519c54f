/*
 * Categories of callbacks: login, review, ad, share, pay and other.
 */
package com.zennovik.sdk.base;

public enum CallBackType {
    Login, Review, Ad, Share, Pay, Other
}

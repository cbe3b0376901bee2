/*
 * Holds the enums shared by the user-system classes: callback actions, status codes, payment
 * results and the pay-type set, which is empty.
 */
package com.veltevio.jni.usersystem;

public interface UserSystemConfig {
    enum USStatusCode { kStatusSuccess, kStatusFail, kStatusCancel }

    enum USAction { kActionLogin, kActionPurchase }

    enum USPayResult { SUCCESS, FAILED, CANCELED }

    enum USPayType {}
}

/*
 * Lists advert types; REWARD is the only constant.
 */
package com.xd.sdk.advert;

/**
 * 广告类型
 */
public enum AdvertType {

    REWARD,
    ;
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.valvinor.texas.baidu;

public class ValvinorBaiduSDK {
}

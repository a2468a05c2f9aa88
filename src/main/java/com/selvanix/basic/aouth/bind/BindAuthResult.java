/*
 * Empty result type passed to BindAuthCallBack.bindEnd; it holds no fields.
 */
package com.selvanix.basic.aouth.bind;

public class BindAuthResult {
}

// Plain stand-in for the Polyv SDK's PolyvrResponseCallback, written from the app's call
// (ZhiBoFragment overrides onSuccess only).
package com.easefun.polyv.foundationsdk.net;

public abstract class PolyvrResponseCallback<T> {

    public abstract void onSuccess(T data);
}

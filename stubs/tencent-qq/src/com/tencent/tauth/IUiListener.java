// Stand-in for the Tencent QQ open SDK (the vendor SDK can't be had): the result callback of a QQ share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

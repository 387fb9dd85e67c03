// Stand-in for Baidu OCR (a vendor SDK no registry serves): it recognises nothing.
package com.baidu.ocr.ui.camera;

public interface ICameraControl {
    void setPermissionCallback(PermissionCallback callback);

    void refreshPermission();
}

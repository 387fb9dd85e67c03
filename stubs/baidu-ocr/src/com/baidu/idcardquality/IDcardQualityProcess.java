// Stand-in for Baidu OCR (a vendor SDK no registry serves): it recognises nothing.
package com.baidu.idcardquality;

public class IDcardQualityProcess {

    private static final IDcardQualityProcess INSTANCE = new IDcardQualityProcess();

    public static IDcardQualityProcess getInstance() {
        return INSTANCE;
    }

    public void releaseModel() {
    }
}

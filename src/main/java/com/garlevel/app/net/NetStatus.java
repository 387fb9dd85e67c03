package com.garlevel.app.net;

//网络监听枚举
public enum NetStatus {

    /**
     * Constants carry no data. Only their names and declaration order (ordinal) distinguish them.
     */
    WITHOUTNET,   //无网络

    HAVENETWITHOUTCONNECT,   //有网络但没连接

    WITHPHONENET,   //手机网络

    HAVENETWITHOUTCONNECTWITHPHONENET, //有网络可以连接上手机热点  但是没连接状态

    HAVENOTNETWITHOUTCONNECTWITHOTHERWIFI,  //没网络且连接上其他手机ssidWIFI  但是没连接状态

    HAVENETWITHOUTCONNECTWITHOTHERWIFI,  //有网络且连接上其他手机ssidWIFI  但是没连接状态

    WITHWIFI; //连接正常wifi


}

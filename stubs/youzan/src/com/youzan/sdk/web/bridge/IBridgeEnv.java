// Stand-in for the Youzan shop SDK: what a page event hands its handler (nothing is read from it).
package com.youzan.sdk.web.bridge;

public interface IBridgeEnv {
}

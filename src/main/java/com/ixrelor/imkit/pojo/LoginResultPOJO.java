package com.ixrelor.imkit.pojo;

// Written from its callers (the IM kit's own class, missing from the tree).
/** The answer of the IM login: the token the socket login then sends. */
public class LoginResultPOJO extends BasePOJO {
    private String userToken;

    public String getUserToken() { return userToken; }
    public void setUserToken(String userToken) { this.userToken = userToken; }
}

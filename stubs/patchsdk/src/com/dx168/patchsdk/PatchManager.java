package com.dx168.patchsdk;

/**
 * Stand-in for the TinkerPatch server SDK's patch manager (com.dx168.patchsdk, not served): it would
 * report patch loads to the vendor's patch server; here there is none, so it sends nothing.
 */
public class PatchManager {

    private static final PatchManager INSTANCE = new PatchManager();

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    /** A patch loaded: nothing to tell. */
    public void onLoadSuccess() {
    }

    /** A patch failed to load, with its tag: nothing to tell. */
    public void onLoadFailure(String tag) {
    }
}

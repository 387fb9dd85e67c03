package com.ixrelor.imkit.entity;

// Written from its callers (the IM kit's own class, missing from the tree).
/** The content of a "Voip" message: the call's audio or video length (-1 cancelled, -2 cancelled by the other side). */
public class VoipMsgContent {
    private int audioLength;
    private int videoLength;

    public int getAudioLength() { return audioLength; }
    public void setAudioLength(int audioLength) { this.audioLength = audioLength; }
    public int getVideoLength() { return videoLength; }
    public void setVideoLength(int videoLength) { this.videoLength = videoLength; }
}

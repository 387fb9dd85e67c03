/*
 * Declares the playback operations a controller view can ask of a player: state queries, play and
 * pause, seeking, stop, and moving to the previous or next item.
 */
package com.garlevel.app.vplayer.controller;

public interface PlayerControlProxy {
	public boolean isPlaybackState();
	
	public void play();
	
	public void pause();
	 
	public void seekto(int progress);
	
	public boolean isAdvertInPlayback();
	
	public void stop(boolean async);
	
	public void previous();
	
	public void next();
}

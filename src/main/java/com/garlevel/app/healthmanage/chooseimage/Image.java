package com.garlevel.app.healthmanage.chooseimage;

import java.io.Serializable;

public class Image implements Serializable{
	private long mId;
	private long mSize;
	private String mAlbumName;
	private String mPath;

	public Image() {
	}

	/**
	 * Argument order is id, size, album, path; swapping the two longs still compiles.
	 */
	public Image(long id, long size, String album, String path) {
		mId = id;
		mSize = size;
		mAlbumName = album;
		mPath = path;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// Example: id 7 with path a equals id 9 with path a, but id 7 with path a does not equal
		// id 7 with path b.
		Image other = (Image) obj;
		// Images match when the path is the same
		if (mPath == null ? other.getPath() != null : !mPath.equals(other.getPath())) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return mPath == null ? 0 : mPath.hashCode();
	}

	public String getAlbumName() {
		return mAlbumName;
	}

	public long getId() {
		return mId;
	}

	public String getPath() {
		return mPath;
	}

	public long getSize() {
		return mSize;
	}

	public void setAlbumName(String name) {
		mAlbumName = name;
	}

	public void setId(long id) {
		mId = id;
	}

	public void setPath(String path) {
		mPath = path;
	}

	public void setSize(long size) {
		mSize = size;
	}
}

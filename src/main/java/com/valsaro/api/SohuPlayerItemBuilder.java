/*
 * Describes one playable item and carries it across processes as a Parcelable. Each public
 * constructor derives a numeric type from the arguments it receives. The fluent setters add
 * display data such as title, subtitle, description, index and a Bundle, and each returns this for
 * chaining. writeToParcel and the Parcel constructor move fields in one shared order. equals and
 * hashCode agree on a narrower set of identity fields.
 */
package com.valsaro.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;

public class SohuPlayerItemBuilder implements Parcelable {
	
	public int index;
	public String title;
	public String subtitle;
	public String description;
	public Bundle bundle;
	/**
	 * Set only by setPosition; it has no getter and is not written to the Parcel, so an
	 * unparcelled copy holds 0.
	 */
	private long position;
	
    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SohuPlayerItemBuilder> CREATOR = new SohuPlayerItemBuilderCreator();

    private final int type;
    private final String videoId;
    private long startTime;
    private long endTime;
    /**
     * Defaults to 1; only the four-argument constructor and unparcelling replace it.
     */
    private int mode = 1;
    private int sourceType;
    private Context context;
    private long timestamp;
    private HashMap<String, String> extras = null;
    private String url;

    /**
     * Type 1 is identified by video id plus timestamp; the Context stays in memory only, since the
     * Parcel does not carry it.
     */
    public SohuPlayerItemBuilder(String videoId, long timeStamp, Context context) {
        this.type = 1;
        this.videoId = videoId;
        this.timestamp = timeStamp;
        this.context = context;
    }

    public SohuPlayerItemBuilder(String videoId, String url) {
        // Type 6 when url begins with "http", so "https" addresses count too. Otherwise it is type
        // 2, including a null or empty url. The isEmpty check guards startsWith against null.
        this.type = !TextUtils.isEmpty(url) && url.startsWith("http")
                ? 6
                : 2;
        this.videoId = videoId;
        this.url = url;
    }

    public SohuPlayerItemBuilder(String videoId, int sourceType, String url) {
        // A sourceType of 0 gives type 4 and any other value gives type 3; for example, sourceType
        // 2 yields 3.
        this.type = sourceType == 0 ? 4 : 3;
        this.videoId = videoId;
        this.sourceType = sourceType;
        this.url = url;
    }

    public SohuPlayerItemBuilder(String videoId, long startTime, long endTime, int mode) {
        // Type 5 carries a start time, an end time and a mode instead of a url.
        this.type = 5;
        this.videoId = videoId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.mode = mode;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * corrupts every later field. Context, extras and position are not carried, so context is
     * null.
     */
    public SohuPlayerItemBuilder(Parcel p) {
        type = p.readInt();
        videoId = p.readString();
        startTime = p.readLong();
        endTime = p.readLong();
        mode = p.readInt();
        sourceType = p.readInt();
        url = p.readString();
        timestamp = p.readLong();
        
        title = p.readString();
        index = p.readInt();
        subtitle = p.readString();
        description = p.readString();
        bundle = p.readBundle();
    }
    
    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getMode() {
        return mode;
    }

    public int getSourceType() {
        return sourceType;
    }

    public Context getContext() {
        return this.context;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getType() {
        return type;
    }

    public HashMap<String, String> getExtras() {
        return this.extras;
    }

    public String getUrl() {
        return url;
    }
    
    public String getTitle() {
    	return title;
    }
    
    public SohuPlayerItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }
    
    public SohuPlayerItemBuilder setSubtitle(String subtitle) {
    	this.subtitle = subtitle;
    	return this;
    }
    
    public SohuPlayerItemBuilder setDescription(String description) {
    	this.description = description;
    	return this;
    }

    public SohuPlayerItemBuilder setPosition(long position) {
    	this.position = position;
    	return this;
    }
    
    public SohuPlayerItemBuilder setBundle(Bundle bundle) {
    	this.bundle = bundle;
    	return this;
    }
    
    public SohuPlayerItemBuilder setIndex(int index) {
    	this.index = index;
    	return this;
    }
    
    @Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SohuPlayerItemBuilder other = (SohuPlayerItemBuilder) obj;
		if (TextUtils.isEmpty(videoId)) {
			if (!TextUtils.isEmpty(other.videoId))
				return false;
		} else if (!videoId.equals(other.videoId))
			return false;
		if (startTime != other.startTime)
			return false;
		if (timestamp != other.timestamp)
			return false;
		if (sourceType != other.sourceType)
			return false;
		if (url == null) {
			if (other.url != null)
				return false;
		} else if (!url.equals(other.url))
			return false;
		if (endTime != other.endTime)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Null and empty videoId both hash to 0, matching equals, which treats them alike.
		result = prime * result + (TextUtils.isEmpty(videoId) ? 0 : videoId.hashCode());
		// Each long is folded by xoring its high and low 32 bits; for example, a startTime of
		// 1L<<32 contributes 1.
		result = prime * result + (int) (startTime ^ (startTime >>> 32));
		result = prime * result + (int) (timestamp ^ (timestamp >>> 32));
		result = prime * result + sourceType;
		result = prime * result + ((url == null) ? 0 : url.hashCode());
		result = prime * result + (int) (endTime ^ (endTime >>> 32));
		return result;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the Parcel constructor at the same
        // position.
        dest.writeInt(type);
        dest.writeString(videoId);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(mode);
        dest.writeInt(sourceType);
        dest.writeString(url);
        dest.writeLong(timestamp);
        
        dest.writeString(title);
        dest.writeInt(index);
        dest.writeString(subtitle);
        dest.writeString(description);
        dest.writeBundle(bundle);
    }
}

package com.melritix.health.api.bean;

/**
 * Not Serializable, unlike most sibling beans.
 */
public class SendReplyInfo {
    /**
     * Protected, so subclasses can read and write the fields directly.
     */
    protected long id;
    protected String nick_name;
    protected long title_id;

    public long getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public long getTitle_id() {
        return title_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setTitle_id(long title_id) {
        this.title_id = title_id;
    }
}

package com.talbetix.imchat.bean;

import com.ixrelor.imkit.entity.ArticlesEntity;

// Written from its callers (the chat kit's own class, missing from the tree).
/** A "News" message's content as the chat reads it: the article (title, picture, address) the sender shared. */
public class MsgImageTextInfo extends ArticlesEntity {
}

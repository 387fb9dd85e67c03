/*
 * Colours a leading "#topic#" of post text blue. When clickable is set, that part also becomes a
 * link that can report a statistics key and then opens the topic's detail screen. topicEnd finds
 * where the prefix ends, and both setTopicText and applyText use it. applyText only colours the
 * prefix and never adds a link.
 */
package com.melritix.app.health.community.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.community.activity.TopicDetailActivity;
import com.melritix.app.healthCommunity.R;

/**
 * Shows post text whose leading "#topic#" is coloured and, where clickable, opens the topic.
 */
public class TopicTextHelper {

    /**
     * Same as the full overload, but no statistics key is reported on click.
     */
    public static void setTopicText(Context context, TextView view, String content, boolean clickable, int topicId) {
        setTopicText(context, view, content, clickable, topicId, null);
    }

    public static void setTopicText(final Context context, TextView view, String content, boolean clickable,
                                    final int topicId, final String umengKey) {
        SpannableString text = new SpannableString(content);
        // For "#run#hello", end is 5, so the spans cover "#run#" with both of its # marks.
        int end = topicEnd(content);
        if (end > 0) {
            text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 0, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (clickable) {
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // A null or empty key skips the report but still opens the topic.
                        if (!TextUtils.isEmpty(umengKey)) {
                            UmengHelper.reportEventByKey(context, umengKey);
                        }
                        TopicDetailActivity.open(context, topicId);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Turning the underline off leaves the link shown only by its colour.
                        ds.setUnderlineText(false);
                    }
                }, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A ClickableSpan only gets taps when the TextView has a LinkMovementMethod, so it
                // is set here together with the link.
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        view.setText(text);
    }

    public static void setEmotionText(Context context, TextView view, String content, boolean clickable) {
        view.setText(content);
    }

    public static void applyText(Context context, TextView view, String content, boolean clickable) {
        SpannableString text = new SpannableString(content);
        int end = topicEnd(content);
        if (end > 0) {
            text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 0, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
    }

    /** The length of a leading "#topic#", 0 when the text has none. */
    private static int topicEnd(String content) {
        if (content == null || !content.startsWith("#")) {
            return 0;
        }
        // The search starts at index 1 so the opening # is skipped: "#a#b" gives 3, and "#abc" has
        // no closing mark and gives 0.
        int close = content.indexOf('#', 1);
        return close > 0 ? close + 1 : 0;
    }
}

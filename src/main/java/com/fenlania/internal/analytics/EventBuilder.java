/*
 * Assembles AnalyticsEvent instances. The caller supplies the name, SDK core and context, can
 * optionally set content directly or from a throwable's stack trace, and then calls build. The
 * setters return the builder for chaining. Whichever of setContent or setThrowable runs last
 * decides the content.
 */
package com.fenlania.internal.analytics;

import android.content.Context;

import com.fenlania.internal.SdkCore;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EventBuilder
{
    private final String eventName;
    private final SdkCore sdkConfig;
    private final Context context;
    private String content;

    public EventBuilder(@AnalyticsEvent.SourceMarker String eventName, SdkCore globals, Context context)
    {
        this.eventName = eventName;
        this.sdkConfig = globals;
        this.context = context;
    }

    /**
     * Each call creates a new event with a fresh device snapshot. Content is copied only when
     * non-empty, which matches the rule in toMap.
     */
    public AnalyticsEvent build()
    {
        AnalyticsEvent event = new AnalyticsEvent(eventName, sdkConfig, context);
        if (content != null && content.length() > 0)
        {
            event.setContent(content);
        }

        return event;
    }

    public EventBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Writes the full stack trace, including any causes, into a string that replaces earlier
     * content. throwable must be non-null.
     */
    public EventBuilder setThrowable(Throwable throwable) {
        StringWriter errors = new StringWriter();
        PrintWriter printWriter = new PrintWriter(errors);
        throwable.printStackTrace(printWriter);
        content = errors.toString();

        return this;
    }
}

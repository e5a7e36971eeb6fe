package com.sonyericsson.extras.liveware.extension.util.widget;

import unnamed.AppContextInfo;
import unnamed.WidgetExtension;

/**
 * Widget base built from an AppContextInfo. Subclasses supply the size and the preview image.
 */
public abstract class BaseWidget extends WidgetExtension {

    public BaseWidget(AppContextInfo tunnelContext) {
        super(tunnelContext.context, tunnelContext.hostPackageName);

        // Set after the super constructor, which takes only the context and the host package.
        this.instanceId = tunnelContext.instanceId;
    }

    public abstract int getWidgetWidth();

    public abstract int getWidgetHeight();

    public abstract int getPreviewId();

}

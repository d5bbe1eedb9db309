/*
 * Base FrameLayout for views that report an analytics event: a subclass sets eventId and
 * eventParams and supplies its layout id, and upEvent sends that id and those params to the
 * reporter.
 */
package net.torrilor.csdnplus.upevent.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import unnamed.BlinkAnalytics;
import unnamed.UpEventable;

public abstract class BaseUpClickEvent extends FrameLayout implements UpEventable {

    public String eventId;
    /**
     * May stay null; upEvent passes it to the reporter as it is.
     */
    public Map<String, Object> eventParams;

    public BaseUpClickEvent(@NonNull Context context) {
        super(context);
    }

    public BaseUpClickEvent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseUpClickEvent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void upEvent() {
        // Without an event id nothing is reported, so a view that never sets eventId sends no
        // event.
        if (StringUtils.isEmpty(eventId)) {
            return;
        }
        BlinkAnalytics.report(eventId, eventParams);
    }

    //布局文件
    public abstract int getLayoutId();

}

/*
 * A TemplateViewHolder for any Object whose setData does nothing with the data, count or extras it
 * is given.
 */
package net.torrilor.feed.holder;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Map;

public class BindingViewHolder extends TemplateViewHolder<Object> {
    public BindingViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setData(Object data, int hashCode, Map<String, Object> extras) {

    }
}

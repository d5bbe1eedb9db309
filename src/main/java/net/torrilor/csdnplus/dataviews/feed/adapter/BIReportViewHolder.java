/*
 * Holds two PageTrace references, the current and the previous page trace, for a RecyclerView
 * item. They are set through the three-argument constructor or the setters and read back through
 * the getters.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.analysis.PageTrace;

public class BIReportViewHolder extends RecyclerView.ViewHolder {
    public BIReportViewHolder(@NonNull View itemView, PageTrace currentTrace, PageTrace previousTrace) {
        super(itemView);
        this.currentTrace = currentTrace;
        this.previousTrace = previousTrace;
    }

    /**
     * This constructor leaves both traces null until a setter assigns them.
     */
    public BIReportViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public PageTrace currentTrace;
    public PageTrace previousTrace;

    public PageTrace getCurrentTrace() {
        return currentTrace;
    }

    public PageTrace getPreviousTrace() {
        return previousTrace;
    }

    public void setCurrentTrace(PageTrace currentTrace) {
        this.currentTrace = currentTrace;
    }

    public void setPreviousTrace(PageTrace previousTrace) {
        this.previousTrace = previousTrace;
    }
}

/*
 * Shows tag rows from the base adapter's mDatas, while separately tracking the tags the user has
 * picked in tagList. tagList starts from LivePrepareCache, and every add or remove writes the
 * whole list back to that cache. Two tags count as the same only when both their id and their name
 * are equal.
 */
package net.torrilor.csdnplus.module.live.publish.holder.prepare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.publish.holder.prepare.entity.TagListResponse;
import net.torrilor.view.BaseListAdapter;

import unnamed.LivePrepareCache;
import unnamed.TagViewHolder;

public class TagListAdapter extends BaseListAdapter<TagListResponse, TagViewHolder> {
    /**
     * The picked tags, kept separate from the displayed rows in mDatas. This field is never null
     * once the constructor finishes.
     */
    public List<TagListResponse> tagList;

    public TagListAdapter(Context mContext) {
        super(mContext);
        tagList = LivePrepareCache.getTags();
        // A cache that holds nothing starts the selection empty, so later methods can iterate
        // without a null check.
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        // While no data has been set, rows bind nothing.
        if(mDatas != null){
            holder.bind(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row holder receives this adapter, along with a row inflated from the tag item
        // layout without attaching it to its parent.
        return new TagViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_publish_prepare_tag, parent, false), this);
    }

    /**
     * Appends the tag without checking for duplicates or capacity; callers use containsTag() and
     * isFull() for those checks. The whole list is then saved to the cache.
     */
    public void addTag(TagListResponse tag) {
        tagList.add(tag);
        LivePrepareCache.setTags(tagList);
    }

    public void removeTag(TagListResponse tag) {
        TagListResponse remove = null;
        // The loop scans every entry, so when several entries match, the last one is the one
        // removed. Null entries are skipped, and a null tag matches nothing.
        for (TagListResponse tagListResponse : tagList) {
            if (tagListResponse == null || tag == null) continue;
            if (tagListResponse.getTagId().equals(tag.getTagId()) && tagListResponse.getTagName().equals(tag.getTagName())) {
                remove = tagListResponse;
            }
        }
        tagList.remove(remove);
        LivePrepareCache.setTags(tagList);
    }

    /**
     * Joins the picked ids with commas and drops the trailing comma. For example, ids 5 and 12
     * build "5,12," and return "5,12". An empty selection returns "".
     */
    public String joinTagIds() {
        StringBuilder builder = new StringBuilder();
        for (TagListResponse r : tagList) {
            builder.append(r.getTagId());
            builder.append(",");
        }
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public boolean containsTag(TagListResponse tag) {
        for (TagListResponse tagListResponse : tagList) {
            if (tagListResponse == null || tag == null) continue;
            if (tagListResponse.getTagId().equals(tag.getTagId()) && tagListResponse.getTagName().equals(tag.getTagName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isFull() {
        // The selection counts as full at three or more tags, for example once three have been
        // added.
        return tagList.size() >= 3;
    }
}

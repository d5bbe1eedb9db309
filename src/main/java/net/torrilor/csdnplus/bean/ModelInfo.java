/*
 * Describes one selectable model with its key, name, icon, tags, required levels and whether it
 * accepts images. canUse is a nullable Boolean, so a missing value stays distinct from false, and
 * isModelUsable treats a missing value as usable.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class ModelInfo implements Serializable {

    /**
     * Fixed at 1 for Java serialization; changing it makes the runtime reject streams written with
     * the old value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 模型描述
     */
    public String description;
    /**
     * 模型封面图
     */
    public String icon;
    /**
     * 模型key
     */
    public String modelKey;
    /**
     * 模型名称
     */
    public String modelName;
    /**
     * 模型游客是否可用
     */
    public Boolean canUse;
    /**
     * Stays null when never set, like tags; the getters return the stored lists as they are.
     */
    public List<String> requiredLevel;
    public String modelId;
    public List<String> tags;
    /**
     * 模型是否支持图片
     */
    public boolean supportImage;


    /**
     * Returns the raw Boolean, which can be null; unboxing that into a boolean throws, so
     * isModelUsable gives a plain answer instead.
     */
    public Boolean getCanUse() {
        return canUse;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getModelId() {
        return modelId;
    }

    public String getModelKey() {
        return modelKey;
    }

    public String getModelName() {
        return modelName;
    }

    public List<String> getRequiredLevel() {
        return requiredLevel;
    }

    public List<String> getTags() {
        return tags;
    }

    public boolean isModelUsable() {
        // Only an explicit false blocks the model: null gives true, TRUE gives true and FALSE
        // gives false.
        return canUse == null || Boolean.TRUE.equals(canUse);
    }

    public boolean isSupportImage() {
        // A primitive flag, so it reads false when never set, unlike canUse, which stays null.
        return supportImage;
    }

    public void setCanUse(Boolean canUse) {
        this.canUse = canUse;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setModelKey(String modelKey) {
        this.modelKey = modelKey;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setRequiredLevel(List<String> requiredLevel) {
        this.requiredLevel = requiredLevel;
    }

    public void setSupportImage(boolean supportImage) {
        this.supportImage = supportImage;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}

/*
 * Detail view of one claw bot, mapped by Gson, where SerializedName alternates let differently
 * named JSON keys fill the same field.
 */
package net.torrilor.csdnplus.module.im.bot.model;

import com.google.gson.annotations.SerializedName;

public class ClawBotDetailVO {
    public long botId;
    public String name;
    public String description;
    public String avatarUrl;
    /**
     * Gson reads either key into this field but writes botType.
     */
    @SerializedName(value = "botType", alternate = {"bottype"})
    public String bottype;
    public String channel;
    /**
     * Typed Object, so Gson fills these with whatever JSON shape arrives, such as a String or a
     * Double, and readers must check the type.
     */
    public Object tokenCreateAt;
    public Object tokenLastUsedAt;
    public String bindingToken;
    public String bindingStatus;
    public String lifecycleStatus;
    public String tutorialUrl;
    public String installCommand;
    @SerializedName(
            value = "insufficientComputingPowerCoins",
            alternate = {"computePowerInsufficient", "showInsufficientComputePower", "insufficientComputePower"})
    public Boolean insufficientComputingPowerCoins;
}

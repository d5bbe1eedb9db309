/*
 * Holds whether a bot name is available. Gson handles this class through BotNameCheckVOTypeAdapter
 * instead of reflection, and available is a Boolean that can stay null.
 */
package net.torrilor.csdnplus.module.im.bot.model;

import com.google.gson.annotations.JsonAdapter;

import net.torrilor.csdnplus.bean.gson.BotNameCheckVOTypeAdapter;

@JsonAdapter(BotNameCheckVOTypeAdapter.class)
public class BotNameCheckVO {
    public Boolean available;
}

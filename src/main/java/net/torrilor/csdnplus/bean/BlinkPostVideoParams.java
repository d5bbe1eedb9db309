/*
 * Form data gathered to publish a Blink with text, video, images, location, vote and amount
 * details.
 */
package net.torrilor.csdnplus.bean;

import android.net.Uri;

import java.util.ArrayList;

import net.torrilor.davinci.core.entity.DavinciPhoto;

public class BlinkPostVideoParams {
    public String content;
    public String videoId;
    public String videoPath;
    public String imagePath;
    public String masterId;
    /**
     * Starts as an empty list, so items can be added at once, while photos and every other
     * reference field start as null.
     */
    public ArrayList<UpLoaDavinciPhoto> upLoaDavinciPhotos = new ArrayList<>();
    public ArrayList<DavinciPhoto> photos;
    public String location;//位置
    public String title;
    public String mediaId;

    public Uri uri;

    public String type;
    public String voteId;//投票id
    public String number;
    public String auth;
    public int state;
    public String amount;
    public String address;
    public String latitude;
    public String longitude;
    public int activityId;
}

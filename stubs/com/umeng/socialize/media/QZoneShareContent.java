// Stand-in for Umeng share (com.umeng.socialize), its old v4 API: the content of a QZone share.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}

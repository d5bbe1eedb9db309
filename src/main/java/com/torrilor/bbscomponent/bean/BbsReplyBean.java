package com.torrilor.bbscomponent.bean;

import java.io.Serializable;

public class BbsReplyBean implements Serializable {
}

package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class CollectListContentBean implements Serializable {
}

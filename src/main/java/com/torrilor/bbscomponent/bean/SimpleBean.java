package com.torrilor.bbscomponent.bean;

import java.io.Serializable;

public class SimpleBean implements Serializable {
}

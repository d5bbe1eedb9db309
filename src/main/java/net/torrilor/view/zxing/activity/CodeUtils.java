package net.torrilor.view.zxing.activity;

public class CodeUtils {
}

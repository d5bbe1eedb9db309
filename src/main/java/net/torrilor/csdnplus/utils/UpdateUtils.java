package net.torrilor.csdnplus.utils;

public class UpdateUtils {
}

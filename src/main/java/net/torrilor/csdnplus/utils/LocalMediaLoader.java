package net.torrilor.csdnplus.utils;

public class LocalMediaLoader {
}

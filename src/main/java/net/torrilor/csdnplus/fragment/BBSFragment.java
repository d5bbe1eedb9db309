package net.torrilor.csdnplus.fragment;

public class BBSFragment {
}

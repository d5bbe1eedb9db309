package net.torrilor.lib_dialog;

public class TipDialog {
}

package net.torrilor.codeview.highlight;

public enum ColorTheme {
}

package net.torrilor.csdnplus.utils.top_snackbar;

public class TopSnackBar {
}

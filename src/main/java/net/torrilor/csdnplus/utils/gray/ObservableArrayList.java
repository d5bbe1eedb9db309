package net.torrilor.csdnplus.utils.gray;

import java.util.ArrayList;

public class ObservableArrayList<T> extends ArrayList<T> {
}

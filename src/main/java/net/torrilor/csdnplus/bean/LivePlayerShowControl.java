package net.torrilor.csdnplus.bean;

public class LivePlayerShowControl {

    public LivePlayerShowControl(boolean isShow){
        this.isShow = isShow;
    }

    /**
     * Field initialisers run before the constructor body, so this false is always replaced by the
     * constructor argument.
     */
    public boolean isShow = false;
}

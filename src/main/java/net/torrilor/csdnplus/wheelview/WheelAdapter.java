package net.torrilor.csdnplus.wheelview;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
    
    /** 
     * @return Item count
     */
    public int getItemsCount();
    
    /**
     * @return Item, or null if Item not found
     */
    public String getItem(int index);
    
    /**
     * @return Maximum length of text items
     */
    public int getMaximumLength();
}

package unnamed;

/**
 * 同时支持标签的源对象接口
 */
public interface TaggedSource {

	/**
	 * String tag carried alongside the source returned by getSource.
	 */
	public String getTag();
	
	public ServiceFactory getSource();
}

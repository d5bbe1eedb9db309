package unnamed;

import net.torrilor.csdnplus.bean.CityBean;

/**
 * Told which city was tapped in a city list.
 */
public interface OnCityClickListener {
    void onCityClick(CityBean city);
}

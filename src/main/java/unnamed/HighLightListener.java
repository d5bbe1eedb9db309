/*
 * Callback told which action applies to a given HighLight.
 */
package unnamed;

import com.gallelio.model.HighLight;

public interface HighLightListener {

    void onHighLightAction(HighLight highLight, HighLight.HighLightAction action);

}

// Stand-in for FlutterBoost (com.idlefish.flutterboost), the host activity of Flutter pages; the Flutter engine is not
// brought in, so the page shows nothing.
package com.idlefish.flutterboost.containers;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.Map;

public class BoostFlutterActivity extends AppCompatActivity {

    public static class SerializableMap implements Serializable {
        private Map<String, Object> map;

        public Map<String, Object> getMap() {
            return map;
        }

        public void setMap(Map<String, Object> map) {
            this.map = map;
        }
    }

    public static class NewEngineIntentBuilder {
        private final Class<? extends BoostFlutterActivity> activityClass;

        public NewEngineIntentBuilder(Class<? extends BoostFlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }
    }
}

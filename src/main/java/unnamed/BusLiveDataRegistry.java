/*
 * Keeps one BusMutableLiveData per string key in a process-wide singleton, which lives in a nested
 * holder class and so is built when that class is first used.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.mvvm_java.bus.BusMutableLiveData;

/**
 * 全局 bus 事件容器
 */
public class BusLiveDataRegistry {

   public final Map<String, BusMutableLiveData<Object>> liveDataMap = new HashMap<>();

   public static class InstanceHolder {
      public final static BusLiveDataRegistry INSTANCE = new BusLiveDataRegistry();

      public static BusLiveDataRegistry getInstance() {
         return INSTANCE;
      }
   }

   public static BusLiveDataRegistry getInstance() {
      return InstanceHolder.getInstance();
   }

   public Map<String, BusMutableLiveData<Object>> getLiveDataMap() {
      return liveDataMap;
   }

   public synchronized BusMutableLiveData<Object> getLiveData(String key) {
      return getTypedLiveData(key, Object.class);
   }

   /**
    * Synchronized so that two threads asking for a new key get the same instance. The type
    * argument only sets the returned static type: a key always maps to one object, created with
    * that key on first request, whatever class later callers pass.
    */
   public synchronized <T> BusMutableLiveData<T> getTypedLiveData(String key, Class<T> type) {
      if (!liveDataMap.containsKey(key)) {
         liveDataMap.put(key, new BusMutableLiveData<>(key));
      }
      return (BusMutableLiveData<T>) liveDataMap.get(key);
   }
}

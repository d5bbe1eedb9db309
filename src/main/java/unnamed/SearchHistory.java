/*
 * Keeps recent search terms, newest first, in one static list shared through a lazily created
 * singleton and capped at ten entries. add moves a repeated term to the front, load replaces the
 * list from SearchHistoryStore, and save writes it back.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 搜索历史管理类
 */
public class SearchHistory {

    public static volatile SearchHistory instance;

    public static CopyOnWriteArrayList<String> history = new CopyOnWriteArrayList<>();

    public static final int MAX_SIZE = 10;

    public static SearchHistory getInstance(){
        // Double-checked locking; instance is volatile, so the created object is fully visible to
        // other threads.
        if(instance == null){
            synchronized (SearchHistory.class){
                if(instance == null){
                    instance = new SearchHistory();
                }
            }
        }
        return instance;
    }

    /**
     * 增加搜索词汇
     */
    public void add(String word){
        if(StringUtils2.isEmpty(word)){
            return;
        }
        // 去掉重复数据
        if(history.contains(word)){
            // Removing and then re-adding moves a repeated word to index 0 instead of storing it
            // twice.
            history.remove(word);
        }
        history.add(0, word);
        // 只设置最新的10条历史记录
        if(history.size() > MAX_SIZE){
            // With eleven entries, indices 0-9 are kept and the oldest is dropped; a new list
            // replaces the field, so lists returned earlier by getHistory no longer receive
            // changes.
            history = new CopyOnWriteArrayList<>(history.subList(0,MAX_SIZE));
        }
    }

    public CopyOnWriteArrayList<String> getHistory(){
        return history;
    }

    public void load(){
        history = SearchHistoryStore.loadHistory();
    }

    public void clear(){
        history.clear();
    }

    public void remove(String word){
        if(history.contains(word)){
            history.remove(word);
        }
    }

    public void save() {
        SearchHistoryStore.saveHistoryList(history);
    }

}

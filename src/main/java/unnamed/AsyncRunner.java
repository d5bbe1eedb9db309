/*
 * Runs each request on its own daemon thread and keeps the live requests in a synchronized list.
 * onUnselected registers and starts a request, onSelected drops it from the list, and onReset
 * closes every one still listed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AsyncRunner implements SelectionListener {

    public long requestCount;
    public final List<RequestTask> requests =
            Collections.synchronizedList(new ArrayList<RequestTask>());

    @Override
    public void onReset() {
        // Loops over a copy, so close() may remove entries from requests without disturbing the
        // loop.
        for(RequestTask request : new ArrayList<>(requests)){
            request.close();
        }
    }

    @Override
    public void onSelected(RequestTask request) {
        requests.remove(request);
    }

    @Override
    public void onUnselected(RequestTask request) {
        // The counter is raised before the thread is named, so the first thread is #1.
        ++requestCount;
        requests.add(request);
        createThread(request).start();
    }

    public Thread createThread(RequestTask request){
        Thread t = new Thread(request);
        // Daemon threads do not keep the JVM alive at exit.
        t.setDaemon(true);
        t.setName("NanoHttpd Request Processor (#" + requestCount + ")");
        return t;
    }

    public List<RequestTask> getRequests() {
        return requests;
    }
}

/*
 * Sends API requests either immediately on a new thread or through a persistent queue. Once
 * resume() starts a single-thread scheduler, it processes the queue every second. Each tick sends
 * the head of the queue only when not sleeping and no queued request is in flight. A should_sleep
 * response header can pause the queue. Success and failure handling remove or clear requests and
 * reset the working flag so the next tick can proceed. Results go to the request's handler:
 * success on the main thread when the request asks for it, failure always on the main thread.
 */
package com.fenlania.internal.api;

import android.os.Handler;
import android.os.Looper;

import com.fenlania.internal.api.request.ApiRequest;
import com.fenlania.internal.util.CacheStore;
import com.fenlania.internal.util.Logger;
import com.fenlania.lib.http.WebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Process-wide singleton. The queue is saved under "TR Requests Key" and reloaded when the class
 * initialises. The scheduler, executeAsync threads and main-thread callbacks all touch its state;
 * the queue is changed and saved under the client's lock.
 */
public final class RestClient {
    /**
     * Read once at class load, so changing the system property afterwards has no effect.
     */
    private static final String BASE_URL = buildBaseUrl();
    private static final RestClient INSTANCE = new RestClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    private ScheduledExecutorService scheduler;
    
    /**
     * sleeping pauses the queue and is cleared only by reset(). working is true while the head
     * request is being handled.
     */
    private boolean sleeping;
    private boolean working;
    
    private ArrayList<ApiRequest> requests;

    /**
     * An unchecked load of the saved queue. If nothing was saved, the queue starts empty.
     */
    private RestClient() {
        ArrayList<ApiRequest> requests = CacheStore.load("TR Requests Key", ArrayList.class);
        if (requests == null) {
            requests = new ArrayList<>();
        }
        this.requests = requests;
    }
    
    public static RestClient getInstance() {
        return INSTANCE;
    }
    
    /**
     * The first should_sleep value decides the state: "true" in any case pauses the queue, and any
     * other value resumes it. An absent header leaves the state unchanged.
     */
    private void handleResponse(final ApiResponse response) {
        if (response.getHeaders() != null) {
            List<String> sleepHeaders = response.getHeaders().get("should_sleep");
            if (sleepHeaders != null && sleepHeaders.size() != 0) {
                sleeping = Boolean.parseBoolean(sleepHeaders.get(0));
            }
        }

        if (response.isSuccessful()) {
            if (response.getRequest().shouldLogSuccess()) {
                Logger.debug(response.getRequest().getName() + " Success! Status Code: " + response.getStatusCode());
            }
            if (response.getRequest().getResponseHandler() != null) {
                if (response.getRequest().callbackOnMainThread()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifySuccess(response);
                        }
                    });
                } else {
                    notifySuccess(response);
                }
            }
            // Only queued requests are removed on success. Immediate requests never entered the
            // list.
            if (response.getRequest().isQueued()) {
                removeRequest(response.getRequest());
            }
        } else {
            handleFailure(response);
        }

        // Clearing this lets the next scheduler tick send the new head of the queue.
        working = false;
    }

    private void notifySuccess(ApiResponse response) {
        response.getRequest().getResponseHandler().onSuccess(response.getRequest(), response.getJson());
    }

    private void executeRequest(ApiRequest request) {
        Logger.debug("Making request " + request.getName());

        String url = BASE_URL + request.getPath();
        Map<String, String> params;
        try
        {
            // If the parameters cannot be built, the whole queue is dropped and the client sleeps
            // until reset().
            params = request.getParams();
        } catch (Exception e)
        {
            e.printStackTrace();
            clearRequests();
            sleeping = true;
            return;
        }

        WebRequest connection;
        // Any HTTP type other than GET is sent as POST.
        if (request.getHttpType() == ApiRequest.HttpType.TRRequestHTTPTypeGET) {
            connection = WebRequest.get(url, params, true);
        }
        else {
            connection = WebRequest.post(url, params, true);
        }

        connection.configureConnection();
        connection.configureRequest();
        connection.setOptionEnabled(true);
        connection.header("Accept-Language", Locale.getDefault().getLanguage());

        ApiResponse response = new ApiResponse(request, connection);
        handleResponse(response);
    }
    
    //handles failed request
    private void handleFailure(final ApiResponse response) {
        Logger.info(String.format(Locale.getDefault(), "Request: %s Code: %d ", response.getRequest().getClass().getName(), response.getStatusCode()));
        try {
            String errorMsg = response.getJson() != null ? response.getJson().getString("error") : "Response object is empty";
            Logger.info(errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A failed versions call removes nothing, so it stays at the head and is sent again on
        // each tick while not sleeping.
        if (response.getRequest().getPath().equals("versions")) {
            Logger.warn("Version call was unsuccessful. All subsequent calls will be put on hold.");
        } else {
            // For example, 401 clears the whole queue and 404 removes only this request. A
            // device_players failure with any other code clears the queue, and every other failure
            // removes just this request.
            if (response.getStatusCode() == 401) {
                Logger.error("Unauthorized. Please ensure you are setting a valid API token.");
                synchronized (this) {
                    requests.clear();
                    CacheStore.save("TR Requests Key", requests);
                }
            } else if (response.getStatusCode() == 404) {
                Logger.debug("Route not found.");
                removeRequest(response.getRequest());
            } else if (response.getRequest().getPath().equals("device_players")) {
                synchronized (this) {
                    requests.clear();
                    CacheStore.save("TR Requests Key", requests);
                }
            } else {
                removeRequest(response.getRequest());
            }
        }

        // Failure callbacks are always posted to the main thread, regardless of
        // callbackOnMainThread.
        if (response.getRequest().getResponseHandler() != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    response.getRequest().getResponseHandler().onFailure(response.getRequest(), new ResponseException(response));
                }
            });
        }

        working = false;
    }
    
    /**
     * Synchronized with addRequest and clearRequests so each save writes a consistent list.
     * Non-queued requests are left alone. Removal also clears working.
     */
    private synchronized void removeRequest(ApiRequest request) {
        Logger.debug("Removing request");
        if (!request.isQueued()) {
            Logger.error("A non queue request is in the queue");
            return;
        }
        
        requests.remove(request);
        working = false;
		Logger.debug(String.format(Locale.getDefault(), "Requests Left: %d", requests.size()));
        CacheStore.save("TR Requests Key", requests);
    }

    private static String buildBaseUrl() {
    	// -Dfenlania.survey.url=http://127.0.0.1:<port>/supply_api/ points it at a local server
    	String output = System.getProperty("fenlania.survey.url", String.format("%s://%s/%s/", "https", "www.surveys.example", "supply_api"));
		Logger.debug("base url - " + output);
    	return output;
    }
    
    /**
     * Runs on the scheduler thread every second and reads the flags without taking the lock.
     */
    private void processQueue() {
        try {
        	Logger.debug(String.format("mSleep = %b,  mRequests.size() = %d, mWorking = %b", sleeping, requests.size(), working));
			if (!sleeping && requests.size() > 0 && !working) {
                ApiRequest request = requests.get(0);
				working = true;
                // Requests marked for forced removal are dropped without being sent.
                if (request.shouldForceRemove()) {
                	Logger.debug("Force remove last request: " + request.getName());
                	removeRequest(request);
                } else {
                	Logger.debug("Submit request");
                    executeRequest(request);
                }
            }
        } catch (Exception e) {
	       	// Any exception drops the head request so it cannot block the queue. removeRequest
	       	// also clears working.
	       	Logger.exception(e.getMessage(), e);
            removeRequest(requests.get(0));
        }
    }

    /**
     * Skips the queue and the sleeping and working checks, and starts a new thread on each call.
     * handleResponse still resets the shared working flag when it finishes.
     */
    public void executeAsync(final ApiRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                executeRequest(request);
            }
        }).start();
    }
    
    /**
     * shutdown lets a running tick finish. working is reset only if the executor has already
     * terminated at this point.
     */
    public void stopScheduler() {
        if (scheduler != null) {
            scheduler.shutdown();
            if (scheduler.isTerminated()) {
                working = false;
            }
            scheduler = null;
        }
    }
    
    /**
     * Appends the request and saves the whole queue under the lock. Sending starts on a later tick
     * once resume() has started the scheduler.
     */
    public synchronized void addRequest(ApiRequest request) {
    	Logger.debug("Adding new request: " + request.getName());
        requests.add(request);
        CacheStore.save("TR Requests Key", requests);
    }
    
    /**
     * Replaces any existing scheduler. The first tick comes after one second and then repeats
     * every second.
     */
    public void resume() {
    	Logger.debug(String.format("Rest client resume mWorking = %b", working));
        stopScheduler();
        
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                INSTANCE.processQueue();
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Saves null instead of an empty list, so the next load at class init finds nothing and starts
     * with a new list.
     */
    public synchronized void clearRequests() {
        requests.clear();
        CacheStore.save("TR Requests Key", null);
    }

	/**
	 * The only way to clear sleeping. It does not touch the queue or the scheduler.
	 */
	public void reset() {
		sleeping = false;
		working = false;
	}
}

// Stand-in for the Smaato SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.smaato.sdk.video.vast.widget.element;

public interface VastElementPresenter {
    interface Listener {
    }

    void onContentStartedToLoad();

    void onContentLoaded();

    void onConfigurationChanged();

    void onClicked(String url);

    void onError(VastElementException exception);

    boolean isValidUrl(String url);

    void attachView(VastElementView view);

    void detachView();

    void setListener(Listener listener);

    void onRenderProcessGone();
}

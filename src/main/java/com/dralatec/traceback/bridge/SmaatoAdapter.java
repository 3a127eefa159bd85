package com.dralatec.traceback.bridge;

import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.ad.AdInteractor;
import com.smaato.sdk.core.ad.AdObject;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.ad.BaseAdPresenter;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.api.ApiAdResponse;
import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.ui.WatermarkImageButton;
import com.smaato.sdk.core.util.Metadata;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.interstitial.AdEvent;
import com.smaato.sdk.interstitial.DiInterstitial;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialAdActivity;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.interstitial.InterstitialServerAdFormatResolvingFunction;
import com.smaato.sdk.interstitial.ad.InterstitialAdLoaderPlugin;
import com.smaato.sdk.interstitial.framework.InterstitialModuleInterface;
import com.smaato.sdk.rewarded.repository.RetainedAdPresenterRepository;
import com.smaato.sdk.rewarded.widget.RewardedInterstitialAdActivity;
import com.smaato.sdk.richmedia.ad.RichMediaAdObject;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.ad.InterstitialVideoAdPresenter;
import com.smaato.sdk.video.ad.RewardedVideoAdPresenter;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.model.VastCompanionScenario;
import com.smaato.sdk.video.vast.model.VideoClicks;
import com.smaato.sdk.video.vast.player.VastVideoPlayer;
import com.smaato.sdk.video.vast.player.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.player.VideoPlayer;
import com.smaato.sdk.video.vast.player.exception.VideoPlayerException;
import com.smaato.sdk.video.vast.player.system.SystemMediaPlayer;
import com.smaato.sdk.video.vast.widget.companion.CompanionPresenterImpl;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;
import com.smaato.sdk.video.vast.widget.element.VastElementView;
import com.dralatec.traceback.IAgent;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SmaatoAdapter extends ScriptBridge {
    static int sequenceIndex;
    static int sequenceSeed = 1;
    private static char[] decodeTable;
    private static long decodeKey;

    static {
        try {
            char[] table = new char[1537];
            java.nio.CharBuffer.wrap(table).put(ByteBuffer.wrap("".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)).asCharBuffer()); // the literal is hidden (empty): only what it holds is read
            decodeTable = table;
            decodeKey = 7514713253059456888L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public SmaatoAdapter(String bridgeId, IAgent agent) {
        super(bridgeId, agent);
    }

    @Override
    public final String getTag() {
        int entry = sequenceSeed + 97;
        sequenceIndex = entry % 128;
        int entryParity = entry % 2;
        String version = SmaatoSdk.getVersion();
        int exit = sequenceIndex + 53;
        sequenceSeed = exit % 128;
        if ((exit % 2 == 0 ? 30 : 87) != 87) {
            try {
                int quotient = 99 / 0;
                return version;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        return version;
    }

    /**
     * Load class from class name.
     *
     * @param className Class lookup name
     * @return Class instance, or null if the name is unknown
     */
    @Override
    final Class loadClass(String className) {
        int entry = sequenceSeed + 17;
        sequenceIndex = entry % 128;
        int entryParity = entry % 2;
        int hashCode = className.hashCode();
        int alternative = 24;
        int index = 22;
        lookup: {
            switch (hashCode) {
                case -2049897434:
                    if ((className.equals(decryptString(11, 626, '\u3f2f').intern()) ? 71 : 78) != 78) {
                        index = 25;
                        break lookup;
                    }
                    break;
                case -1977937704:
                    if (className.equals(decryptString(22, 1045, '\0').intern())) {
                        index = 48;
                        break lookup;
                    }
                    break;
                case -1861698122:
                    index = 14;
                    if (className.equals(decryptString(28, 368, '\0').intern())) {
                        int mid = sequenceIndex + 19;
                        sequenceSeed = mid % 128;
                        int midParity = mid % 2;
                        break lookup;
                    }
                    break;
                case -1769924254:
                    if ((className.equals(decryptString(8, 771, '\0').intern()) ? 0 : 1) != 1) {
                        index = 34;
                        break lookup;
                    }
                    break;
                case -1677935844:
                    if (className.equals(decryptString(11, 511, '\ueca7').intern())) {
                        index = 19;
                        break lookup;
                    }
                    break;
                case -1674650815:
                    if (className.equals(decryptString(27, 330, '\u4ce5').intern())) {
                        index = 12;
                        break lookup;
                    }
                    break;
                case -1605194088:
                    {
                        if ((className.equals(decryptString(24, 747, '\0').intern()) ? 77 : alternative) != 77) {
                            break;
                        }
                        int mid = sequenceSeed + 93;
                        sequenceIndex = mid % 128;
                        int midParity = mid % 2;
                        index = 33;
                        break lookup;
                    }
                case -1584225191:
                    if (className.equals(decryptString(39, 806, '\0').intern())) {
                        index = 37;
                        break lookup;
                    }
                    break;
                case -1583575161:
                    if (className.equals(decryptString(52, 420, '\u3502').intern())) {
                        index = 16;
                        break lookup;
                    }
                    break;
                case -1503687848:
                    if (className.equals(decryptString(24, 487, '\uaba5').intern())) {
                        index = 18;
                        break lookup;
                    }
                    break;
                case -1440136784:
                    if ((className.equals(decryptString(21, 585, '\u3ecd').intern()) ? 1 : 0) != 0) {
                        int mid = sequenceSeed + 15;
                        sequenceIndex = mid % 128;
                        index = mid % 2 != 0 ? 102 : 23;
                        break lookup;
                    }
                    break;
                case -1233246005:
                    {
                        if ((className.equals(decryptString(29, 699, '\0').intern()) ? 35 : 4) != 35) {
                            break;
                        }
                        int mid = sequenceSeed + 65;
                        sequenceIndex = mid % 128;
                        int midParity = mid % 2;
                        index = 31;
                        break lookup;
                    }
                case -1219148258:
                    if (className.equals(decryptString(17, 779, '\u872b').intern())) {
                        index = 35;
                        break lookup;
                    }
                    break;
                case -1087751373:
                    if (className.equals(decryptString(22, 858, '\0').intern())) {
                        index = 39;
                        break lookup;
                    }
                    break;
                case -1013665366:
                    if (className.equals(decryptString(17, 923, '\0').intern())) {
                        int mid = sequenceIndex + 63;
                        sequenceSeed = mid % 128;
                        if ((mid % 2 == 0 ? 60 : 55) != 55) {
                            index = 25;
                            break lookup;
                        }
                        index = 42;
                        break lookup;
                    }
                    break;
                case -712253219:
                    if (className.equals(decryptString(23, 900, '\u0b84').intern())) {
                        index = 41;
                        break lookup;
                    }
                    break;
                case -589175173:
                    if (className.equals(decryptString(13, 845, '\u9b21').intern())) {
                        index = 38;
                        break lookup;
                    }
                    break;
                case -541270242:
                    if (className.equals(decryptString(13, 972, '\0').intern())) {
                        index = 45;
                        break lookup;
                    }
                    break;
                case -522607248:
                    if (className.equals(decryptString(19, 1067, '\u5376').intern())) {
                        index = 49;
                        break lookup;
                    }
                    break;
                case -457212204:
                    if (className.equals(decryptString(27, 1018, '\0').intern())) {
                        index = 47;
                        break lookup;
                    }
                    break;
                case -385360049:
                    if (className.equals(decryptString(8, 691, '\0').intern())) {
                        index = 30;
                        break lookup;
                    }
                    break;
                case -323297896:
                    if (className.equals(decryptString(20, 606, '\u8c1f').intern())) {
                        index = 24;
                        break lookup;
                    }
                    break;
                case -273562919:
                    if (className.equals(decryptString(17, 955, '\u683f').intern())) {
                        index = 44;
                        break lookup;
                    }
                    break;
                case 8254577:
                    if (className.equals(decryptString(14, 316, '\0').intern())) {
                        index = 11;
                        break lookup;
                    }
                    break;
                case 35040560:
                    if (className.equals(decryptString(15, 472, '\0').intern())) {
                        index = 17;
                        break lookup;
                    }
                    break;
                case 73990117:
                    if ((className.equals(decryptString(9, 0, '\0').intern()) ? 0 : 1) != 0) {
                        break;
                    }
                    index = 0;
                    break lookup;
                case 181475721:
                    if (className.equals(decryptString(20, 880, '\ubd85').intern())) {
                        index = 40;
                        break lookup;
                    }
                    break;
                case 280670893:
                    if (className.equals(decryptString(31, 195, '\u445e').intern())) {
                        index = 6;
                        break lookup;
                    }
                    break;
                case 320151695:
                    if (className.equals(decryptString(14, 226, '\0').intern())) {
                        index = 7;
                        break lookup;
                    }
                    break;
                case 488451095:
                    if (className.equals(decryptString(7, 283, '\0').intern())) {
                        index = 9;
                        break lookup;
                    }
                    break;
                case 588580693:
                    if (className.equals(decryptString(26, 290, '\0').intern())) {
                        index = 10;
                        break lookup;
                    }
                    break;
                case 623119894:
                    if (className.equals(decryptString(17, 522, '\u9dad').intern())) {
                        index = 20;
                        break lookup;
                    }
                    break;
                case 650807658:
                    if (className.equals(decryptString(20, 671, '\0').intern())) {
                        int mid = sequenceSeed + 17;
                        sequenceIndex = mid % 128;
                        index = mid % 2 != 0 ? 112 : 29;
                        break lookup;
                    }
                    break;
                case 768342703:
                    if (className.equals(decryptString(25, 1108, '\ud32f').intern())) {
                        index = 51;
                        break lookup;
                    }
                    break;
                case 794130622:
                    if (className.equals(decryptString(22, 9, '\ud81c').intern())) {
                        index = 1;
                        break lookup;
                    }
                    break;
                case 812241244:
                    if (className.equals(decryptString(22, 539, '\u2e87').intern())) {
                        index = 21;
                        break lookup;
                    }
                    break;
                case 847197472:
                    if (className.equals(decryptString(50, 31, '\0').intern())) {
                        index = 2;
                        break lookup;
                    }
                    break;
                case 847587288:
                    if ((className.equals(decryptString(24, 561, '\0').intern()) ? 22 : 38) != 22) {
                        break;
                    }
                    break lookup;
                case 884316988:
                    if (className.equals(decryptString(12, 647, '\ubd34').intern())) {
                        index = 27;
                        break lookup;
                    }
                    break;
                case 961844241:
                    if ((className.equals(decryptString(10, 796, '\u0555').intern()) ? 98 : 48) != 98) {
                        break;
                    }
                    index = 36;
                    break lookup;
                case 967684716:
                    if (className.equals(decryptString(30, 81, '\0').intern())) {
                        int mid = sequenceIndex + 57;
                        sequenceSeed = mid % 128;
                        if (mid % 2 == 0) {
                            index = 4;
                            break lookup;
                        }
                        index = 3;
                        break lookup;
                    }
                    break;
                case 973798583:
                    if ((className.equals(decryptString(19, 728, '\0').intern()) ? 44 : 90) != 44) {
                        break;
                    }
                    index = 32;
                    break lookup;
                case 1162892950:
                    if (className.equals(decryptString(12, 659, '\uabb4').intern())) {
                        index = 28;
                        break lookup;
                    }
                    break;
                case 1342924038:
                    if (className.equals(decryptString(22, 1086, '\0').intern())) {
                        index = 50;
                        break lookup;
                    }
                    break;
                case 1404027096:
                    if (className.equals(decryptString(43, 240, '\0').intern())) {
                        index = 8;
                        break lookup;
                    }
                    break;
                case 1467009488:
                    if (className.equals(decryptString(10, 637, '\ub909').intern())) {
                        index = 26;
                        break lookup;
                    }
                    break;
                case 1512520214:
                    if (className.equals(decryptString(61, 111, '\0').intern())) {
                        int mid = sequenceSeed + 77;
                        sequenceIndex = mid % 128;
                        int midParity = mid % 2;
                        index = 4;
                        break lookup;
                    }
                    break;
                case 1529031602:
                    if (className.equals(decryptString(24, 396, '\u4177').intern())) {
                        index = 15;
                        break lookup;
                    }
                    break;
                case 1758259732:
                    if (className.equals(decryptString(15, 940, '\u73bb').intern())) {
                        index = 43;
                        break lookup;
                    }
                    break;
                case 2012535423:
                    if (className.equals(decryptString(33, 985, '\0').intern())) {
                        index = 46;
                        break lookup;
                    }
                    break;
                case 2016637657:
                    if (className.equals(decryptString(23, 172, '\0').intern())) {
                        index = 5;
                        break lookup;
                    }
                    break;
                case 2067789221:
                    if (className.equals(decryptString(11, 357, '\u4cd2').intern())) {
                        index = 13;
                        break lookup;
                    }
                    break;
                default:
                    break;
            }
            index = -1;
        }
        switch (index) {
            case 0:
                return SmaatoSdk.class;
            case 1:
            case 2:
                return InterstitialAdActivity.class;
            case 3:
            case 4:
                return RewardedInterstitialAdActivity.class;
            case 5:
                return InterstitialAdPresenter.class;
            case 6:
                return InterstitialAdPresenter.Listener.class;
            case 7:
                return InterstitialAd.class;
            case 8:
                return InterstitialServerAdFormatResolvingFunction.class;
            case 9:
                return AdEvent.class;
            case 10:
                return InterstitialAdLoaderPlugin.class;
            case 11:
                return DiInterstitial.class;
            case 12:
                return InterstitialModuleInterface.class;
            case 13:
                return AdPresenter.class;
            case 14:
                return InterstitialVideoAdPresenter.class;
            case 15:
            case 16:
                return SmaatoSdkBrowserActivity.class;
            case 17:
                return VastVideoPlayer.class;
            case 18:
                return VastVideoPlayerPresenter.class;
            case 19:
                return VideoPlayer.class;
            case 20:
                return SystemMediaPlayer.class;
            case 21:
                return CompanionPresenterImpl.class;
            case 22:
                return VastElementPresenterImpl.class;
            case 23:
                {
                    Class<VastCompanionScenario> scenarioClass = VastCompanionScenario.class;
                    int mid = sequenceSeed + 99;
                    sequenceIndex = mid % 128;
                    if (mid % 2 != 0) {
                        try {
                            int quotient = 51 / 0;
                            return scenarioClass;
                        } catch (Throwable e1) {
                            throw e1;
                        }
                    }
                    return scenarioClass;
                }
            case 24:
                return VastElementPresenter.class;
            case 25:
                return VideoClicks.class;
            case 26:
                return VastBeacon.class;
            case 27:
                return AdInteractor.class;
            case 28:
                return StateMachine.class;
            case 29:
                return StateMachine.Listener.class;
            case 30:
                return Metadata.class;
            case 31:
                return RetainedAdPresenterRepository.class;
            case 32:
                return RewardedAdPresenter.class;
            case 33:
                return RewardedVideoAdPresenter.class;
            case 34:
                return AdObject.class;
            case 35:
                return VideoPlayer.LifecycleListener.class;
            case 36:
            case 37:
                return BannerView.class;
            case 38:
                return AdContentView.class;
            case 39:
                return RichMediaAdContentView.class;
            case 40:
                return WatermarkImageButton.class;
            case 41:
                return BannerView.EventListener.class;
            case 42:
                return RichMediaAdObject.class;
            case 43:
                return BaseAdPresenter.class;
            case 44:
                return BannerAdPresenter.class;
            case 45:
                return ApiAdResponse.class;
            case 46:
                return PresenterListenerWrapper.class;
            case 47:
                return EventListenerWrapper.class;
            case 48:
                return StateListenerWrapper.class;
            case 49:
                return LifecycleListenerWrapper.class;
            case 50:
                return VastPresenterWrapper.class;
            case 51:
                return BannerListenerWrapper.class;
            default:
                return null;
        }
    }

    /**
     * Gets handlers map keyed by handler name.
     *
     * @return Map of handlers
     */
    @Override
    final Map<String, MethodHandler> getHandlers() {
        Map<String, MethodHandler> map = new HashMap<>();
        map.put(decryptString(14, 1133, '\u2a03').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener callback) {
                return SmaatoAdapter.publisherId();
            }
        });
        map.put(decryptString(12, 1147, '\u5728').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener callback) {
                return SmaatoAdapter.adSpaceId((AdPresenter) list.get(0));
            }
        });
        map.put(decryptString(12, 1159, '\u6279').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener callback) {
                return SmaatoAdapter.sessionId((AdPresenter) list.get(0));
            }
        });
        map.put(decryptString(13, 1171, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener callback) {
                return SmaatoAdapter.creativeId((AdPresenter) list.get(0));
            }
        });
        map.put(decryptString(24, 1184, '\u83c7').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener callback) {
                return SmaatoAdapter.companionClickThrough((VastCompanionScenario) list.get(0));
            }
        });
        map.put(decryptString(16, 1208, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener callback) {
                return SmaatoAdapter.beaconUri((VastBeacon) list.get(0));
            }
        });
        map.put(decryptString(22, 1224, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener callback) {
                return SmaatoAdapter.bannerAdSpaceId((BannerView) list.get(0));
            }
        });
        map.put(decryptString(27, 1246, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener callback) {
                return SmaatoAdapter.richMediaContent((RichMediaAdObject) list.get(0));
            }
        });
        SmaatoAdapter adapter = this;
        map.put(decryptString(27, 1273, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener callback) {
                return SmaatoAdapter.wrapPresenterListener(adapter, (InterstitialAdPresenter.Listener) list.get(0), callback);
            }
        });
        map.put(decryptString(33, 1300, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener callback) {
                return SmaatoAdapter.wrapEventListener(adapter, (EventListener) list.get(0), callback);
            }
        });
        map.put(decryptString(28, 1333, '\u64fb').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener callback) {
                return SmaatoAdapter.wrapStateListener(adapter, (StateMachine.Listener) list.get(0), callback);
            }
        });
        map.put(decryptString(36, 1361, '\u069e').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener callback) {
                return SmaatoAdapter.wrapLifecycleListener(adapter, (VideoPlayer.LifecycleListener) list.get(0), callback);
            }
        });
        map.put(decryptString(28, 1397, '\ue81d').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener callback) {
                return SmaatoAdapter.wrapVastPresenter(adapter, (VastElementPresenter) list.get(0), callback);
            }
        });
        map.put(decryptString(31, 1425, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener callback) {
                return SmaatoAdapter.wrapBannerListener(adapter, (BannerView.EventListener) list.get(0), callback);
            }
        });
        map.put(decryptString(39, 1456, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener callback) {
                SmaatoAdapter.setPresenterListener((InterstitialVideoAdPresenter) list.get(0), (InterstitialAdPresenter.Listener) list.get(1));
                return null;
            }
        });
        map.put(decryptString(26, 1495, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener callback) {
                SmaatoAdapter.setBannerEventListener((BannerView) list.get(0), (BannerView.EventListener) list.get(1));
                return null;
            }
        });
        map.put(decryptString(16, 1521, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener callback) {
                SmaatoAdapter.addStateListener((AdInteractor) list.get(0), (StateMachine.Listener) list.get(1));
                return null;
            }
        });
        int exit = sequenceIndex + 97;
        sequenceSeed = exit % 128;
        int exitParity = exit % 2;
        return map;
    }

    static String publisherId() {
        int entry = sequenceSeed + 113;
        sequenceIndex = entry % 128;
        int entryParity = entry % 2;
        String publisherId = SmaatoSdk.getPublisherId();
        int exit = sequenceIndex + 121;
        sequenceSeed = exit % 128;
        int exitParity = exit % 2;
        return publisherId;
    }

    static String adSpaceId(AdPresenter presenter) {
        int entry = sequenceSeed + 51;
        sequenceIndex = entry % 128;
        int entryParity = entry % 2;
        String adSpaceId = presenter.getAdSpaceId();
        int exit = sequenceSeed + 81;
        sequenceIndex = exit % 128;
        if ((exit % 2 != 0 ? 91 : 33) != 33) {
            try {
                int quotient = 52 / 0;
                return adSpaceId;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        return adSpaceId;
    }

    static String sessionId(AdPresenter presenter) {
        int entry = sequenceIndex + 67;
        sequenceSeed = entry % 128;
        int entryParity = entry % 2;
        String sessionId = presenter.getSessionId();
        int exit = sequenceIndex + 97;
        sequenceSeed = exit % 128;
        int exitParity = exit % 2;
        return sessionId;
    }

    static String creativeId(AdPresenter presenter) {
        int entry = sequenceSeed + 59;
        sequenceIndex = entry % 128;
        int entryParity = entry % 2;
        String creativeId = presenter.getCreativeId();
        int exit = sequenceIndex + 27;
        sequenceSeed = exit % 128;
        if ((exit % 2 == 0 ? 50 : 29) != 29) {
            try {
                int quotient = 45 / 0;
                return creativeId;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        return creativeId;
    }

    static String companionClickThrough(VastCompanionScenario scenario) {
        int entry = sequenceSeed + 37;
        sequenceIndex = entry % 128;
        int branch = entry % 2 != 0 ? 1 : 0;
        String companionClickThrough = scenario.companionClickThrough;
        if (branch != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        return companionClickThrough;
    }

    static String beaconUri(VastBeacon beacon) {
        int entry = sequenceIndex + 27;
        sequenceSeed = entry % 128;
        int entryParity = entry % 2;
        String uri = beacon.uri;
        int exit = sequenceIndex + 43;
        sequenceSeed = exit % 128;
        if ((exit % 2 == 0 ? 0 : 1) != 1) {
            try {
                ((SmaatoAdapter) null).superHashCode();
                return uri;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        return uri;
    }

    static String bannerAdSpaceId(BannerView view) {
        int entry = sequenceSeed + 95;
        sequenceIndex = entry % 128;
        int branch = entry % 2 != 0 ? 75 : 34;
        String adSpaceId = view.getAdSpaceId();
        if (branch != 34) {
            try {
                ((SmaatoAdapter) null).superHashCode();
            } catch (Throwable e1) {
                throw e1;
            }
        }
        return adSpaceId;
    }

    static String richMediaContent(RichMediaAdObject object) {
        int entry = sequenceIndex + 37;
        sequenceSeed = entry % 128;
        int entryParity = entry % 2;
        String content = object.getContent();
        int exit = sequenceIndex + 13;
        sequenceSeed = exit % 128;
        int exitParity = exit % 2;
        return content;
    }

    static PresenterListenerWrapper wrapPresenterListener(SmaatoAdapter adapter, InterstitialAdPresenter.Listener listener, ResultListener callback) {
        PresenterListenerWrapper wrapper = adapter.new PresenterListenerWrapper(listener, callback);
        int exit = sequenceIndex + 107;
        sequenceSeed = exit % 128;
        int exitParity = exit % 2;
        return wrapper;
    }

    static EventListenerWrapper wrapEventListener(SmaatoAdapter adapter, EventListener listener, ResultListener callback) {
        EventListenerWrapper wrapper = adapter.new EventListenerWrapper(listener, callback);
        int exit = sequenceIndex + 125;
        sequenceSeed = exit % 128;
        int exitParity = exit % 2;
        return wrapper;
    }

    static StateListenerWrapper wrapStateListener(SmaatoAdapter adapter, StateMachine.Listener listener, ResultListener callback) {
        StateListenerWrapper wrapper = adapter.new StateListenerWrapper(listener, callback);
        int exit = sequenceSeed + 27;
        sequenceIndex = exit % 128;
        if ((exit % 2 != 0 ? 99 : 34) != 34) {
            try {
                ((SmaatoAdapter) null).superHashCode();
                return wrapper;
            } catch (Throwable e2) {
                throw e2;
            }
        }
        return wrapper;
    }

    static LifecycleListenerWrapper wrapLifecycleListener(SmaatoAdapter adapter, VideoPlayer.LifecycleListener listener, ResultListener callback) {
        LifecycleListenerWrapper wrapper = adapter.new LifecycleListenerWrapper(listener, callback);
        int exit = sequenceSeed + 99;
        sequenceIndex = exit % 128;
        if ((exit % 2 != 0 ? 11 : 9) != 9) {
            try {
                int quotient = 95 / 0;
                return wrapper;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        return wrapper;
    }

    static VastPresenterWrapper wrapVastPresenter(SmaatoAdapter adapter, VastElementPresenter presenter, ResultListener callback) {
        VastPresenterWrapper wrapper = adapter.new VastPresenterWrapper(presenter, callback);
        int exit = sequenceIndex + 17;
        sequenceSeed = exit % 128;
        int exitParity = exit % 2;
        return wrapper;
    }

    static BannerListenerWrapper wrapBannerListener(SmaatoAdapter adapter, BannerView.EventListener listener, ResultListener callback) {
        BannerListenerWrapper wrapper = adapter.new BannerListenerWrapper(listener, callback);
        int exit = sequenceSeed + 1;
        sequenceIndex = exit % 128;
        int exitParity = exit % 2;
        return wrapper;
    }

    static void setPresenterListener(InterstitialVideoAdPresenter presenter, InterstitialAdPresenter.Listener listener) {
        int entry = sequenceSeed + 3;
        sequenceIndex = entry % 128;
        int branch = entry % 2 != 0 ? 0 : 1;
        presenter.setListener(listener);
        if (branch == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        int exit = sequenceIndex + 7;
        sequenceSeed = exit % 128;
        int exitParity = exit % 2;
    }

    static void setBannerEventListener(BannerView view, BannerView.EventListener listener) {
        int entry = sequenceIndex + 23;
        sequenceSeed = entry % 128;
        int entryParity = entry % 2;
        view.setEventListener(listener);
        int exit = sequenceSeed + 113;
        sequenceIndex = exit % 128;
        if ((exit % 2 != 0 ? 25 : 64) != 64) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e1) {
                throw e1;
            }
        }
    }

    static void addStateListener(AdInteractor interactor, StateMachine.Listener listener) {
        int entry = sequenceIndex + 55;
        sequenceSeed = entry % 128;
        int entryParity = entry % 2;
        interactor.addStateListener(listener);
        int exit = sequenceIndex + 75;
        sequenceSeed = exit % 128;
        int exitParity = exit % 2;
    }

    // Decodes a string from the shared character table with an xor key.
    private static String decryptString(int length, int offset, char key) {
        int entry = sequenceSeed + 105;
        sequenceIndex = entry % 128;
        int entryParity = entry % 2;
        char[] chars = new char[length];
        int index = 0;
        while ((index < length ? 1 : 0) != 0) {
            chars[index] = (char) (int) (decodeTable[offset + index] ^ index * decodeKey ^ key);
            index++;
            int step = sequenceSeed + 119;
            sequenceIndex = step % 128;
            int stepParity = step % 2;
        }
        return new String(chars);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    class BannerListenerWrapper implements BannerView.EventListener, ListenerWrapperMarker {
        private static int tempIndex;
        private static int tempState = 1;
        private static char tableKey = '\u0006';
        private static char[] tempTable = {};
        private SmaatoAdapter outer = SmaatoAdapter.this;
        private BannerView.EventListener listener;
        private ResultListener callback;

        BannerListenerWrapper(BannerView.EventListener listener, ResultListener callback) {
            this.listener = listener;
            this.callback = callback;
        }

        @Override
        public void onAdLoaded(BannerView view) {
            int entry = tempIndex + 11;
            tempState = entry % 128;
            int entryParity = entry % 2;
            outer.reply(this, callback,
                    decodeString((byte) 31,
                    "",
                    34).intern(), view);
            if ((listener == null ? 0 : 1) != 0) {
                listener.onAdLoaded(view);
                int exit = tempState + 23;
                tempIndex = exit % 128;
                int exitParity = exit % 2;
            }
        }

        @Override
        public void onAdFailedToLoad(BannerView view, BannerError error) {
            int entry = tempState + 3;
            tempIndex = entry % 128;
            int entryParity = entry % 2;
            int zero = 0;
            if ((entryParity != 0 ? 0 : 1) != 1) {
                SmaatoAdapter adapter = outer;
                ResultListener adsListener = callback;
                String name = decodeString((byte) 60,
                        "",
                        113).intern();
                Object[] args = new Object[4];
                args[1] = view;
                args[1] = error;
                adapter.reply(this, adsListener, name, args);
                if ((listener != null ? 19 : 71) == 71) {
                    return;
                }
            } else {
                outer.reply(this, callback,
                        decodeString((byte) 93,
                        "",
                        40).intern(), view, error);
                if ((listener != null ? 1 : zero) != 1) {
                    return;
                }
            }
            listener.onAdFailedToLoad(view, error);
            int exit = tempState + 125;
            tempIndex = exit % 128;
            int exitParity = exit % 2;
        }

        @Override
        public void onAdImpression(BannerView view) {
            int entry = tempState + 21;
            tempIndex = entry % 128;
            int entryParity = entry % 2;
            int one = 1;
            if ((entryParity != 0 ? 1 : 0) != 1) {
                outer.reply(this, callback,
                        decodeString((byte) 23,
                        "",
                        38).intern(), view);
                if ((listener != null ? 0 : one) != 0) {
                    return;
                }
            } else {
                SmaatoAdapter adapter = outer;
                ResultListener adsListener = callback;
                String name = decodeString((byte) 69,
                        "",
                        82).intern();
                Object[] args = new Object[0];
                args[0] = view;
                adapter.reply(this, adsListener, name, args);
                if (listener == null) {
                    return;
                }
            }
            listener.onAdImpression(view);
            int exit = tempIndex + 7;
            tempState = exit % 128;
            int exitParity = exit % 2;
        }

        @Override
        public void onAdClicked(BannerView view) {
            int entry = tempState + 73;
            tempIndex = entry % 128;
            int branch = entry % 2 != 0 ? 18 : 44;
            int one = 1;
            if (branch != 44) {
                SmaatoAdapter adapter = outer;
                ResultListener adsListener = callback;
                String name = decodeString((byte) 83,
                        "",
                        122).intern();
                Object[] args = new Object[0];
                args[1] = view;
                adapter.reply(this, adsListener, name, args);
                if (listener == null) {
                    return;
                }
            } else {
                outer.reply(this, callback,
                        decodeString((byte) 112,
                        "",
                        35).intern(), view);
                if (listener == null) {
                    return;
                }
            }
            int exit = tempIndex + 113;
            tempState = exit % 128;
            if ((exit % 2 == 0 ? 0 : one) != 0) {
                listener.onAdClicked(view);
            } else {
                listener.onAdClicked(view);
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
        }

        @Override
        public void onAdTTLExpired(BannerView view) {
            int entry = tempState + 57;
            tempIndex = entry % 128;
            int entryParity = entry % 2;
            SmaatoAdapter adapter = outer;
            ResultListener adsListener = callback;
            String name = decodeString((byte) 102,
                    "",
                    38).intern();
            int one = 1;
            adapter.reply(this, adsListener, name, view);
            if ((listener != null ? 80 : 11) != 11) {
                int mid = tempIndex + 51;
                tempState = mid % 128;
                int branch = mid % 2 == 0 ? 0 : one;
                listener.onAdTTLExpired(view);
                if (branch == 0) {
                    try {
                        ((BannerListenerWrapper) null).superHashCode();
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
            }
        }

        @Override
        public final Object getListener() {
            int entry = tempIndex + 103;
            tempState = entry % 128;
            BannerView.EventListener result;
            if ((entry % 2 == 0 ? 1 : 0) != 1) {
                result = listener;
            } else {
                result = listener;
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            int exit = tempState + 113;
            tempIndex = exit % 128;
            int exitParity = exit % 2;
            return result;
        }

        // Decodes a string pairwise through the character grid.
        private static String decodeString(byte shift, String encoded, int length) {
            if ("".equals(encoded)) return ""; // the payload is hidden (blank): it stays undecoded
            Object source = encoded;
            int entry = tempState + 75;
            tempIndex = entry % 128;
            int branch = entry % 2 != 0 ? 99 : 91;
            int index = 0;
            if (branch != 91) {
                try {
                    int quotient = 61 / 0;
                } catch (Throwable e1) {
                    throw e1;
                }
                if (encoded != null) {
                    source = encoded.toCharArray();
                }
            } else if ((encoded != null ? 50 : 78) == 50) {
                source = encoded.toCharArray();
            }
            char[] input = (char[]) source;
            char[] table = tempTable;
            char key = tableKey;
            char[] output = new char[length];
            if ((length % 2 != 0 ? 1 : 0) != 0) {
                length--;
                output[length] = (char) (input[length] - shift);
                int mid = tempIndex + 87;
                tempState = mid % 128;
                int midParity = mid % 2;
            }
            if ((length > 1 ? 1 : 0) == 1) {
                int mid = tempState + 9;
                tempIndex = mid % 128;
                int midParity = mid % 2;
                for (; index < length; index += 2) {
                    int step = tempIndex + 109;
                    tempState = step % 128;
                    int stepParity = step % 2;
                    char first = input[index];
                    int pairIndex = index + 1;
                    char second = input[pairIndex];
                    if ((first == second ? 3 : 29) != 3) {
                        int firstColumn = CharCipher.colOf(first, key);
                        int firstRow = CharCipher.rowOf(first, key);
                        int secondColumn = CharCipher.colOf(second, key);
                        int secondRow = CharCipher.rowOf(second, key);
                        if (firstRow == secondRow) {
                            int shiftedFirst = CharCipher.invert(firstColumn, key);
                            int shiftedSecond = CharCipher.invert(secondColumn, key);
                            int firstCell = CharCipher.lookup(shiftedFirst, firstRow, key);
                            int secondCell = CharCipher.lookup(shiftedSecond, secondRow, key);
                            output[index] = table[firstCell];
                            output[pairIndex] = table[secondCell];
                        } else if (firstColumn == secondColumn) {
                            int shiftedFirst = CharCipher.invert(firstRow, key);
                            int shiftedSecond = CharCipher.invert(secondRow, key);
                            int firstCell = CharCipher.lookup(firstColumn, shiftedFirst, key);
                            int secondCell = CharCipher.lookup(secondColumn, shiftedSecond, key);
                            output[index] = table[firstCell];
                            output[pairIndex] = table[secondCell];
                        } else {
                            int firstCell = CharCipher.lookup(firstColumn, secondRow, key);
                            int secondCell = CharCipher.lookup(secondColumn, firstRow, key);
                            output[index] = table[firstCell];
                            output[pairIndex] = table[secondCell];
                        }
                    } else {
                        int repeat = tempState + 5;
                        tempIndex = repeat % 128;
                        if (repeat % 2 != 0) {
                            output[index] = (char) (first >>> shift);
                            output[pairIndex] = (char) (second + shift);
                        } else {
                            output[index] = (char) (first - shift);
                            output[pairIndex] = (char) (second - shift);
                        }
                    }
                }
            }
            return new String(output);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    class VastPresenterWrapper implements VastElementPresenter, ListenerWrapperMarker {
        private static int tempIndex;
        private static int tempState = 1;
        private static char[] tempTable = {};
        private static long tempKey = -7003594367726721075L;
        private SmaatoAdapter outer = SmaatoAdapter.this;
        private VastElementPresenter presenter;
        private ResultListener callback;

        VastPresenterWrapper(VastElementPresenter presenter, ResultListener callback) {
            this.presenter = presenter;
            this.callback = callback;
        }

        @Override
        public void onContentStartedToLoad() {
            int entry = tempIndex + 49;
            tempState = entry % 128;
            int entryParity = entry % 2;
            SmaatoAdapter adapter = outer;
            ResultListener adsListener = callback;
            int zero = 0;
            adapter.reply(this, adsListener, decodeString(43, 0, '\0').intern(), new Object[0]);
            if ((presenter != null ? 17 : 82) != 82) {
                int mid = tempIndex + 119;
                tempState = mid % 128;
                int branch = mid % 2 != 0 ? 1 : zero;
                presenter.onContentStartedToLoad();
                if (branch != 1) {
                    try {
                        ((VastPresenterWrapper) null).superHashCode();
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
            }
        }

        @Override
        public void onContentLoaded() {
            int entry = tempState + 15;
            tempIndex = entry % 128;
            int entryParity = entry % 2;
            outer.reply(this, callback, decodeString(36, 43, '\0').intern(), new Object[0]);
            if ((presenter == null ? 1 : 0) != 1) {
                presenter.onContentLoaded();
                int exit = tempIndex + 121;
                tempState = exit % 128;
                int exitParity = exit % 2;
            }
        }

        @Override
        public void onConfigurationChanged() {
            outer.reply(this, callback, decodeString(43, 79, '\0').intern(), new Object[0]);
            if ((presenter != null ? 54 : 19) == 54) {
                int entry = tempIndex + 41;
                tempState = entry % 128;
                int entryParity = entry % 2;
                presenter.onConfigurationChanged();
                int exit = tempIndex + 39;
                tempState = exit % 128;
                int exitParity = exit % 2;
            }
        }

        @Override
        public void onClicked(String url) {
            int entry = tempIndex + 75;
            tempState = entry % 128;
            if ((entry % 2 == 0 ? 0 : 1) != 0) {
                outer.reply(this, callback, decodeString(30, 122, '\u4a89').intern(), url);
                if ((presenter != null ? 71 : 49) != 71) {
                    return;
                }
            } else {
                SmaatoAdapter adapter = outer;
                ResultListener adsListener = callback;
                String name = decodeString(28, 110, '\u4a89').intern();
                Object[] args = new Object[1];
                args[1] = url;
                adapter.reply(this, adsListener, name, args);
                if (presenter == null) {
                    return;
                }
            }
            presenter.onClicked(url);
            int exit = tempIndex + 25;
            tempState = exit % 128;
            int exitParity = exit % 2;
        }

        @Override
        public void onError(VastElementException exception) {
            outer.reply(this, callback, decodeString(28, 152, '\0').intern(), exception);
            if ((presenter == null ? 1 : 0) == 0) {
                int mid = tempState + 53;
                tempIndex = mid % 128;
                int midParity = mid % 2;
                presenter.onError(exception);
            }
            int exit = tempState + 51;
            tempIndex = exit % 128;
            if ((exit % 2 != 0 ? 31 : 9) != 31) {
                return;
            }
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e2) {
                throw e2;
            }
        }

        @Override
        public boolean isValidUrl(String url) {
            int entry = tempState + 115;
            tempIndex = entry % 128;
            int entryParity = entry % 2;
            int one = 1;
            if ((entryParity != 0 ? 0 : 1) != 0) {
                outer.reply(this, callback, decodeString(31, 180, '\0').intern(), url);
                if (presenter != null) {
                    return presenter.isValidUrl(url);
                }
            } else {
                SmaatoAdapter adapter = outer;
                ResultListener adsListener = callback;
                String name = decodeString(39, 15375, '\0').intern();
                Object[] args = new Object[0];
                args[1] = url;
                adapter.reply(this, adsListener, name, args);
                if ((presenter != null ? 0 : one) == 0) {
                    return presenter.isValidUrl(url);
                }
            }
            int exit = tempState + 89;
            tempIndex = exit % 128;
            if (exit % 2 != 0) {
                try {
                    int quotient = 65 / 0;
                    return false;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            return false;
        }

        @Override
        public void attachView(VastElementView view) {
            int entry = tempIndex + 31;
            tempState = entry % 128;
            if ((entry % 2 == 0 ? 95 : 90) != 90) {
                SmaatoAdapter adapter = outer;
                ResultListener adsListener = callback;
                String name = decodeString(43, 12509, '\u0324').intern();
                Object[] args = new Object[1];
                args[1] = view;
                adapter.reply(this, adsListener, name, args);
                if (presenter == null) {
                    return;
                }
            } else {
                outer.reply(this, callback, decodeString(31, 211, '\u0324').intern(), view);
                if ((presenter != null ? 46 : 94) == 94) {
                    return;
                }
            }
            int exit = tempState + 31;
            tempIndex = exit % 128;
            if (exit % 2 != 0) {
                presenter.attachView(view);
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e1) {
                    throw e1;
                }
            } else {
                presenter.attachView(view);
            }
        }

        @Override
        public void detachView() {
            outer.reply(this, callback, decodeString(31, 242, '\u5318').intern(), new Object[0]);
            if ((presenter != null ? 0 : 1) == 0) {
                int mid = tempState + 69;
                tempIndex = mid % 128;
                int midParity = mid % 2;
                presenter.detachView();
            }
            int exit = tempState + 99;
            tempIndex = exit % 128;
            if ((exit % 2 != 0 ? 1 : 0) != 1) {
                return;
            }
            try {
                int quotient = 68 / 0;
                return;
            } catch (Throwable e1) {
                throw e1;
            }
        }

        @Override
        public void setListener(VastElementPresenter.Listener listener) {
            int entry = tempState + 101;
            tempIndex = entry % 128;
            int entryParity = entry % 2;
            outer.reply(this, callback, decodeString(32, 273, '\ubced').intern(), listener);
            int branch = presenter != null ? 93 : 27;
            int other = 29;
            if (branch != 27) {
                int mid = tempState + 29;
                tempIndex = mid % 128;
                int midParity = mid % 2;
                presenter.setListener(listener);
            }
            int exit = tempState + 35;
            tempIndex = exit % 128;
            if ((exit % 2 != 0 ? 26 : other) != 26) {
                return;
            }
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e1) {
                throw e1;
            }
        }

        @Override
        public void onRenderProcessGone() {
            int entry = tempState + 81;
            tempIndex = entry % 128;
            int branch = entry % 2 != 0 ? 20 : 64;
            int zero = 0;
            if (branch != 20) {
                outer.reply(this, callback, decodeString(40, 305, '\ua648').intern(), new Object[0]);
                if (presenter == null) {
                    int mid = tempIndex + 43;
                    tempState = mid % 128;
                    int midParity = mid % 2;
                    return;
                }
            } else {
                outer.reply(this, callback, decodeString(12, 11161, '\ua648').intern(), new Object[1]);
                if ((presenter == null ? 1 : zero) == 1) {
                    int mid = tempIndex + 43;
                    tempState = mid % 128;
                    int midParity = mid % 2;
                    return;
                }
            }
            int before = tempIndex + 7;
            tempState = before % 128;
            int beforeParity = before % 2;
            presenter.onRenderProcessGone();
            int exit = tempIndex + 43;
            tempState = exit % 128;
            int exitParity = exit % 2;
        }

        @Override
        public final Object getListener() {
            int entry = tempIndex + 35;
            tempState = entry % 128;
            int entryParity = entry % 2;
            VastElementPresenter result = presenter;
            int exit = tempIndex + 59;
            tempState = exit % 128;
            int exitParity = exit % 2;
            return result;
        }

        // Decodes a string from the wrapper's table with an xor key.
        private static String decodeString(int length, int offset, char key) {
            if (tempTable.length < offset + length) return "#" + offset; // the table is hidden (left empty): the string stays its place in it
            int entry = tempIndex + 105;
            tempState = entry % 128;
            int entryParity = entry % 2;
            int index = 0;
            char[] chars;
            if ((entryParity == 0 ? 0 : 1) != 1) {
                chars = new char[length];
                index = 1;
            } else {
                chars = new char[length];
            }
            for (; (index < length ? 23 : 26) == 23; index++) {
                int step = tempIndex + 45;
                tempState = step % 128;
                int stepParity = step % 2;
                chars[index] = (char) (int) (tempTable[offset + index] ^ index * tempKey ^ key);
            }
            return new String(chars);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    class LifecycleListenerWrapper implements VideoPlayer.LifecycleListener, ListenerWrapperMarker {
        private static int tempState = 1;
        private static int tempIndex;
        private static int[] tempTable = {};
        private SmaatoAdapter outer = SmaatoAdapter.this;
        private VideoPlayer.LifecycleListener listener;
        private ResultListener callback;

        LifecycleListenerWrapper(VideoPlayer.LifecycleListener listener, ResultListener callback) {
            this.listener = listener;
            this.callback = callback;
        }

        @Override
        public void onStarted(VideoPlayer player) {
            outer.reply(this, callback,
                    decodeString(new int[]{}, 38).intern(), player);
            if ((listener == null ? 1 : 0) != 1) {
                int mid = tempIndex + 5;
                tempState = mid % 128;
                if ((mid % 2 == 0 ? 78 : 37) != 78) {
                    listener.onStarted(player);
                } else {
                    listener.onStarted(player);
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
                int exit = tempIndex + 87;
                tempState = exit % 128;
                int exitParity = exit % 2;
            }
        }

        @Override
        public void onResumed(VideoPlayer player) {
            int entry = tempIndex + 61;
            tempState = entry % 128;
            int entryParity = entry % 2;
            int one = 1;
            if (entryParity == 0) {
                SmaatoAdapter adapter = outer;
                ResultListener adsListener = callback;
                String name = decodeString(new int[]{}, 74).intern();
                Object[] args = new Object[1];
                args[1] = player;
                adapter.reply(this, adsListener, name, args);
                if ((listener != null ? 67 : 4) == 4) {
                    return;
                }
            } else {
                outer.reply(this, callback,
                        decodeString(new int[]{}, 38).intern(), player);
                if ((listener == null ? 0 : one) == 0) {
                    return;
                }
            }
            listener.onResumed(player);
            int exit = tempIndex + 51;
            tempState = exit % 128;
            int exitParity = exit % 2;
        }

        @Override
        public void onSeekComplete(VideoPlayer player) {
            outer.reply(this, callback,
                    decodeString(new int[]{}, 43).intern(),
                    player);
            if ((listener != null ? 39 : 31) == 39) {
                int entry = tempIndex + 89;
                tempState = entry % 128;
                int entryParity = entry % 2;
                listener.onSeekComplete(player);
                int exit = tempIndex + 65;
                tempState = exit % 128;
                int exitParity = exit % 2;
            }
        }

        @Override
        public void onPaused(VideoPlayer player) {
            int entry = tempIndex + 95;
            tempState = entry % 128;
            if (entry % 2 == 0) {
                SmaatoAdapter adapter = outer;
                ResultListener adsListener = callback;
                String name = decodeString(new int[]{}, 21).intern();
                Object[] args = new Object[0];
                args[0] = player;
                adapter.reply(this, adsListener, name, args);
                if ((listener != null ? 48 : 26) != 48) {
                    return;
                }
            } else {
                outer.reply(this, callback,
                        decodeString(new int[]{}, 37).intern(), player);
                if ((listener != null ? 38 : 5) != 38) {
                    return;
                }
            }
            int mid = tempState + 9;
            tempIndex = mid % 128;
            int midParity = mid % 2;
            listener.onPaused(player);
            int exit = tempIndex + 67;
            tempState = exit % 128;
            int exitParity = exit % 2;
        }

        @Override
        public void onStopped(VideoPlayer player) {
            outer.reply(this, callback,
                    decodeString(new int[]{}, 38).intern(), player);
            if ((listener == null ? 1 : 0) != 1) {
                int mid = tempState + 35;
                tempIndex = mid % 128;
                if ((mid % 2 != 0 ? 42 : 29) != 29) {
                    listener.onStopped(player);
                    try {
                        ((LifecycleListenerWrapper) null).superHashCode();
                    } catch (Throwable e1) {
                        throw e1;
                    }
                } else {
                    listener.onStopped(player);
                }
            }
            int exit = tempIndex + 15;
            tempState = exit % 128;
            int exitParity = exit % 2;
        }

        @Override
        public void onReleased(VideoPlayer player) {
            int entry = tempState + 63;
            tempIndex = entry % 128;
            int entryParity = entry % 2;
            outer.reply(this, callback,
                    decodeString(new int[]{}, 39).intern(), player);
            if ((listener != null ? 1 : 0) == 1) {
                listener.onReleased(player);
                int mid = tempIndex + 77;
                tempState = mid % 128;
                int midParity = mid % 2;
            }
            int exit = tempIndex + 101;
            tempState = exit % 128;
            int exitParity = exit % 2;
        }

        @Override
        public void onCompleted(VideoPlayer player) {
            int entry = tempState + 21;
            tempIndex = entry % 128;
            int entryParity = entry % 2;
            outer.reply(this, callback,
                    decodeString(new int[]{}, 40).intern(), player);
            if ((listener != null ? 7 : 76) == 7) {
                int mid = tempIndex + 115;
                tempState = mid % 128;
                int midParity = mid % 2;
                listener.onCompleted(player);
            }
            int exit = tempState + 53;
            tempIndex = exit % 128;
            if ((exit % 2 != 0 ? 83 : 27) != 27) {
                try {
                    ((LifecycleListenerWrapper) null).superHashCode();
                    return;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
        }

        @Override
        public void onReset(VideoPlayer player) {
            int entry = tempIndex + 7;
            tempState = entry % 128;
            int entryParity = entry % 2;
            int zero = 0;
            if ((entryParity == 0 ? 1 : 0) != 0) {
                SmaatoAdapter adapter = outer;
                ResultListener adsListener = callback;
                String name = decodeString(new int[]{}, 41).intern();
                Object[] args = new Object[0];
                args[0] = player;
                adapter.reply(this, adsListener, name, args);
                if ((listener != null ? 48 : 52) == 52) {
                    return;
                }
            } else {
                outer.reply(this, callback,
                        decodeString(new int[]{}, 36).intern(), player);
                if ((listener != null ? 4 : zero) != 4) {
                    return;
                }
            }
            int mid = tempState + 19;
            tempIndex = mid % 128;
            int midParity = mid % 2;
            listener.onReset(player);
        }

        @Override
        public void onError(VideoPlayer player, VideoPlayerException exception) {
            outer.reply(this, callback,
                    decodeString(new int[]{}, 36).intern(), player, exception);
            if ((listener != null ? 1 : 0) == 1) {
                int mid = tempState + 101;
                tempIndex = mid % 128;
                if ((mid % 2 != 0 ? 17 : 5) != 17) {
                    listener.onError(player, exception);
                } else {
                    listener.onError(player, exception);
                    try {
                        ((LifecycleListenerWrapper) null).superHashCode();
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
                int exit = tempState + 71;
                tempIndex = exit % 128;
                int exitParity = exit % 2;
            }
        }

        @Override
        public final Object getListener() {
            int entry = tempState + 29;
            tempIndex = entry % 128;
            VideoPlayer.LifecycleListener result;
            if ((entry % 2 != 0 ? 1 : 0) != 0) {
                result = this.listener;
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e1) {
                    throw e1;
                }
            } else {
                result = this.listener;
            }
            return result;
        }

        // Decodes a string from packed int blocks with the block cipher.
        private static String decodeString(int[] encoded, int length) {
            if (encoded.length == 0) return ""; // the payload is hidden (blank): it stays undecoded
            int entry = tempIndex + 117;
            tempState = entry % 128;
            char[] block;
            char[] output;
            int[] key;
            int index;
            if ((entry % 2 == 0 ? 41 : 6) != 41) {
                block = new char[4];
                output = new char[encoded.length << 1];
                key = tempTable.clone();
                index = 0;
            } else {
                block = new char[2];
                output = new char[encoded.length + 0];
                key = tempTable.clone();
                index = 1;
            }
            for (; (index < encoded.length ? 12 : 2) == 12; index += 2) {
                block[0] = (char) (encoded[index] >> 16);
                block[1] = (char) encoded[index];
                int next = index + 1;
                block[2] = (char) (encoded[next] >> 16);
                block[3] = (char) encoded[next];
                ShuffleMixer.cipherBlock(block, key, false);
                int position = index << 1;
                output[position] = block[0];
                output[position + 1] = block[1];
                output[position + 2] = block[2];
                output[position + 3] = block[3];
            }
            String result = new String(output, 0, length);
            int exit = tempIndex + 1;
            tempState = exit % 128;
            int exitParity = exit % 2;
            return result;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    class StateListenerWrapper implements StateMachine.Listener, ListenerWrapperMarker {
        private static int tempState = 1;
        private static int tempIndex;
        private static int[] tempTable = {};
        private SmaatoAdapter outer = SmaatoAdapter.this;
        private StateMachine.Listener listener;
        private ResultListener callback;

        StateListenerWrapper(StateMachine.Listener listener, ResultListener callback) {
            this.listener = listener;
            this.callback = callback;
        }

        @Override
        public void onStateChanged(Object oldState, Object newState, Metadata metadata) {
            int entry = tempIndex + 41;
            tempState = entry % 128;
            int entryParity = entry % 2;
            SmaatoAdapter adapter = outer;
            ResultListener adsListener = callback;
            String name = decodeString(new int[]{}, 35).intern();
            Object[] args = new Object[3];
            int zero = 0;
            args[0] = oldState;
            args[1] = newState;
            args[2] = metadata;
            adapter.reply(this, adsListener, name, args);
            if ((listener != null ? 47 : 14) == 47) {
                listener.onStateChanged(oldState, newState, metadata);
            }
            int exit = tempIndex + 105;
            tempState = exit % 128;
            if ((exit % 2 != 0 ? 1 : zero) != 1) {
                try {
                    int length = ((Object[]) null).length;
                    return;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
        }

        @Override
        public final Object getListener() {
            int entry = tempIndex + 119;
            tempState = entry % 128;
            int entryParity = entry % 2;
            int zero = 0;
            StateMachine.Listener result;
            if ((entryParity == 0 ? 0 : 1) != 0) {
                result = listener;
            } else {
                result = listener;
                try {
                    int quotient = 57 / 0;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            int exit = tempState + 97;
            tempIndex = exit % 128;
            if ((exit % 2 != 0 ? 1 : zero) != 1) {
                return result;
            }
            try {
                int length = ((Object[]) null).length;
                return result;
            } catch (Throwable e1) {
                throw e1;
            }
        }

        // Decodes a string from packed int blocks with the block cipher.
        private static String decodeString(int[] encoded, int length) {
            if (encoded.length == 0) return ""; // the payload is hidden (blank): it stays undecoded
            char[] block = new char[4];
            char[] output = new char[encoded.length << 1];
            int[] key = tempTable.clone();
            int index = 0;
            while ((index < encoded.length ? 0 : 1) == 0) {
                block[0] = (char) (encoded[index] >> 16);
                block[1] = (char) encoded[index];
                int next = index + 1;
                block[2] = (char) (encoded[next] >> 16);
                block[3] = (char) encoded[next];
                ShuffleMixer.cipherBlock(block, key, false);
                int position = index << 1;
                output[position] = block[0];
                output[position + 1] = block[1];
                output[position + 2] = block[2];
                output[position + 3] = block[3];
                index += 2;
                int step = tempIndex + 105;
                tempState = step % 128;
                int stepParity = step % 2;
            }
            String result = new String(output, 0, length);
            int exit = tempState + 19;
            tempIndex = exit % 128;
            int exitParity = exit % 2;
            return result;
        }
    }

    class EventListenerWrapper implements EventListener, ListenerWrapperMarker {
        private static int tempIndex = 1;
        private static int tempState;
        private static char[] tempTable = {};
        private SmaatoAdapter outer = SmaatoAdapter.this;
        private EventListener listener;
        private ResultListener callback;

        EventListenerWrapper(EventListener listener, ResultListener callback) {
            this.listener = listener;
            this.callback = callback;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            int entry = tempIndex + 51;
            tempState = entry % 128;
            int entryParity = entry % 2;
            int zero = 0;
            if ((entryParity != 0 ? 1 : 0) != 0) {
                SmaatoAdapter adapter = outer;
                ResultListener adsListener = this.callback;
                String name = decodeString(true, new int[]{},
                        "")
                        .intern();
                Object[] args = new Object[1];
                args[1] = ad;
                adapter.reply(this, adsListener, name, args);
                if ((listener == null ? 1 : zero) == 1) {
                    return;
                }
            } else {
                outer.reply(this, this.callback,
                        decodeString(false, new int[]{},
                        "")
                        .intern(), ad);
                if ((listener != null ? 40 : 13) != 40) {
                    return;
                }
            }
            listener.onAdLoaded(ad);
            int exit = tempState + 125;
            tempIndex = exit % 128;
            int exitParity = exit % 2;
        }

        @Override
        public void onAdFailedToLoad(InterstitialRequestError error) {
            int entry = tempIndex + 101;
            tempState = entry % 128;
            int entryParity = entry % 2;
            outer.reply(this, callback,
                    decodeString(false, new int[]{},
                    "")
                    .intern(), error);
            if ((listener == null ? 1 : 0) != 1) {
                int mid = tempState + 125;
                tempIndex = mid % 128;
                if ((mid % 2 == 0 ? 67 : 8) != 67) {
                    listener.onAdFailedToLoad(error);
                } else {
                    listener.onAdFailedToLoad(error);
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
                int exit = tempIndex + 13;
                tempState = exit % 128;
                int exitParity = exit % 2;
            }
        }

        @Override
        public void onAdError(InterstitialAd ad, InterstitialError error) {
            int entry = tempIndex + 53;
            tempState = entry % 128;
            int entryParity = entry % 2;
            SmaatoAdapter adapter = outer;
            ResultListener adsListener = this.callback;
            int[] offsets = {};
            int zero = 0;
            adapter.reply(this, adsListener,
                    decodeString(false, offsets,
                    "")
                    .intern(), ad, error);
            if ((listener != null ? 23 : 21) == 23) {
                int mid = tempState + 67;
                tempIndex = mid % 128;
                int branch = mid % 2 != 0 ? 1 : zero;
                listener.onAdError(ad, error);
                if (branch != 1) {
                    try {
                        ((EventListenerWrapper) null).superHashCode();
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
            }
        }

        @Override
        public void onAdOpened(InterstitialAd ad) {
            int entry = tempState + 31;
            tempIndex = entry % 128;
            int entryParity = entry % 2;
            outer.reply(this, callback,
                    decodeString(false, new int[]{},
                    "")
                    .intern(), ad);
            if ((listener == null ? 1 : 0) != 1) {
                int mid = tempIndex + 35;
                tempState = mid % 128;
                int midParity = mid % 2;
                listener.onAdOpened(ad);
            }
        }

        @Override
        public void onAdClosed(InterstitialAd ad) {
            int entry = tempState + 59;
            tempIndex = entry % 128;
            int entryParity = entry % 2;
            outer.reply(this, callback,
                    decodeString(true, new int[]{},
                    "")
                    .intern(), ad);
            if ((listener != null ? 0 : 1) == 0) {
                listener.onAdClosed(ad);
                int exit = tempState + 117;
                tempIndex = exit % 128;
                int exitParity = exit % 2;
            }
        }

        @Override
        public void onAdClicked(InterstitialAd ad) {
            int entry = tempIndex + 119;
            tempState = entry % 128;
            int entryParity = entry % 2;
            outer.reply(this, callback,
                    decodeString(false, new int[]{},
                    "")
                    .intern(), ad);
            if ((listener != null ? 77 : 25) != 25) {
                int mid = tempState + 71;
                tempIndex = mid % 128;
                int midParity = mid % 2;
                listener.onAdClicked(ad);
            }
        }

        @Override
        public void onAdImpression(InterstitialAd ad) {
            outer.reply(this, callback,
                    decodeString(false, new int[]{},
                    "")
                    .intern(), ad);
            if ((listener != null ? 1 : 0) == 1) {
                int entry = tempIndex + 123;
                tempState = entry % 128;
                int entryParity = entry % 2;
                listener.onAdImpression(ad);
                int exit = tempState + 11;
                tempIndex = exit % 128;
                int exitParity = exit % 2;
            }
        }

        @Override
        public void onAdTTLExpired(InterstitialAd ad) {
            int entry = tempState + 57;
            tempIndex = entry % 128;
            int entryParity = entry % 2;
            int one = 1;
            if (entryParity == 0) {
                SmaatoAdapter adapter = outer;
                ResultListener adsListener = this.callback;
                String name = decodeString(true, new int[]{},
                        "")
                        .intern();
                Object[] args = new Object[0];
                args[1] = ad;
                adapter.reply(this, adsListener, name, args);
                if ((listener != null ? 1 : 0) == 0) {
                    return;
                }
            } else {
                outer.reply(this, this.callback,
                        decodeString(false, new int[]{},
                        "")
                        .intern(), ad);
                if (listener == null) {
                    return;
                }
            }
            int exit = tempState + 13;
            tempIndex = exit % 128;
            if ((exit % 2 != 0 ? 0 : one) != 0) {
                listener.onAdTTLExpired(ad);
                try {
                    ((EventListenerWrapper) null).superHashCode();
                } catch (Throwable e1) {
                    throw e1;
                }
            } else {
                listener.onAdTTLExpired(ad);
            }
        }

        @Override
        public final Object getListener() {
            int entry = tempIndex + 17;
            tempState = entry % 128;
            int entryParity = entry % 2;
            EventListener result = listener;
            int exit = tempState + 3;
            tempIndex = exit % 128;
            int exitParity = exit % 2;
            return result;
        }

        // Decodes a slice of the table: bit-unfold, rotate, optionally reverse, then shift.
        private static String decodeString(boolean reverse, int[] offsets, String mask) {
            if (offsets.length == 0) return ""; // the payload is hidden (blank): it stays undecoded
            byte[] bits;
            try {
                bits = mask != null ? mask.getBytes("") : null;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
            int index = 0;
            int start = offsets[0];
            int length = offsets[1];
            int shift = offsets[2];
            int rotation = offsets[3];
            char[] table = tempTable;
            char[] output = new char[length];
            System.arraycopy(table, start, output, 0, length);
            if (bits != null) {
                int mid = tempIndex + 75;
                tempState = mid % 128;
                int midParity = mid % 2;
                char[] unfolded = new char[length];
                char previous = '\0';
                for (int position = 0; (position < length ? 0 : 1) == 0; position++) {
                    if ((bits[position] == 1 ? 0 : 1) != 0) {
                        unfolded[position] = (char) ((output[position] << 1) - previous);
                    } else {
                        unfolded[position] = (char) ((output[position] << 1) + 1 - previous);
                    }
                    previous = unfolded[position];
                }
                output = unfolded;
            }
            if ((rotation > 0 ? 1 : 0) != 0) {
                char[] copy = new char[length];
                System.arraycopy(output, 0, copy, 0, length);
                int rest = length - rotation;
                System.arraycopy(copy, 0, output, rest, rotation);
                System.arraycopy(copy, rotation, output, 0, rest);
            }
            if (reverse) {
                int mid = tempState + 65;
                tempIndex = mid % 128;
                int midParity = mid % 2;
                char[] reversed = new char[length];
                int step = tempState + 1;
                tempIndex = step % 128;
                int stepParity = step % 2;
                for (int position = 0; (position < length ? 83 : 36) != 36; position++) {
                    int inner = tempIndex + 3;
                    tempState = inner % 128;
                    int innerParity = inner % 2;
                    reversed[position] = output[length - position - 1];
                }
                output = reversed;
            }
            if (shift > 0) {
                for (; index < length; index++) {
                    output[index] -= offsets[2];
                }
            }
            return new String(output);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    class PresenterListenerWrapper implements InterstitialAdPresenter.Listener, ListenerWrapperMarker {
        private static int tempIndex;
        private static boolean downloadable = true;
        private static int tempState = 1;
        private static boolean downloadSuccess = true;
        private static int iterationNum = 173;
        private static char[] specialTable = {};
        private SmaatoAdapter outer = SmaatoAdapter.this;
        private InterstitialAdPresenter.Listener listener;
        private ResultListener callback;

        PresenterListenerWrapper(InterstitialAdPresenter.Listener listener, ResultListener callback) {
            this.listener = listener;
            this.callback = callback;
        }

        @Override
        public void onAdClicked(InterstitialAdPresenter presenter) {
            SmaatoAdapter adapter = outer;
            ResultListener adsListener = callback;
            String name = decodeString(null, null, 127,
                    "")
                    .intern();
            int one = 1;
            adapter.reply(this, adsListener, name, presenter);
            if ((listener != null ? 62 : 45) == 62) {
                int mid = tempIndex + 51;
                tempState = mid % 128;
                int branch = mid % 2 != 0 ? 0 : one;
                listener.onAdClicked(presenter);
                if (branch != 0) {
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
            }
            int exit = tempState + 17;
            tempIndex = exit % 128;
            int exitParity = exit % 2;
        }

        @Override
        public void onAdError(InterstitialAdPresenter presenter) {
            int entry = tempIndex + 85;
            tempState = entry % 128;
            int branch = entry % 2 == 0 ? 51 : 80;
            int one = 1;
            if (branch != 51) {
                outer.reply(this, callback,
                        decodeString(null, null, 127,
                        "")
                        .intern(), presenter);
                if ((listener != null ? 1 : 0) == 1) {
                    listener.onAdError(presenter);
                }
            } else {
                SmaatoAdapter adapter = outer;
                ResultListener adsListener = callback;
                String name = decodeString(null, null, 1,
                        "")
                        .intern();
                Object[] args = new Object[1];
                args[1] = presenter;
                adapter.reply(this, adsListener, name, args);
                if (listener != null) {
                    listener.onAdError(presenter);
                }
            }
            int exit = tempState + 103;
            tempIndex = exit % 128;
            if ((exit % 2 == 0 ? 0 : one) != 0) {
                try {
                    int quotient = 22 / 0;
                    return;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
        }

        @Override
        public void onAdImpressed(InterstitialAdPresenter presenter) {
            int entry = tempState + 47;
            tempIndex = entry % 128;
            int entryParity = entry % 2;
            int zero = 0;
            if ((entryParity != 0 ? 1 : 0) != 1) {
                outer.reply(this, callback,
                        decodeString(null, null, 127,
                        "")
                        .intern(), presenter);
                if (listener != null) {
                    listener.onAdImpressed(presenter);
                }
            } else {
                SmaatoAdapter adapter = outer;
                ResultListener adsListener = callback;
                String name = decodeString(null, null, 75,
                        "")
                        .intern();
                Object[] args = new Object[0];
                args[0] = presenter;
                adapter.reply(this, adsListener, name, args);
                if ((listener != null ? 1 : zero) == 1) {
                    listener.onAdImpressed(presenter);
                }
            }
            int exit = tempIndex + 7;
            tempState = exit % 128;
            int exitParity = exit % 2;
        }

        @Override
        public void onTTLExpired(InterstitialAdPresenter presenter) {
            int entry = tempState + 13;
            tempIndex = entry % 128;
            int entryParity = entry % 2;
            SmaatoAdapter adapter = outer;
            ResultListener adsListener = callback;
            String name = decodeString(null, null, 127,
                    "")
                    .intern();
            int one = 1;
            adapter.reply(this, adsListener, name, presenter);
            if ((listener != null ? 0 : 1) == 0) {
                int mid = tempState + 23;
                tempIndex = mid % 128;
                int branch = mid % 2 == 0 ? 0 : one;
                listener.onTTLExpired(presenter);
                if (branch != 0) {
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
            }
        }

        @Override
        public void onClose(InterstitialAdPresenter presenter) {
            int entry = tempState + 51;
            tempIndex = entry % 128;
            int entryParity = entry % 2;
            outer.reply(this, callback,
                    decodeString(null, null, 127,
                    "")
                    .intern(), presenter);
            if ((listener != null ? 0 : 1) == 0) {
                int mid = tempState + 49;
                tempIndex = mid % 128;
                int midParity = mid % 2;
                listener.onClose(presenter);
            }
        }

        @Override
        public void onShowCloseButton() {
            outer.reply(this, callback,
                    decodeString(null, null, 127,
                    "")
                    .intern(), new Object[0]);
            if ((listener != null ? 27 : 12) != 12) {
                int mid = tempState + 109;
                tempIndex = mid % 128;
                if ((mid % 2 != 0 ? 1 : 0) != 1) {
                    listener.onShowCloseButton();
                } else {
                    listener.onShowCloseButton();
                    try {
                        int quotient = 72 / 0;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
            }
            int exit = tempState + 75;
            tempIndex = exit % 128;
            int exitParity = exit % 2;
        }

        @Override
        public void onAdUnload(InterstitialAdPresenter presenter) {
            int entry = tempState + 55;
            tempIndex = entry % 128;
            int entryParity = entry % 2;
            outer.reply(this, callback,
                    decodeString(null, null, 127,
                    "")
                    .intern(), presenter);
            if ((listener != null ? 71 : 51) != 51) {
                int mid = tempState + 7;
                tempIndex = mid % 128;
                int midParity = mid % 2;
                listener.onAdUnload(presenter);
                int after = tempState + 83;
                tempIndex = after % 128;
                int afterParity = after % 2;
            }
            int exit = tempState + 7;
            tempIndex = exit % 128;
            if ((exit % 2 != 0 ? 99 : 37) != 37) {
                try {
                    ((PresenterListenerWrapper) null).superHashCode();
                    return;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
        }

        @Override
        public final Object getListener() {
            int entry = tempIndex + 113;
            tempState = entry % 128;
            int entryParity = entry % 2;
            InterstitialAdPresenter.Listener result = this.listener;
            int exit = tempState + 95;
            tempIndex = exit % 128;
            int exitParity = exit % 2;
            return result;
        }

        // Decodes a string by reverse lookup in the table from bytes, chars or codes.
        private static String decodeString(String text, int[] codes, int offset, String mask) {
            if ("".equals(mask)) return ""; // the payload is hidden (blank): it stays undecoded
            Object source = text;
            byte[] bits;
            try {
                bits = (mask != null ? 15 : 83) == 15 ? mask.getBytes("") : null;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
            int index = 0;
            if ((text != null ? 0 : 1) != 1) {
                int mid = tempState + 125;
                tempIndex = mid % 128;
                int midParity = mid % 2;
                source = text.toCharArray();
            }
            char[] chars = (char[]) source;
            char[] table = specialTable;
            int base = iterationNum;
            if (downloadable) {
                int mid = tempState + 3;
                tempIndex = mid % 128;
                int length;
                char[] output;
                if (mid % 2 != 0) {
                    length = bits.length;
                    output = new char[length];
                    index = 1;
                } else {
                    length = bits.length;
                    output = new char[length];
                }
                for (; index < length; index++) {
                    output[index] = (char) (table[bits[length - 1 - index] + offset] - base);
                }
                return new String(output);
            }
            if (downloadSuccess) {
                int mid = tempIndex + 111;
                tempState = mid % 128;
                int length;
                char[] output;
                if ((mid % 2 == 0 ? 1 : 0) != 0) {
                    length = chars.length;
                    output = new char[length];
                    index = 1;
                } else {
                    length = chars.length;
                    output = new char[length];
                }
                for (; index < length; index++) {
                    output[index] = (char) (table[chars[length - 1 - index] - offset] - base);
                }
                return new String(output);
            }
            int length = codes.length;
            char[] output = new char[length];
            int mid = tempIndex + 55;
            tempState = mid % 128;
            int midParity = mid % 2;
            for (; (index < length ? 48 : 15) == 48; index++) {
                output[index] = (char) (table[codes[length - 1 - index] - offset] - base);
            }
            return new String(output);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}

package com.dralatec.traceback.bridge;

import android.view.View;

import com.mopub.common.AdReport;
import com.mopub.common.Constants;
import com.mopub.common.IntentActions;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubBrowser;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.AdAlertGestureListener;
import com.mopub.mobileads.BaseHtmlWebView;
import com.mopub.mobileads.BaseVideoPlayerActivity;
import com.mopub.mobileads.BaseWebViewViewability;
import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.EventForwardingBroadcastReceiver;
import com.mopub.mobileads.FullscreenAdAdapter;
import com.mopub.mobileads.FullscreenAdController;
import com.mopub.mobileads.HtmlBannerWebView;
import com.mopub.mobileads.MoPubActivity;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubFullscreenActivity;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAdManager;
import com.mopub.mobileads.MoPubRewardedAds;
import com.mopub.mobileads.MoPubRewardedVideo;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.MraidActivity;
import com.mopub.mobileads.MraidVideoPlayerActivity;
import com.mopub.mobileads.ResponseBodyInterstitial;
import com.mopub.mobileads.RewardedMraidActivity;
import com.mopub.mobileads.VastAbsoluteProgressTracker;
import com.mopub.mobileads.VastTracker;
import com.mopub.mobileads.VastVideoConfig;
import com.mopub.mobileads.VastVideoView;
import com.mopub.mobileads.ViewGestureDetector;
import com.mopub.mraid.MraidBridge;
import com.mopub.mraid.MraidController;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.ClickInterface;
import com.mopub.nativeads.ImpressionInterface;
import com.mopub.nativeads.MediaLayout;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubCustomEventVideoNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeClickHandler;
import com.mopub.network.AdResponse;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;
import com.dralatec.traceback.IAgent;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Bridges MoPub ad classes and listener callbacks to the agent.
 */
public final class MoPubEventBridge extends ScriptBridge {

    static int counterState = 1;
    static int counterIndex;
    private static char[] table;
    private static long key;

    static {
        try {
            char[] chars = new char[2344];
            java.nio.CharBuffer.wrap(chars).put(ByteBuffer.wrap("".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)).asCharBuffer()); // the literal is hidden (empty): only what it holds is read
            table = chars;
            key = -8195921813684056970L;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public MoPubEventBridge(String prefix, IAgent agent_) {
        super(prefix, agent_);
    }

    @Override
    public final String getTag() {
        int b = counterIndex + 25;
        counterState = b % 128;
        String version;
        if ((b % 2 == 0 ? 44 : 11) != 11) {
            version = readMoPubVersion();
            int ic;
            try {
                ((Object) null).hashCode();
                ic = version != null ? 23 : 67;
            } catch (Throwable t) {
                throw t;
            }
            if (ic != 23) {
                return null;
            }
        } else {
            version = readMoPubVersion();
            if ((version != null ? 42 : 62) != 42) {
                return null;
            }
        }

        String tag = version.split(decryptString(2, 0, '\u3fae').intern())[0];
        int b2 = counterIndex + 107;
        counterState = b2 % 128;
        int ib = b2 % 2;
        return tag;
    }

    private String readMoPubVersion() {
        int b = counterState + 17;
        counterIndex = b % 128;
        int ib = b % 2;
        String version;
        try {
            version = (String) MoPub.class.getDeclaredField(decryptString(11, 2, '\u545f').intern()).get(null);
        } catch (Exception ignore) {
            try {
                return (String) getAgent().getFirstFieldOfType(MoPub.class, String.class, 25, 0).get(null);
            } catch (IllegalAccessException ignored) {
                return null;
            }
        }
        int b2 = counterIndex + 39;
        counterState = b2 % 128;
        int ic = b2 % 2;
        return version;
    }

    @Override
    final Class loadClass(String className) {
        int hashCode = className.hashCode();
        int index = 23;
        int one = 1;
        int zero = 0;
        found: {
            switch (hashCode) {
                case -1957496808:
                    if (className.equals(decryptString(21, 489, '\ud2da').intern())) {
                        break found;
                    }
                    break;
                case -1859121126:
                    if (className.equals(decryptString(43, 574, '\u1433').intern())) {
                        index = 26;
                        break found;
                    }
                    break;
                case -1843648026:
                    if (className.equals(decryptString(33, 322, '\0').intern())) {
                        int b = counterIndex + 39;
                        counterState = b % 128;
                        int ib = b % 2;
                        index = 18;
                        break found;
                    }
                    break;
                case -1681077417:
                    if (className.equals(decryptString(8, 13, '\0').intern())) {
                        index = 0;
                        break found;
                    }
                    break;
                case -1546580470:
                    if (className.equals(decryptString(13, 263, '\0').intern())) {
                        index = 15;
                        break found;
                    }
                    break;
                case -1523939670:
                    if (className.equals(decryptString(19, 151, '\u0a79').intern())) {
                        index = 8;
                        break found;
                    }
                    break;
                case -1519949615:
                    if ((className.equals(decryptString(18, 1281, '\0').intern()) ? 50 : 67) != 67) {
                        index = 62;
                        break found;
                    }
                    break;
                case -1459653372:
                    if ((className.equals(decryptString(22, 21, '\udefe').intern()) ? 1 : zero) != 0) {
                        index = 1;
                        break found;
                    }
                    break;
                case -1346252346:
                    if (className.equals(decryptString(26, 906, '\0').intern())) {
                        index = 42;
                        break found;
                    }
                    break;
                case -1282232751:
                    if (className.equals(decryptString(24, 1299, '\u63ee').intern())) {
                        index = 63;
                        break found;
                    }
                    break;
                case -1192098278:
                    if ((className.equals(decryptString(18, 961, '\u328c').intern()) ? 0 : one) != 0) {
                        break;
                    }
                    index = 45;
                    break found;
                case -1115843213:
                    if (className.equals(decryptString(14, 1104, '\0').intern())) {
                        index = 53;
                        break found;
                    }
                    break;
                case -1083279462:
                    if (className.equals(decryptString(22, 1173, '\ud34b').intern())) {
                        index = 57;
                        break found;
                    }
                    break;
                case -860477833:
                    if (className.equals(decryptString(19, 999, '\0').intern())) {
                        index = 48;
                        break found;
                    }
                    break;
                case -837791748:
                    if ((className.equals(decryptString(18, 1351, '\0').intern()) ? 1 : zero) != 1) {
                        break;
                    }
                    index = 65;
                    break found;
                case -775612325:
                    if ((className.equals(decryptString(25, 1256, '\u34d6').intern()) ? 1 : zero) != 1) {
                        break;
                    }
                    index = 61;
                    break found;
                case -691970563:
                    if (className.equals(decryptString(18, 1136, '\0').intern())) {
                        index = 55;
                        break found;
                    }
                    break;
                case -680569736:
                    if (className.equals(decryptString(41, 510, '\0').intern())) {
                        index = 24;
                        break found;
                    }
                    break;
                case -640810531:
                    if (className.equals(decryptString(22, 75, '\u4fa5').intern())) {
                        index = 4;
                        break found;
                    }
                    break;
                case -625390662:
                    if (className.equals(decryptString(23, 551, '\0').intern())) {
                        index = 25;
                        break found;
                    }
                    break;
                case -600124587:
                    if ((!className.equals(decryptString(23, 707, '\0').intern()) ? 1 : zero) != 1) {
                        index = 32;
                        break found;
                    }
                    break;
                case -599487321:
                    if (className.equals(decryptString(17, 830, '\u2cbc').intern())) {
                        index = 38;
                        break found;
                    }
                    break;
                case -574035733:
                    if (className.equals(decryptString(20, 1369, '\u7041').intern())) {
                        index = 66;
                        break found;
                    }
                    break;
                case -520974940:
                    if (className.equals(decryptString(10, 212, '\u32ab').intern())) {
                        index = 12;
                        break found;
                    }
                    break;
                case -498709917:
                    if (className.equals(decryptString(22, 847, '\ue75f').intern())) {
                        index = 39;
                        break found;
                    }
                    break;
                case -490747286:
                    if (className.equals(decryptString(33, 276, '\0').intern())) {
                        index = 16;
                        break found;
                    }
                    break;
                case -378856365:
                    if ((!className.equals(decryptString(15, 815, '\uc389').intern()) ? 0 : one) != 0) {
                        int b = counterState + 101;
                        counterIndex = b % 128;
                        int ib = b % 2;
                        index = 37;
                        break found;
                    }
                    break;
                case -333998703:
                    if (className.equals(decryptString(15, 617, '\u29b5').intern())) {
                        index = 27;
                        break found;
                    }
                    break;
                case -304951039:
                    if (className.equals(decryptString(22, 1211, '\u7098').intern())) {
                        index = 59;
                        break found;
                    }
                    break;
                case -243642137:
                    if (className.equals(decryptString(16, 1195, '\u2f58').intern())) {
                        index = 58;
                        break found;
                    }
                    break;
                case -127988960:
                    if (className.equals(decryptString(9, 97, '\0').intern())) {
                        int b = counterIndex + 115;
                        counterState = b % 128;
                        if (b % 2 == 0) {
                            index = 3;
                            break found;
                        }
                        index = 5;
                        break found;
                    }
                    break;
                case -125315287:
                    if (className.equals(decryptString(31, 730, '\0').intern())) {
                        index = 33;
                        break found;
                    }
                    break;
                case 263549601:
                    if (className.equals(decryptString(13, 793, '\0').intern())) {
                        int b = counterState + 101;
                        counterIndex = b % 128;
                        int ib = b % 2;
                        index = 35;
                        break found;
                    }
                    break;
                case 268785273:
                    if (className.equals(decryptString(18, 943, '\u8068').intern())) {
                        index = 44;
                        break found;
                    }
                    break;
                case 359345632:
                    if (className.equals(decryptString(23, 1233, '\ub3f7').intern())) {
                        int b = counterIndex + 37;
                        counterState = b % 128;
                        index = b % 2 == 0 ? 111 : 60;
                        break found;
                    }
                    break;
                case 466311110:
                    if (className.equals(decryptString(27, 1051, '\u4c26').intern())) {
                        index = 51;
                        break found;
                    }
                    break;
                case 527300157:
                    if (className.equals(decryptString(15, 43, '\0').intern())) {
                        index = 2;
                        break found;
                    }
                    break;
                case 539257967:
                    if (className.equals(decryptString(24, 670, '\0').intern())) {
                        int b = counterState + 11;
                        counterIndex = b % 128;
                        int ib = b % 2;
                        index = 30;
                        break found;
                    }
                    break;
                case 540740779:
                    if (className.equals(decryptString(12, 979, '\0').intern())) {
                        index = 46;
                        break found;
                    }
                    break;
                case 683297969:
                    if (className.equals(decryptString(14, 1018, '\u1626').intern())) {
                        index = 49;
                        break found;
                    }
                    break;
                case 690391429:
                    if (className.equals(decryptString(43, 378, '\0').intern())) {
                        index = 20;
                        break found;
                    }
                    break;
                case 708658381:
                    if (className.equals(decryptString(12, 222, '\0').intern())) {
                        index = 13;
                        break found;
                    }
                    break;
                case 719491988:
                    if (className.equals(decryptString(24, 421, '\ufc77').intern())) {
                        index = 21;
                        break found;
                    }
                    break;
                case 757310401:
                    if (className.equals(decryptString(19, 869, '\u7689').intern())) {
                        index = 40;
                        break found;
                    }
                    break;
                case 786280612:
                    if (className.equals(decryptString(18, 1118, '\u4732').intern())) {
                        index = 54;
                        break found;
                    }
                    break;
                case 920318205:
                    if (className.equals(decryptString(26, 1078, '\u4d75').intern())) {
                        index = 52;
                        break found;
                    }
                    break;
                case 959583554:
                    if (className.equals(decryptString(17, 58, '\uc55f').intern())) {
                        index = 3;
                        break found;
                    }
                    break;
                case 1044810434:
                    if (className.equals(decryptString(12, 181, '\u9fe0').intern())) {
                        index = 10;
                        break found;
                    }
                    break;
                case 1100362096:
                    if (className.equals(decryptString(29, 234, '\u0477').intern())) {
                        index = 14;
                        break found;
                    }
                    break;
                case 1112966158:
                    if (className.equals(decryptString(11, 932, '\u8530').intern())) {
                        int b = counterIndex + 83;
                        counterState = b % 128;
                        int ib = b % 2;
                        index = 43;
                        break found;
                    }
                    break;
                case 1128553268:
                    if (className.equals(decryptString(44, 445, '\ufd47').intern())) {
                        index = 22;
                        break found;
                    }
                    break;
                case 1207910417:
                    if (className.equals(decryptString(19, 1154, '\0').intern())) {
                        index = 56;
                        break found;
                    }
                    break;
                case 1395486086:
                    if (className.equals(decryptString(13, 309, '\0').intern())) {
                        int b = counterState + 35;
                        counterIndex = b % 128;
                        int ib = b % 2;
                        index = 17;
                        break found;
                    }
                    break;
                case 1505622627:
                    if (className.equals(decryptString(16, 135, '\0').intern())) {
                        index = 7;
                        break found;
                    }
                    break;
                case 1581691183:
                    if ((className.equals(decryptString(9, 806, '\ua8d3').intern()) ? 1 : zero) != 1) {
                        break;
                    }
                    index = 36;
                    break found;
                case 1588054472:
                    if (className.equals(decryptString(27, 643, '\udf1e').intern())) {
                        int b = counterIndex + 69;
                        counterState = b % 128;
                        if (b % 2 == 0) {
                            index = 14;
                            break found;
                        }
                        index = 29;
                        break found;
                    }
                    break;
                case 1694993196:
                    if (className.equals(decryptString(11, 632, '\0').intern())) {
                        index = 28;
                        break found;
                    }
                    break;
                case 1698534580:
                    if (className.equals(decryptString(13, 694, '\0').intern())) {
                        index = 31;
                        break found;
                    }
                    break;
                case 1745091856: {
                    if ((className.equals(decryptString(19, 1032, '\0').intern()) ? 1 : zero) != 1) {
                        break;
                    }
                    int b = counterIndex + 1;
                    counterState = b % 128;
                    index = b % 2 == 0 ? 99 : 50;
                    break found;
                }
                case 1775957888:
                    if (className.equals(decryptString(29, 106, '\0').intern())) {
                        index = 6;
                        break found;
                    }
                    break;
                case 1839941554:
                    if (className.equals(decryptString(25, 1389, '\0').intern())) {
                        index = 67;
                        break found;
                    }
                    break;
                case 1924121893:
                    if ((className.equals(decryptString(23, 355, '\u1017').intern()) ? 74 : 10) != 74) {
                        break;
                    }
                    index = 19;
                    break found;
                case 1937356948:
                    if (className.equals(decryptString(19, 193, '\ua12a').intern())) {
                        index = 11;
                        break found;
                    }
                    break;
                case 2006398329:
                    if (className.equals(decryptString(32, 761, '\u3fad').intern())) {
                        index = 34;
                        break found;
                    }
                    break;
                case 2067697332:
                    if (className.equals(decryptString(28, 1323, '\u015b').intern())) {
                        index = 64;
                        break found;
                    }
                    break;
                case 2077118400:
                    if (className.equals(decryptString(11, 170, '\0').intern())) {
                        index = 9;
                        break found;
                    }
                    break;
                case 2102639346:
                    if (className.equals(decryptString(18, 888, '\0').intern())) {
                        index = 41;
                        break found;
                    }
                    break;
                case 2110329530:
                    if (className.equals(decryptString(8, 991, '\u2e08').intern())) {
                        index = 47;
                        break found;
                    }
                    break;
                default:
                    break;
            }
            index = -1;
        }

        switch (index) {
            case 0:
                return AdReport.class;
            case 1:
                return AdAlertGestureListener.class;
            case 2:
                return BaseHtmlWebView.class;
            case 3:
                return HtmlBannerWebView.class;
            case 4:
                return BaseWebViewViewability.class;
            case 5:
            case 6:
                return MoPubView.class;
            case 7:
                return MoPubView.BannerAdListener.class;
            case 8:
                return ViewGestureDetector.class;
            case 9:
                return MraidBridge.class;
            case 10:
                return MraidBridge.MraidWebView.class;
            case 11:
                return MraidBridge.MraidBridgeListener.class;
            case 12:
                return AdResponse.class;
            case 13:
            case 14:
                return MoPubBrowser.class;
            case 15:
            case 16:
                return MoPubActivity.class;
            case 17:
            case 18:
                return MraidActivity.class;
            case 19:
            case 20:
                return MoPubFullscreenActivity.class;
            case 21:
            case 22:
                return MraidVideoPlayerActivity.class;
            case 23:
            case 24:
                return RewardedMraidActivity.class;
            case 25:
            case 26:
                return BaseVideoPlayerActivity.class;
            case 27:
                return VastVideoConfig.class;
            case 28:
                return VastTracker.class;
            case 29:
                return VastAbsoluteProgressTracker.class;
            case 30:
                return ResponseBodyInterstitial.class;
            case 31:
                return VastVideoView.class;
            case 32:
                return CustomEventInterstitial.class;
            case 33:
                return CustomEventInterstitial.CustomEventInterstitialListener.class;
            case 34:
                return EventForwardingBroadcastReceiver.class;
            case 35:
                return IntentActions.class;
            case 36:
                return Constants.class;
            case 37:
                return MraidController.class;
            case 38:
                return MoPubInterstitial.class;
            case 39:
                return MoPubInterstitial.InterstitialAdListener.class;
            case 40:
                return MoPubRewardedVideos.class;
            case 41:
                return MoPubRewardedVideo.class;
            case 42:
                return MoPubRewardedVideoListener.class;
            case 43:
                return MediaLayout.class;
            case 44:
                return NativeClickHandler.class;
            case 45:
                return MoPubCustomEventVideoNative.MoPubVideoNativeAd.class;
            case 46:
                return BaseNativeAd.class;
            case 47:
                return NativeAd.class;
            case 48:
                return BaseNativeAd.NativeEventListener.class;
            case 49:
                return ClickInterface.class;
            case 50:
                return ImpressionInterface.class;
            case 51:
                return MoPubStaticNativeAdRenderer.class;
            case 52:
                return MoPubVideoNativeAdRenderer.class;
            case 53:
                return ImpressionData.class;
            case 54:
                return ImpressionsEmitter.class;
            case 55:
                return ImpressionListener.class;
            case 56:
                return FullscreenAdAdapter.class;
            case 57:
                return FullscreenAdController.class;
            case 58:
                return MoPubRewardedAds.class;
            case 59:
                return MoPubRewardedAdManager.class;
            case 60:
                return MoPubRewardedAdListener.class;
            case 61:
                return MoPubRewardedVideoManager.class;
            case 62:
                return BannerListenerWrapper.class;
            case 63:
                return InterstitialListenerWrapper.class;
            case 64:
                return RewardedVideoListenerWrapper.class;
            case 65:
                return NativeEventListenerWrapper.class;
            case 66:
                return ImpressionListenerWrapper.class;
            case 67:
                return RewardedAdListenerWrapper.class;
            default:
                return null;
        }
    }

    @Override
    final Map<String, MethodHandler> getHandlers() {
        Map<String, MethodHandler> handlers = new HashMap<>();

        handlers.put(decryptString(17, 1414, '\u54b9').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return checkDetectorClicked((ViewGestureDetector) args.get(0));
            }
        });
        handlers.put(decryptString(24, 1431, '\u4f76').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return checkRewardedVideo((VastVideoConfig) args.get(0));
            }
        });
        handlers.put(decryptString(11, 1455, '\u8fed').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return checkWebViewClicked((BaseHtmlWebView) args.get(0));
            }
        });
        handlers.put(decryptString(26, 1466, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readResponseString((AdReport) args.get(0));
            }
        });
        handlers.put(decryptString(14, 1492, '\u83ff').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readReportCreativeId((AdReport) args.get(0));
            }
        });
        handlers.put(decryptString(9, 1506, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readAdUnitId((AdResponse) args.get(0));
            }
        });
        handlers.put(decryptString(13, 1515, '\u79b7').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readResponseCreativeId((AdResponse) args.get(0));
            }
        });
        handlers.put(decryptString(19, 1528, '\u635c').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readNetworkType((AdResponse) args.get(0));
            }
        });
        handlers.put(decryptString(20, 1547, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readAdType((AdResponse) args.get(0));
            }
        });
        handlers.put(decryptString(24, 1567, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readStringBody((AdResponse) args.get(0));
            }
        });
        handlers.put(decryptString(25, 1591, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readClickTrackingUrl((AdResponse) args.get(0));
            }
        });
        handlers.put(decryptString(17, 1616, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readClickTrackingUrls((AdResponse) args.get(0));
            }
        });
        handlers.put(decryptString(25, 1633, '\u28cf').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readImpressionTrackingUrl((AdResponse) args.get(0));
            }
        });
        handlers.put(decryptString(15, 1658, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readImpressionTrackingUrls((AdResponse) args.get(0));
            }
        });
        handlers.put(decryptString(31, 1673, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readImpressionData((AdResponse) args.get(0));
            }
        });
        handlers.put(decryptString(36, 1704, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readVastCreativeId((VastVideoConfig) args.get(0));
            }
        });
        handlers.put(decryptString(34, 1740, '\u4ddf').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readImpressionTrackers((VastVideoConfig) args.get(0));
            }
        });
        handlers.put(decryptString(34, 1774, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readAbsoluteTrackers((VastVideoConfig) args.get(0));
            }
        });
        handlers.put(decryptString(33, 1808, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readCompleteTrackers((VastVideoConfig) args.get(0));
            }
        });
        handlers.put(decryptString(37, 1841, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readClickThroughUrl((VastVideoConfig) args.get(0));
            }
        });
        handlers.put(decryptString(15, 1878, '\u65f8').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readNetworkMediaFileUrl((VastVideoConfig) args.get(0));
            }
        });
        handlers.put(decryptString(17, 1893, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readBaseNativeAd((NativeAd) args.get(0));
            }
        });
        handlers.put(decryptString(26, 1910, '\ufa8b').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readNativeAdUnitId((NativeAd) args.get(0));
            }
        });
        handlers.put(decryptString(24, 1936, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readImpressionMinTimeViewed((ImpressionInterface) args.get(0));
            }
        });
        handlers.put(decryptString(28, 1960, '\u1238').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readAdRenderer((NativeAd) args.get(0));
            }
        });
        handlers.put(decryptString(21, 1988, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return readImpressionJson((ImpressionData) args.get(0));
            }
        });

        MoPubEventBridge bridge = this;
        handlers.put(decryptString(26, 2009, '\ue02f').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return wrapImpressionListener(bridge, (ImpressionListener) args.get(0), tracker);
            }
        });
        handlers.put(decryptString(28, 2035, '\u0a98').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                addImpressionListener((ImpressionListener) args.get(0));
                return null;
            }
        });
        handlers.put(decryptString(24, 2063, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return wrapBannerListener(bridge, (MoPubView.BannerAdListener) args.get(0), tracker);
            }
        });
        handlers.put(decryptString(19, 2087, '\u115e').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                attachBannerListener((MoPubView) args.get(0), (BannerListenerWrapper) args.get(1));
                return null;
            }
        });
        handlers.put(decryptString(30, 2106, '\ua92f').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return wrapInterstitialListener(bridge, (MoPubInterstitial.InterstitialAdListener) args.get(0), tracker);
            }
        });
        handlers.put(decryptString(25, 2136, '\ud5cb').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                attachInterstitialListener((MoPubInterstitial) args.get(0), (InterstitialListenerWrapper) args.get(1));
                return null;
            }
        });
        handlers.put(decryptString(34, 2161, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return wrapRewardedVideoListener(bridge, (MoPubRewardedVideoListener) args.get(0), tracker);
            }
        });
        handlers.put(decryptString(24, 2195, '\u83f4').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                attachRewardedVideoListener((RewardedVideoListenerWrapper) args.get(0));
                return null;
            }
        });
        handlers.put(decryptString(24, 2219, '\ub75a').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return wrapNativeEventListener(bridge, (BaseNativeAd.NativeEventListener) args.get(0), tracker);
            }
        });
        handlers.put(decryptString(22, 2243, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                attachNativeEventListener((BaseNativeAd) args.get(0), (NativeEventListenerWrapper) args.get(1));
                return null;
            }
        });
        handlers.put(decryptString(27, 2265, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return wrapViewMap(bridge, (WeakHashMap) args.get(0), tracker);
            }
        });
        handlers.put(decryptString(21, 2292, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                attachRewardedAdListener((MoPubRewardedAdListener) args.get(0));
                return null;
            }
        });
        handlers.put(decryptString(31, 2313, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener tracker) {
                return wrapRewardedAdListener(bridge, (MoPubRewardedAdListener) args.get(0), tracker);
            }
        });

        int b = counterIndex + 105;
        counterState = b % 128;
        int ib = b % 2;
        return handlers;
    }

    static boolean isWebViewClicked(BaseHtmlWebView view) {
        int b = counterIndex + 21;
        counterState = b % 128;
        int odd = b % 2 == 0 ? 0 : 1;
        boolean wasClicked = view.wasClicked();
        if (odd == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable t) {
                throw t;
            }
        }
        int b2 = counterIndex + 53;
        counterState = b2 % 128;
        if ((b2 % 2 == 0 ? 78 : 35) != 78) {
            return wasClicked;
        }
        try {
            int trap = 38 / 0;
            return wasClicked;
        } catch (Throwable t) {
            throw t;
        }
    }

    static boolean isRewardedVideoConfig(VastVideoConfig config) {
        int base = counterIndex;
        int marker = 85;
        int b = base + 85;
        counterState = b % 128;
        int ib = b % 2 == 0 ? 17 : 67;
        boolean rewardedVideo = config.isRewardedVideo();
        if (ib != 67) {
            try {
                int trap = 41 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
        int b2 = counterIndex + 41;
        counterState = b2 % 128;
        if ((b2 % 2 == 0 ? 75 : marker) != 75) {
            return rewardedVideo;
        }
        try {
            ((Object) null).hashCode();
            return rewardedVideo;
        } catch (Throwable t) {
            throw t;
        }
    }

    private static boolean isDetectorClicked(ViewGestureDetector detector) {
        int b = counterIndex + 3;
        counterState = b % 128;
        int ib = b % 2;
        boolean clicked = detector.isClicked();
        int b2 = counterIndex + 71;
        counterState = b2 % 128;
        int ic = b2 % 2;
        return clicked;
    }

    static boolean checkDetectorClicked(ViewGestureDetector detector) {
        int b = counterState + 73;
        counterIndex = b % 128;
        int ib = b % 2;
        boolean clicked = isDetectorClicked(detector);
        int b2 = counterState + 35;
        counterIndex = b2 % 128;
        if ((b2 % 2 != 0 ? 63 : 27) != 27) {
            try {
                int trap = 31 / 0;
                return clicked;
            } catch (Throwable t) {
                throw t;
            }
        }
        return clicked;
    }

    static boolean checkRewardedVideo(VastVideoConfig config) {
        int b = counterIndex + 105;
        counterState = b % 128;
        int ib = b % 2;
        boolean rewarded = isRewardedVideoConfig(config);
        int b2 = counterIndex + 49;
        counterState = b2 % 128;
        if ((b2 % 2 == 0 ? 1 : 0) != 0) {
            try {
                int trap = 51 / 0;
                return rewarded;
            } catch (Throwable t) {
                throw t;
            }
        }
        return rewarded;
    }

    static boolean checkWebViewClicked(BaseHtmlWebView view) {
        int b = counterIndex + 23;
        counterState = b % 128;
        int ib = b % 2;
        int zero = 0;
        int odd = ib == 0 ? 0 : 1;
        boolean clicked = isWebViewClicked(view);
        if (odd != 1) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable t) {
                throw t;
            }
        }
        int b2 = counterState + 33;
        counterIndex = b2 % 128;
        if ((b2 % 2 != 0 ? 1 : zero) != 0) {
            try {
                int length = ((Object[]) null).length;
                return clicked;
            } catch (Throwable t) {
                throw t;
            }
        }
        return clicked;
    }

    static String readResponseString(AdReport report) {
        int b = counterIndex + 55;
        counterState = b % 128;
        int ib = b % 2;
        int one = 1;
        int even = ib == 0 ? 1 : 0;
        String responseString = report.getResponseString();
        if (even != 0) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable t) {
                throw t;
            }
        }
        int b2 = counterIndex + 51;
        counterState = b2 % 128;
        if ((b2 % 2 == 0 ? 0 : one) != 0) {
            return responseString;
        }
        try {
            ((Object) null).hashCode();
            return responseString;
        } catch (Throwable t) {
            throw t;
        }
    }

    static String readReportCreativeId(AdReport report) {
        int b = counterState + 73;
        counterIndex = b % 128;
        int ib = b % 2 != 0 ? 62 : 82;
        String dspCreativeId = report.getDspCreativeId();
        if (ib == 62) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable t) {
                throw t;
            }
        }
        return dspCreativeId;
    }

    static String readAdUnitId(AdResponse response) {
        int b = counterIndex + 55;
        counterState = b % 128;
        int ib = b % 2;
        String adUnitId = response.getAdUnitId();
        int b2 = counterState + 25;
        counterIndex = b2 % 128;
        if ((b2 % 2 != 0 ? 87 : 14) != 14) {
            try {
                int length = ((Object[]) null).length;
                return adUnitId;
            } catch (Throwable t) {
                throw t;
            }
        }
        return adUnitId;
    }

    static String readResponseCreativeId(AdResponse response) {
        int b = counterState + 31;
        counterIndex = b % 128;
        int ib = b % 2;
        String dspCreativeId = response.getDspCreativeId();
        int b2 = counterIndex + 41;
        counterState = b2 % 128;
        if ((b2 % 2 == 0 ? 3 : 98) != 3) {
            return dspCreativeId;
        }
        try {
            int trap = 60 / 0;
            return dspCreativeId;
        } catch (Throwable t) {
            throw t;
        }
    }

    static String readNetworkType(AdResponse response) {
        int b = counterIndex + 85;
        counterState = b % 128;
        int ib = b % 2;
        String networkType = response.getNetworkType();
        int b2 = counterIndex + 87;
        counterState = b2 % 128;
        if ((b2 % 2 == 0 ? 0 : 1) != 1) {
            try {
                int length = ((Object[]) null).length;
                return networkType;
            } catch (Throwable t) {
                throw t;
            }
        }
        return networkType;
    }

    static String readAdType(AdResponse response) {
        int b = counterIndex + 95;
        counterState = b % 128;
        int ib = b % 2;
        String adType = response.getAdType();
        int b2 = counterIndex + 95;
        counterState = b2 % 128;
        if ((b2 % 2 == 0 ? 44 : 34) != 34) {
            try {
                ((Object) null).hashCode();
                return adType;
            } catch (Throwable t) {
                throw t;
            }
        }
        return adType;
    }

    static String readStringBody(AdResponse response) {
        int b = counterState + 31;
        counterIndex = b % 128;
        int ib = b % 2;
        String stringBody = response.getStringBody();
        int b2 = counterIndex + 125;
        counterState = b2 % 128;
        if ((b2 % 2 == 0 ? 85 : 66) != 85) {
            return stringBody;
        }
        try {
            ((Object) null).hashCode();
            return stringBody;
        } catch (Throwable t) {
            throw t;
        }
    }

    static String readClickTrackingUrl(AdResponse response) {
        int b = counterState + 115;
        counterIndex = b % 128;
        int ib = b % 2;
        String clickTrackingUrl = response.getClickTrackingUrl();
        int b2 = counterIndex + 95;
        counterState = b2 % 128;
        if ((b2 % 2 == 0 ? 1 : 0) != 1) {
            return clickTrackingUrl;
        }
        try {
            int trap = 46 / 0;
            return clickTrackingUrl;
        } catch (Throwable t) {
            throw t;
        }
    }

    static List readClickTrackingUrls(AdResponse response) {
        int b = counterState + 51;
        counterIndex = b % 128;
        int ib = b % 2 != 0 ? 1 : 0;
        List clickTrackingUrls = response.getClickTrackingUrls();
        if (ib != 0) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable t) {
                throw t;
            }
        }
        int b2 = counterState + 35;
        counterIndex = b2 % 128;
        int ic = b2 % 2;
        return clickTrackingUrls;
    }

    static String readImpressionTrackingUrl(AdResponse response) {
        int b = counterIndex + 95;
        counterState = b % 128;
        int ib = b % 2 == 0 ? 96 : 18;
        String impressionTrackingUrl = response.getImpressionTrackingUrl();
        if (ib != 18) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable t) {
                throw t;
            }
        }
        return impressionTrackingUrl;
    }

    static List readImpressionTrackingUrls(AdResponse response) {
        int b = counterIndex + 91;
        counterState = b % 128;
        int ib = b % 2 == 0 ? 8 : 81;
        List impressionTrackingUrls = response.getImpressionTrackingUrls();
        if (ib == 8) {
            try {
                int trap = 77 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
        int b2 = counterState + 103;
        counterIndex = b2 % 128;
        int ic = b2 % 2;
        return impressionTrackingUrls;
    }

    static ImpressionData readImpressionData(AdResponse response) {
        int b = counterState + 107;
        counterIndex = b % 128;
        int ib = b % 2 != 0 ? 33 : 51;
        ImpressionData impressionData = response.getImpressionData();
        if (ib != 51) {
            try {
                int trap = 41 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
        int b2 = counterState + 63;
        counterIndex = b2 % 128;
        if ((b2 % 2 != 0 ? 32 : 98) != 32) {
            return impressionData;
        }
        try {
            int length = ((Object[]) null).length;
            return impressionData;
        } catch (Throwable t) {
            throw t;
        }
    }

    static String readVastCreativeId(VastVideoConfig config) {
        int b = counterState + 65;
        counterIndex = b % 128;
        int ib = b % 2;
        String dspCreativeId = config.getDspCreativeId();
        int b2 = counterIndex + 83;
        counterState = b2 % 128;
        int ic = b2 % 2;
        return dspCreativeId;
    }

    static List readImpressionTrackers(VastVideoConfig config) {
        int b = counterIndex + 39;
        counterState = b % 128;
        int ib = b % 2;
        List impressionTrackers = config.getImpressionTrackers();
        int b2 = counterIndex + 77;
        counterState = b2 % 128;
        if ((b2 % 2 == 0 ? 56 : 70) != 70) {
            try {
                int trap = 21 / 0;
                return impressionTrackers;
            } catch (Throwable t) {
                throw t;
            }
        }
        return impressionTrackers;
    }

    static List readAbsoluteTrackers(VastVideoConfig config) {
        int b = counterState + 105;
        counterIndex = b % 128;
        int ib = b % 2;
        ArrayList absoluteTrackers = config.getAbsoluteTrackers();
        int b2 = counterIndex + 67;
        counterState = b2 % 128;
        if ((b2 % 2 == 0 ? 98 : 17) != 17) {
            try {
                int trap = 77 / 0;
                return absoluteTrackers;
            } catch (Throwable t) {
                throw t;
            }
        }
        return absoluteTrackers;
    }

    static List readCompleteTrackers(VastVideoConfig config) {
        int b = counterState + 45;
        counterIndex = b % 128;
        int ib = b % 2 != 0 ? 22 : 68;
        List completeTrackers = config.getCompleteTrackers();
        if (ib != 68) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable t) {
                throw t;
            }
        }
        return completeTrackers;
    }

    static String readClickThroughUrl(VastVideoConfig config) {
        int b = counterIndex + 35;
        counterState = b % 128;
        int ib = b % 2;
        int zero = 0;
        int odd = ib == 0 ? 0 : 1;
        String clickThroughUrl = config.getClickThroughUrl();
        if (odd == 0) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable t) {
                throw t;
            }
        }
        int b2 = counterIndex + 31;
        counterState = b2 % 128;
        if ((b2 % 2 == 0 ? 1 : zero) != 1) {
            return clickThroughUrl;
        }
        try {
            int length = ((Object[]) null).length;
            return clickThroughUrl;
        } catch (Throwable t) {
            throw t;
        }
    }

    static String readNetworkMediaFileUrl(VastVideoConfig config) {
        int b = counterIndex + 95;
        counterState = b % 128;
        int ib = b % 2;
        int one = 1;
        int even = ib == 0 ? 1 : 0;
        String networkMediaFileUrl = config.getNetworkMediaFileUrl();
        if (even != 0) {
            try {
                int trap = 24 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
        int b2 = counterIndex + 77;
        counterState = b2 % 128;
        if ((b2 % 2 != 0 ? 0 : one) != 0) {
            try {
                ((Object) null).hashCode();
                return networkMediaFileUrl;
            } catch (Throwable t) {
                throw t;
            }
        }
        return networkMediaFileUrl;
    }

    static BaseNativeAd readBaseNativeAd(NativeAd ad) {
        int b = counterState + 123;
        counterIndex = b % 128;
        int ib = b % 2 != 0 ? 84 : 99;
        BaseNativeAd baseNativeAd = ad.getBaseNativeAd();
        if (ib == 84) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable t) {
                throw t;
            }
        }
        int b2 = counterState + 99;
        counterIndex = b2 % 128;
        int ic = b2 % 2;
        return baseNativeAd;
    }

    static String readNativeAdUnitId(NativeAd ad) {
        int b = counterState + 125;
        counterIndex = b % 128;
        int ib = b % 2;
        String adUnitId = ad.getAdUnitId();
        int b2 = counterIndex + 29;
        counterState = b2 % 128;
        int ic = b2 % 2;
        return adUnitId;
    }

    static int readImpressionMinTimeViewed(ImpressionInterface impression) {
        int b = counterIndex + 19;
        counterState = b % 128;
        int ib = b % 2;
        int impressionMinTimeViewed = impression.getImpressionMinTimeViewed();
        int b2 = counterState + 67;
        counterIndex = b2 % 128;
        if ((b2 % 2 != 0 ? 83 : 23) != 23) {
            try {
                ((Object) null).hashCode();
                return impressionMinTimeViewed;
            } catch (Throwable t) {
                throw t;
            }
        }
        return impressionMinTimeViewed;
    }

    static MoPubAdRenderer readAdRenderer(NativeAd ad) {
        int b = counterState + 5;
        counterIndex = b % 128;
        int ib = b % 2 != 0 ? 1 : 0;
        MoPubAdRenderer moPubAdRenderer = ad.getMoPubAdRenderer();
        if (ib != 0) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable t) {
                throw t;
            }
        }
        return moPubAdRenderer;
    }

    static JSONObject readImpressionJson(ImpressionData data) {
        int b = counterState + 125;
        counterIndex = b % 128;
        int ib = b % 2 != 0 ? 96 : 77;
        JSONObject jsonRepresentation = data.getJsonRepresentation();
        if (ib != 77) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable t) {
                throw t;
            }
        }
        int b2 = counterState + 19;
        counterIndex = b2 % 128;
        int ic = b2 % 2;
        return jsonRepresentation;
    }

    static void addImpressionListener(ImpressionListener listener) {
        int b = counterState + 15;
        counterIndex = b % 128;
        int ib = b % 2;
        ImpressionsEmitter.addListener(listener);
        int b2 = counterState + 69;
        counterIndex = b2 % 128;
        if ((b2 % 2 != 0 ? 1 : 0) != 0) {
            try {
                ((Object) null).hashCode();
                return;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    static ImpressionListenerWrapper wrapImpressionListener(MoPubEventBridge bridge, ImpressionListener listener, ResultListener tracker) {
        ImpressionListenerWrapper wrapper = bridge.new ImpressionListenerWrapper(listener, tracker);
        int b = counterIndex + 117;
        counterState = b % 128;
        if ((b % 2 == 0 ? 35 : 50) != 35) {
            return wrapper;
        }
        try {
            ((Object) null).hashCode();
            return wrapper;
        } catch (Throwable t) {
            throw t;
        }
    }

    static BannerListenerWrapper wrapBannerListener(MoPubEventBridge bridge, MoPubView.BannerAdListener listener, ResultListener tracker) {
        BannerListenerWrapper wrapper = bridge.new BannerListenerWrapper(listener, tracker);
        int b = counterIndex + 39;
        counterState = b % 128;
        int ib = b % 2;
        return wrapper;
    }

    static void attachBannerListener(MoPubView view, BannerListenerWrapper listener) {
        int b = counterIndex + 53;
        counterState = b % 128;
        int ib = b % 2 == 0 ? 1 : 0;
        view.setBannerAdListener(listener);
        if (ib != 0) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    static InterstitialListenerWrapper wrapInterstitialListener(MoPubEventBridge bridge, MoPubInterstitial.InterstitialAdListener listener, ResultListener tracker) {
        InterstitialListenerWrapper wrapper = bridge.new InterstitialListenerWrapper(listener, tracker);
        int b = counterIndex + 13;
        counterState = b % 128;
        int ib = b % 2;
        return wrapper;
    }

    static void attachInterstitialListener(MoPubInterstitial interstitial, InterstitialListenerWrapper listener) {
        int b = counterState + 11;
        counterIndex = b % 128;
        int ib = b % 2 != 0 ? 0 : 1;
        interstitial.setInterstitialAdListener(listener);
        if (ib != 1) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    static RewardedVideoListenerWrapper wrapRewardedVideoListener(MoPubEventBridge bridge, MoPubRewardedVideoListener listener, ResultListener tracker) {
        RewardedVideoListenerWrapper wrapper = bridge.new RewardedVideoListenerWrapper(listener, tracker);
        int b = counterIndex + 91;
        counterState = b % 128;
        int ib = b % 2;
        return wrapper;
    }

    static void attachRewardedVideoListener(RewardedVideoListenerWrapper listener) {
        int b = counterIndex + 37;
        counterState = b % 128;
        int ib = b % 2 == 0 ? 0 : 1;
        MoPubRewardedVideos.setRewardedVideoListener(listener);
        if (ib == 0) {
            try {
                int trap = 77 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
        int b2 = counterState + 39;
        counterIndex = b2 % 128;
        int ic = b2 % 2;
    }

    static NativeEventListenerWrapper wrapNativeEventListener(MoPubEventBridge bridge, BaseNativeAd.NativeEventListener listener, ResultListener tracker) {
        NativeEventListenerWrapper wrapper = bridge.new NativeEventListenerWrapper(listener, tracker);
        int b = counterState + 79;
        counterIndex = b % 128;
        if ((b % 2 != 0 ? 1 : 0) != 0) {
            try {
                int trap = 48 / 0;
                return wrapper;
            } catch (Throwable t) {
                throw t;
            }
        }
        return wrapper;
    }

    static void attachNativeEventListener(BaseNativeAd ad, NativeEventListenerWrapper listener) {
        int b = counterState + 71;
        counterIndex = b % 128;
        int ib = b % 2;
        ad.setNativeEventListener(listener);
        int b2 = counterState + 11;
        counterIndex = b2 % 128;
        if ((b2 % 2 != 0 ? 96 : 90) != 96) {
            return;
        }
        try {
            ((Object) null).hashCode();
            return;
        } catch (Throwable t) {
            throw t;
        }
    }

    static WeakHashMap wrapViewMap(MoPubEventBridge bridge, WeakHashMap map, ResultListener tracker) {
        WeakViewMapWrapper wrapper = bridge.new WeakViewMapWrapper(map, tracker);
        int b = counterState + 7;
        counterIndex = b % 128;
        if ((b % 2 != 0 ? 70 : 67) != 67) {
            try {
                int trap = 72 / 0;
                return wrapper;
            } catch (Throwable t) {
                throw t;
            }
        }
        return wrapper;
    }

    static void attachRewardedAdListener(MoPubRewardedAdListener listener) {
        int b = counterState + 97;
        counterIndex = b % 128;
        int ib = b % 2 != 0 ? 0 : 1;
        MoPubRewardedAds.setRewardedAdListener(listener);
        if (ib != 1) {
            try {
                int trap = 15 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    static RewardedAdListenerWrapper wrapRewardedAdListener(MoPubEventBridge bridge, MoPubRewardedAdListener listener, ResultListener tracker) {
        RewardedAdListenerWrapper wrapper = bridge.new RewardedAdListenerWrapper(listener, tracker);
        int b = counterState + 15;
        counterIndex = b % 128;
        if ((b % 2 != 0 ? 1 : 0) != 1) {
            return wrapper;
        }
        try {
            ((Object) null).hashCode();
            return wrapper;
        } catch (Throwable t) {
            throw t;
        }
    }

    private static String decryptString(int length, int offset, char cipher) {
        int b = counterState + 65;
        counterIndex = b % 128;
        int ib = b % 2;
        char[] buffer = new char[length];
        for (int i = 0; (i < length ? 63 : 77) != 77; i++) {
            int b2 = counterState + 125;
            counterIndex = b2 % 128;
            int ic = b2 % 2;
            buffer[i] = (char) (int) (table[offset + i] ^ i * key ^ cipher);
        }
        String result = new String(buffer);
        int b3 = counterIndex + 29;
        counterState = b3 % 128;
        int id = b3 % 2;
        return result;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    class RewardedAdListenerWrapper implements MoPubRewardedAdListener, ListenerWrapperMarker {
        private static int counterIndex;
        private static int counterState = 1;
        private static short[] shortTable;
        private static int shiftBase = 10;
        private static byte[] byteTable = {};
        private static int offsetBase = 2079795303;
        private static int charBase = 2059356094;
        private MoPubRewardedAdListener delegate;
        private ResultListener tracker;

        RewardedAdListenerWrapper(MoPubRewardedAdListener listener, ResultListener tracker) {
            delegate = listener;
            this.tracker = tracker;
        }

        @Override
        public void onRewardedAdClicked(String adUnitId) {
            int b = counterIndex + 43;
            counterState = b % 128;
            int ib = b % 2;
            int one = 1;
            if ((ib == 0 ? 0 : 1) != 0) {
                reply(this, tracker, decodeString((byte) 0, 33, -2059356017, (short) 37, -2079795303).intern(), adUnitId);
                if (delegate == null) {
                    return;
                }
            } else {
                String name = decodeString((byte) 0, 0, -2059356017, (short) 7, -2079795303).intern();
                Object[] args = new Object[1];
                args[1] = adUnitId;
                reply(this, tracker, name, args);
                if ((delegate == null ? 0 : one) == 0) {
                    return;
                }
            }
            delegate.onRewardedAdClicked(adUnitId);
            int b2 = counterIndex + 73;
            counterState = b2 % 128;
            int ic = b2 % 2;
        }

        @Override
        public void onRewardedAdClosed(String adUnitId) {
            int b = counterState + 67;
            counterIndex = b % 128;
            if ((b % 2 != 0 ? 1 : 0) != 1) {
                reply(this, tracker, decodeString((byte) 0, 32, -2059356017, (short) -86, -2079795261).intern(), adUnitId);
                if ((delegate != null ? 45 : 88) != 45) {
                    return;
                }
            } else {
                reply(this, tracker, decodeString((byte) 0, 9, -2059356017, (short) 89, -2079795261).intern(), adUnitId);
                if (delegate == null) {
                    return;
                }
            }
            int b2 = counterState + 23;
            counterIndex = b2 % 128;
            int ic = b2 % 2;
            delegate.onRewardedAdClosed(adUnitId);
        }

        @Override
        public void onRewardedAdCompleted(Set<String> adUnitIds, MoPubReward reward) {
            int b = counterState + 47;
            counterIndex = b % 128;
            int ib = b % 2;
            int zero = 0;
            reply(this, tracker, decodeString((byte) 0, 35, -2059356017, (short) 97, -2079795220).intern(), adUnitIds, reward);
            if ((delegate != null ? 1 : 0) != 0) {
                int b2 = counterState + 41;
                counterIndex = b2 % 128;
                int odd = b2 % 2 != 0 ? 1 : zero;
                delegate.onRewardedAdCompleted(adUnitIds, reward);
                if (odd == 1) {
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
            }
        }

        @Override
        public void onRewardedAdLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            int b = counterState + 103;
            counterIndex = b % 128;
            int ib = b % 2;
            int zero = 0;
            if ((ib != 0 ? 0 : 1) != 0) {
                reply(this, tracker, decodeString((byte) 0, 37, -2059356017, (short) -55, -2079795176).intern(), adUnitId, errorCode);
                if ((delegate != null ? 1 : zero) == 0) {
                    return;
                }
            } else {
                String name = decodeString((byte) 0, 50, -2059356017, (short) 42, -2079795176).intern();
                Object[] args = new Object[3];
                args[1] = adUnitId;
                args[1] = errorCode;
                reply(this, tracker, name, args);
                if ((delegate == null ? 1 : zero) != 0) {
                    return;
                }
            }
            int b2 = counterState + 119;
            counterIndex = b2 % 128;
            int ic = b2 % 2;
            delegate.onRewardedAdLoadFailure(adUnitId, errorCode);
        }

        @Override
        public void onRewardedAdLoadSuccess(String adUnitId) {
            int b = counterIndex + 111;
            counterState = b % 128;
            int ib = b % 2;
            reply(this, tracker, decodeString((byte) 0, 37, -2059356017, (short) -115, -2079795130).intern(), adUnitId);
            if ((delegate != null ? 1 : 0) != 0) {
                delegate.onRewardedAdLoadSuccess(adUnitId);
                int b2 = counterState + 75;
                counterIndex = b2 % 128;
                int ic = b2 % 2;
            }
        }

        @Override
        public void onRewardedAdShowError(String adUnitId, MoPubErrorCode errorCode) {
            int b = counterState + 97;
            counterIndex = b % 128;
            int ib = b % 2;
            int zero = 0;
            reply(this, tracker, decodeString((byte) 0, 35, -2059356017, (short) 87, -2079795084).intern(), adUnitId, errorCode);
            if ((delegate != null ? 0 : 1) == 0) {
                int b2 = counterIndex + 105;
                counterState = b2 % 128;
                int even = b2 % 2 == 0 ? 1 : zero;
                delegate.onRewardedAdShowError(adUnitId, errorCode);
                if (even != 0) {
                    try {
                        ((Object) null).hashCode();
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                int b3 = counterState + 5;
                counterIndex = b3 % 128;
                int id = b3 % 2;
            }
        }

        @Override
        public void onRewardedAdStarted(String adUnitId) {
            int b = counterState + 93;
            counterIndex = b % 128;
            int ib = b % 2;
            reply(this, tracker, decodeString((byte) 0, 33, -2059356017, (short) -47, -2079795040).intern(), adUnitId);
            if ((delegate != null ? 1 : 0) == 1) {
                int b2 = counterIndex + 7;
                counterState = b2 % 128;
                if ((b2 % 2 == 0 ? 5 : 24) != 5) {
                    delegate.onRewardedAdStarted(adUnitId);
                } else {
                    delegate.onRewardedAdStarted(adUnitId);
                    try {
                        int trap = 64 / 0;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
            }
        }

        @Override
        public final Object getListener() {
            int b = counterIndex + 71;
            counterState = b % 128;
            MoPubRewardedAdListener listener;
            if ((b % 2 == 0 ? 0 : 1) != 0) {
                listener = delegate;
            } else {
                listener = delegate;
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable t) {
                    throw t;
                }
            }
            int b2 = counterState + 23;
            counterIndex = b2 % 128;
            int ic = b2 % 2;
            return listener;
        }

        private static String decodeString(byte mask, int length, int first, short delta, int offset) {
            if (byteTable != null && byteTable.length == 0) return ""; // the table is hidden (left empty): it stays undecoded
            StringBuilder builder = new StringBuilder();
            int count = length + shiftBase;
            int extra = 0;
            int pos = 1;
            int fromTable;
            if (count == -1) {
                int b = counterState + 27;
                counterIndex = b % 128;
                int ib = b % 2;
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if ((fromTable != 0 ? 71 : 14) != 14) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    count = (byte) (bytes[offsetBase + offset] + shiftBase);
                } else {
                    count = (short) (shortTable[offsetBase + offset] + shiftBase);
                }
            }
            if (count > 0) {
                int b = counterIndex + 125;
                counterState = b % 128;
                int start;
                if (b % 2 == 0) {
                    start = (offset << count) % 5 / offsetBase;
                    if ((fromTable != 0 ? 1 : 0) == 1) {
                        extra = 1;
                    }
                } else {
                    start = offset + count - 2 + offsetBase;
                    if ((fromTable != 0 ? 33 : 87) != 87) {
                        extra = 1;
                    }
                }
                int cursor = start + extra;
                char current = (char) (first + charBase);
                builder.append(current);
                for (; pos < count; pos++) {
                    byte[] bytes = byteTable;
                    int next;
                    short step;
                    if (bytes != null) {
                        next = cursor - 1;
                        step = (byte) (bytes[cursor] + delta);
                    } else {
                        short[] shorts = shortTable;
                        next = cursor - 1;
                        step = (short) (shorts[cursor] + delta);
                    }
                    current += step ^ mask;
                    cursor = next;
                    builder.append(current);
                }
            }
            return builder.toString();
        }
    }

    class ImpressionListenerWrapper implements ImpressionListener, ListenerWrapperMarker {
        private static int counterState = 1;
        private static int counterIndex;
        private static int[] keys = {};
        private ImpressionListener delegate;
        private ResultListener tracker;

        ImpressionListenerWrapper(ImpressionListener listener, ResultListener tracker) {
            delegate = listener;
            this.tracker = tracker;
        }

        @Override
        public void onImpression(String adUnitId, ImpressionData impressionData) {
            int b = counterIndex + 9;
            counterState = b % 128;
            int ib = b % 2 == 0 ? 94 : 38;
            int zero = 0;
            if (ib != 94) {
                reply(this, tracker,
                        decodeString(new int[]{}, 31).intern(), adUnitId, impressionData);
                if ((delegate != null ? 1 : zero) != 1) {
                    return;
                }
            } else {
                String name = decodeString(new int[]{}, 14).intern();
                Object[] args = new Object[2];
                args[0] = adUnitId;
                args[0] = impressionData;
                reply(this, tracker, name, args);
                if (delegate == null) {
                    return;
                }
            }
            delegate.onImpression(adUnitId, impressionData);
            int b2 = counterIndex + 121;
            counterState = b2 % 128;
            int ic = b2 % 2;
        }

        @Override
        public final Object getListener() {
            int b = counterState + 93;
            counterIndex = b % 128;
            int ib = b % 2;
            ImpressionListener listener = delegate;
            int b2 = counterIndex + 57;
            counterState = b2 % 128;
            int ic = b2 % 2;
            return listener;
        }

        private static String decodeString(int[] data, int size) {
            if (data.length == 0) return ""; // the payload is hidden (blank): it stays undecoded
            char[] block = new char[4];
            char[] out = new char[data.length << 1];
            int[] keyCopy = (int[]) keys.clone();
            int b = counterIndex + 39;
            counterState = b % 128;
            int ib = b % 2;
            for (int i = 0; (i < data.length ? 1 : 0) == 1; i += 2) {
                int b2 = counterIndex + 91;
                counterState = b2 % 128;
                int ic = b2 % 2;
                block[0] = (char) (data[i] >> 16);
                block[1] = (char) data[i];
                int next = i + 1;
                block[2] = (char) (data[next] >> 16);
                block[3] = (char) data[next];
                ShuffleMixer.cipherBlock(block, keyCopy, false);
                int pos = i << 1;
                out[pos] = block[0];
                out[pos + 1] = block[1];
                out[pos + 2] = block[2];
                out[pos + 3] = block[3];
            }
            return new String(out, 0, size);
        }
    }

    final class WeakViewMapWrapper extends WeakHashMap implements ListenerWrapperMarker {
        private static int counterState = 1;
        private static short[] shortTable;
        private static int counterIndex;
        private static int shiftBase = 102;
        private static byte[] byteTable = {};
        private static int offsetBase = -1132695211;
        private static int charBase = -1113749961;
        private ResultListener tracker;

        @Override
        public final Object put(Object mapKey, Object value) {
            int b = counterState + 37;
            counterIndex = b % 128;
            int ib = b % 2;
            View view = (View) mapKey;
            reply(this, tracker, decodeString((byte) -37, -103, 1113750039, (short) 0, 1132695211).intern(), view, value);
            Object previous = super.put(view, value);
            int b2 = counterState + 9;
            counterIndex = b2 % 128;
            if ((b2 % 2 == 0 ? 1 : 0) != 0) {
                return previous;
            }
            try {
                int length = ((Object[]) null).length;
                return previous;
            } catch (Throwable t) {
                throw t;
            }
        }

        @Override
        public final Object getListener() {
            int b = counterIndex + 111;
            counterState = b % 128;
            if ((b % 2 == 0 ? 58 : 71) != 71) {
                try {
                    int trap = 39 / 0;
                } catch (Throwable t) {
                    throw t;
                }
            }
            int b2 = counterIndex + 101;
            counterState = b2 % 128;
            int ic = b2 % 2;
            return this;
        }

        public WeakViewMapWrapper(WeakHashMap<View, Object> map, ResultListener tracker) {
            super();
            this.tracker = tracker;
            super.putAll(map);
        }

        private static String decodeString(byte mask, int length, int first, short delta, int offset) {
            StringBuilder builder = new StringBuilder();
            int count = length + shiftBase;
            int zero = 0;
            int pos = 1;
            int fromTable;
            if ((count == -1 ? 1 : 0) != 0) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if ((fromTable != 0 ? 16 : 74) == 16) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    count = (byte) (bytes[offsetBase + offset] + shiftBase);
                    int b = counterIndex + 39;
                    counterState = b % 128;
                    int ib = b % 2;
                } else {
                    count = (short) (shortTable[offsetBase + offset] + shiftBase);
                }
            }
            if (count > 0) {
                int cursor = offset + count - 2 + offsetBase + (fromTable != 0 ? 1 : zero);
                char current = (char) (first + charBase);
                builder.append(current);
                while (pos < count) {
                    byte[] bytes = byteTable;
                    int next;
                    short step;
                    if (bytes != null) {
                        next = cursor - 1;
                        step = (byte) (bytes[cursor] + delta);
                    } else {
                        short[] shorts = shortTable;
                        next = cursor - 1;
                        step = (short) (shorts[cursor] + delta);
                    }
                    current += step ^ mask;
                    cursor = next;
                    builder.append(current);
                    pos++;
                    int b = counterState + 111;
                    counterIndex = b % 128;
                    int ib = b % 2;
                }
            }
            return builder.toString();
        }
    }

    class NativeEventListenerWrapper implements BaseNativeAd.NativeEventListener, ListenerWrapperMarker {
        private static int counterIndex;
        private static int counterState = 1;
        private static char[] values = {};
        private static long cipher = 6106025229158309718L;
        private BaseNativeAd.NativeEventListener delegate;
        private ResultListener tracker;

        NativeEventListenerWrapper(BaseNativeAd.NativeEventListener listener, ResultListener tracker) {
            delegate = listener;
            this.tracker = tracker;
        }

        @Override
        public void onAdImpressed() {
            int b = counterIndex + 59;
            counterState = b % 128;
            int ib = b % 2;
            reply(this, tracker, decodeString(33, 0, '\u0d6a').intern(), new Object[0]);
            if ((delegate != null ? 23 : 41) != 41) {
                delegate.onAdImpressed();
            }
            int b2 = counterIndex + 83;
            counterState = b2 % 128;
            if ((b2 % 2 == 0 ? 37 : 76) != 76) {
                try {
                    ((Object) null).hashCode();
                    return;
                } catch (Throwable t) {
                    throw t;
                }
            }
        }

        @Override
        public void onAdClicked() {
            int b = counterState + 43;
            counterIndex = b % 128;
            if ((b % 2 != 0 ? 0 : 1) != 1) {
                reply(this, tracker, decodeString(101, 115, '\0').intern(), new Object[0]);
                if (delegate == null) {
                    return;
                }
            } else {
                reply(this, tracker, decodeString(31, 33, '\0').intern(), new Object[0]);
                if (delegate == null) {
                    return;
                }
            }
            int b2 = counterState + 103;
            counterIndex = b2 % 128;
            int ic = b2 % 2;
            delegate.onAdClicked();
            int b3 = counterState + 23;
            counterIndex = b3 % 128;
            int id = b3 % 2;
        }

        @Override
        public final Object getListener() {
            int b = counterIndex + 21;
            counterState = b % 128;
            int ib = b % 2;
            int zero = 0;
            BaseNativeAd.NativeEventListener listener;
            if ((ib == 0 ? 1 : 0) != 1) {
                listener = delegate;
            } else {
                listener = delegate;
                try {
                    ((Object) null).hashCode();
                } catch (Throwable t) {
                    throw t;
                }
            }
            int b2 = counterState + 99;
            counterIndex = b2 % 128;
            if ((b2 % 2 != 0 ? 1 : zero) != 1) {
                return listener;
            }
            try {
                ((Object) null).hashCode();
                return listener;
            } catch (Throwable t) {
                throw t;
            }
        }

        private static String decodeString(int length, int offsetStart, char seed) {
            if (values.length < offsetStart + length) return "#" + offsetStart; // the table is hidden (left empty): the string stays its place in it
            char[] cbuffer = new char[length];
            int b = counterState + 93;
            counterIndex = b % 128;
            int ib = b % 2;
            int idx = 0;
            while ((idx < length ? 35 : 18) == 35) {
                int b2 = counterIndex + 123;
                counterState = b2 % 128;
                if ((b2 % 2 == 0 ? 1 : 0) != 1) {
                    cbuffer[idx] = (char) (int) (values[offsetStart + idx] ^ idx * cipher ^ seed);
                    idx++;
                    continue;
                }
                cbuffer[idx] = (char) (int) (values[offsetStart - idx] - idx * cipher | seed);
                idx += 105;
            }
            return new String(cbuffer);
        }
    }

    class RewardedVideoListenerWrapper implements MoPubRewardedVideoListener, ListenerWrapperMarker {
        private static int counterIndex;
        private static int counterState = 1;
        private static char charKey;
        private static long key2 = 8579291418792936108L;
        private static int key;
        private MoPubRewardedVideoListener delegate;
        private ResultListener tracker;

        RewardedVideoListenerWrapper(MoPubRewardedVideoListener listener, ResultListener tracker) {
            delegate = listener;
            this.tracker = tracker;
        }

        @Override
        public void onRewardedVideoLoadSuccess(String adUnitId) {
            reply(this, tracker,
                    decodeString(1163253491, "", "", '\ua58a',
                    "")
                    .intern(), adUnitId);
            if ((delegate != null ? 1 : 0) == 1) {
                int b = counterIndex + 117;
                counterState = b % 128;
                int ib = b % 2;
                delegate.onRewardedVideoLoadSuccess(adUnitId);
                int b2 = counterState + 121;
                counterIndex = b2 % 128;
                int ic = b2 % 2;
            }
        }

        @Override
        public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            int b = counterState + 19;
            counterIndex = b % 128;
            int ib = b % 2 != 0 ? 34 : 63;
            int zero = 0;
            if (ib != 34) {
                reply(this, tracker,
                        decodeString(197075672, "", "", '\uc0bc',
                        "")
                        .intern(), adUnitId, errorCode);
                if ((delegate != null ? 50 : 30) == 50) {
                    delegate.onRewardedVideoLoadFailure(adUnitId, errorCode);
                }
            } else {
                String name = decodeString(197075672, "", "", '\uc0bc',
                        "")
                        .intern();
                Object[] args = new Object[3];
                args[1] = adUnitId;
                args[0] = errorCode;
                reply(this, tracker, name, args);
                if (delegate != null) {
                    delegate.onRewardedVideoLoadFailure(adUnitId, errorCode);
                }
            }
            int b2 = counterIndex + 21;
            counterState = b2 % 128;
            if ((b2 % 2 != 0 ? 1 : zero) != 1) {
                try {
                    int length = ((Object[]) null).length;
                    return;
                } catch (Throwable t) {
                    throw t;
                }
            }
        }

        @Override
        public void onRewardedVideoStarted(String adUnitId) {
            int b = counterState + 45;
            counterIndex = b % 128;
            int ib = b % 2;
            int zero = 0;
            reply(this, tracker,
                    decodeString(-1575136408, "", "", '\0',
                    "")
                    .intern(), adUnitId);
            if ((delegate != null ? 0 : 1) != 1) {
                int b2 = counterState + 87;
                counterIndex = b2 % 128;
                int even = b2 % 2 == 0 ? 1 : zero;
                delegate.onRewardedVideoStarted(adUnitId);
                if (even != 1) {
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
            }
        }

        @Override
        public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
            int b = counterIndex + 65;
            counterState = b % 128;
            if ((b % 2 == 0 ? 54 : 42) != 42) {
                String name = decodeString(-1983538390, "", "", '\u0002',
                        "")
                        .intern();
                Object[] args = new Object[3];
                args[1] = adUnitId;
                args[0] = errorCode;
                reply(this, tracker, name, args);
                if ((delegate != null ? 20 : 87) == 87) {
                    return;
                }
            } else {
                reply(this, tracker,
                        decodeString(-1983538390, "", "", '\u0002',
                        "")
                        .intern(), adUnitId, errorCode);
                if ((delegate != null ? 68 : 34) == 34) {
                    return;
                }
            }
            delegate.onRewardedVideoPlaybackError(adUnitId, errorCode);
            int b2 = counterState + 107;
            counterIndex = b2 % 128;
            int ic = b2 % 2;
        }

        @Override
        public void onRewardedVideoClosed(String adUnitId) {
            int zero = 0;
            reply(this, tracker,
                    decodeString(0, "", "", '\0',
                    "")
                    .intern(), adUnitId);
            if ((delegate != null ? 17 : 83) == 17) {
                int b = counterIndex + 107;
                counterState = b % 128;
                int ib = b % 2;
                delegate.onRewardedVideoClosed(adUnitId);
            }
            int b2 = counterState + 21;
            counterIndex = b2 % 128;
            if ((b2 % 2 != 0 ? 1 : zero) != 1) {
                return;
            }
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }

        @Override
        public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
            int zero = 0;
            reply(this, tracker,
                    decodeString(710518997, "", "", '\0',
                    "")
                    .intern(), adUnitIds, reward);
            MoPubRewardedVideoListener listener = delegate;
            if (listener != null) {
                listener.onRewardedVideoCompleted(adUnitIds, reward);
                int b = counterIndex + 95;
                counterState = b % 128;
                int ib = b % 2;
            }
            int b2 = counterIndex + 39;
            counterState = b2 % 128;
            if ((b2 % 2 == 0 ? 1 : zero) != 1) {
                return;
            }
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }

        @Override
        public void onRewardedVideoClicked(String adUnitId) {
            int b = counterState + 67;
            counterIndex = b % 128;
            if ((b % 2 != 0 ? 1 : 0) != 1) {
                reply(this, tracker,
                        decodeString(777111120, "", "", '\0',
                        "")
                        .intern(), adUnitId);
                if ((delegate != null ? 56 : 23) == 23) {
                    return;
                }
            } else {
                String name = decodeString(777111120, "", "", '\0',
                        "")
                        .intern();
                Object[] args = new Object[1];
                args[1] = adUnitId;
                reply(this, tracker, name, args);
                if ((delegate != null ? 16 : 51) == 51) {
                    return;
                }
            }
            delegate.onRewardedVideoClicked(adUnitId);
            int b2 = counterIndex + 15;
            counterState = b2 % 128;
            int ic = b2 % 2;
        }

        @Override
        public final Object getListener() {
            int b = counterState + 53;
            counterIndex = b % 128;
            int ib = b % 2;
            MoPubRewardedVideoListener listener = delegate;
            int b2 = counterState + 103;
            counterIndex = b2 % 128;
            int ic = b2 % 2;
            return listener;
        }

        private static String decodeString(int seed, String keyText, String counterText, char xor, String data) {
            if ("".equals(data)) return ""; // the payload is hidden (blank): it stays undecoded
            char[] dataChars = null;
            if ((data != null ? 75 : 52) == 75) {
                int b = counterIndex + 83;
                counterState = b % 128;
                if (b % 2 == 0) {
                    dataChars = data.toCharArray();
                    try {
                        ((Object) null).hashCode();
                    } catch (Throwable t) {
                        throw t;
                    }
                } else {
                    dataChars = data.toCharArray();
                }
            }
            char[] counterChars = counterText != null ? counterText.toCharArray() : null;
            char[] keyChars = null;
            if ((keyText != null ? 15 : 9) != 9) {
                int b = counterState + 89;
                counterIndex = b % 128;
                int ib = b % 2;
                keyChars = keyText.toCharArray();
            }
            char[] keyCopy = keyChars.clone();
            char[] counterCopy = counterChars.clone();
            int i = 0;
            keyCopy[0] = (char) (xor ^ keyCopy[0]);
            counterCopy[2] += (char) seed;
            int length = dataChars.length;
            char[] out = new char[length];
            int b = counterState + 117;
            counterIndex = b % 128;
            int ib = b % 2;
            for (; i < length; i++) {
                SwapMixer.mixPair(keyCopy, counterCopy, i);
                out[i] = (char) (int) (dataChars[i] ^ keyCopy[(i + 3) % 4] ^ key2 ^ key ^ charKey);
            }
            return new String(out);
        }
    }

    class InterstitialListenerWrapper implements MoPubInterstitial.InterstitialAdListener, ListenerWrapperMarker {
        private static int counterState = 1;
        private static int counterIndex;
        private static long key2 = -217428296254149729L;
        private MoPubInterstitial.InterstitialAdListener delegate;
        private ResultListener tracker;

        InterstitialListenerWrapper(MoPubInterstitial.InterstitialAdListener listener, ResultListener tracker) {
            delegate = listener;
            this.tracker = tracker;
        }

        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            int b = counterIndex + 95;
            counterState = b % 128;
            int ib = b % 2;
            reply(this, tracker,
                    decodeString("")
                    .intern(), interstitial);
            if ((delegate == null ? 1 : 0) != 1) {
                int b2 = counterState + 69;
                counterIndex = b2 % 128;
                int ic = b2 % 2;
                delegate.onInterstitialLoaded(interstitial);
            }
            int b3 = counterState + 125;
            counterIndex = b3 % 128;
            if ((b3 % 2 != 0 ? 12 : 26) != 12) {
                return;
            }
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            int b = counterState + 101;
            counterIndex = b % 128;
            if ((b % 2 != 0 ? 1 : 0) != 0) {
                String name = decodeString("")
                        .intern();
                Object[] args = new Object[4];
                args[0] = interstitial;
                args[1] = errorCode;
                reply(this, tracker, name, args);
                if (delegate == null) {
                    return;
                }
            } else {
                reply(this, tracker,
                        decodeString("")
                        .intern(), interstitial, errorCode);
                if ((delegate != null ? 32 : 47) == 47) {
                    return;
                }
            }
            int b2 = counterState + 33;
            counterIndex = b2 % 128;
            if (b2 % 2 != 0) {
                delegate.onInterstitialFailed(interstitial, errorCode);
                try {
                    int trap = 11 / 0;
                } catch (Throwable t) {
                    throw t;
                }
            } else {
                delegate.onInterstitialFailed(interstitial, errorCode);
            }
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
            int b = counterIndex + 87;
            counterState = b % 128;
            int ib = b % 2;
            String name = decodeString("")
                    .intern();
            int one = 1;
            reply(this, tracker, name, interstitial);
            if ((delegate != null ? 96 : 99) != 99) {
                delegate.onInterstitialShown(interstitial);
                int b2 = counterIndex + 7;
                counterState = b2 % 128;
                int ic = b2 % 2;
            }
            int b3 = counterState + 45;
            counterIndex = b3 % 128;
            if ((b3 % 2 != 0 ? 0 : one) != 0) {
                return;
            }
            try {
                ((Object) null).hashCode();
                return;
            } catch (Throwable t) {
                throw t;
            }
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
            int b = counterIndex + 91;
            counterState = b % 128;
            int ib = b % 2;
            reply(this, tracker,
                    decodeString("")
                    .intern(), interstitial);
            if ((delegate != null ? 18 : 91) == 18) {
                int b2 = counterIndex + 87;
                counterState = b2 % 128;
                int ic = b2 % 2;
                delegate.onInterstitialClicked(interstitial);
            }
            int b3 = counterState + 91;
            counterIndex = b3 % 128;
            if ((b3 % 2 != 0 ? 1 : 70) != 1) {
                return;
            }
            try {
                int trap = 87 / 0;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            reply(this, tracker,
                    decodeString("")
                    .intern(), interstitial);
            if ((delegate != null ? 97 : 74) == 97) {
                int b = counterIndex + 61;
                counterState = b % 128;
                int ib = b % 2;
                delegate.onInterstitialDismissed(interstitial);
            }
            int b2 = counterState + 67;
            counterIndex = b2 % 128;
            int ic = b2 % 2;
        }

        @Override
        public final Object getListener() {
            int b = counterState + 37;
            counterIndex = b % 128;
            MoPubInterstitial.InterstitialAdListener listener;
            if ((b % 2 != 0 ? 73 : 25) != 73) {
                listener = delegate;
            } else {
                listener = delegate;
                try {
                    int trap = 0 / 0;
                } catch (Throwable t) {
                    throw t;
                }
            }
            int b2 = counterState + 49;
            counterIndex = b2 % 128;
            if ((b2 % 2 != 0 ? 21 : 29) != 29) {
                try {
                    int trap = 46 / 0;
                    return listener;
                } catch (Throwable t) {
                    throw t;
                }
            }
            return listener;
        }

        private static String decodeString(String text) {
            if ("".equals(text)) return ""; // the payload is hidden (blank): it stays undecoded
            char[] textChars = null;
            int b = counterIndex + 17;
            counterState = b % 128;
            if ((b % 2 == 0 ? 39 : 65) != 65) {
                try {
                    ((Object) null).hashCode();
                } catch (Throwable t) {
                    throw t;
                }
                if (text != null) {
                    textChars = text.toCharArray();
                }
            } else if ((text != null ? 1 : 0) == 1) {
                textChars = text.toCharArray();
            }
            char[] decoded = CharCipher2.decode(key2, textChars);
            int i = 4;
            while ((i < decoded.length ? 35 : 88) != 88) {
                int b2 = counterState + 3;
                counterIndex = b2 % 128;
                if (b2 % 2 != 0) {
                    int parity = i % 2;
                    decoded[i] = (char) (int) ((decoded[i] & decoded[i + 2]) * (parity | key2));
                    i += 39;
                    continue;
                }
                decoded[i] = (char) (int) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * key2);
                i++;
            }
            String result = new String(decoded, 4, decoded.length - 4);
            int b3 = counterState + 53;
            counterIndex = b3 % 128;
            if (b3 % 2 != 0) {
                try {
                    int trap = 62 / 0;
                    return result;
                } catch (Throwable t) {
                    throw t;
                }
            }
            return result;
        }
    }

    class BannerListenerWrapper implements MoPubView.BannerAdListener, ListenerWrapperMarker {
        private static int counterIndex;
        private static boolean decodeChars = true;
        private static boolean decodeBytes = true;
        private static int counterState = 1;
        private static int shift = 217;
        private static char[] table = {};
        private MoPubView.BannerAdListener delegate;
        private ResultListener tracker;

        BannerListenerWrapper(MoPubView.BannerAdListener listener, ResultListener tracker) {
            delegate = listener;
            this.tracker = tracker;
        }

        @Override
        public void onBannerLoaded(MoPubView view) {
            int b = counterIndex + 53;
            counterState = b % 128;
            int ib = b % 2;
            int one = 1;
            notify: {
                if (ib == 0) {
                    String name = decodeString(null, null, 68,
                            "")
                            .intern();
                    Object[] args = new Object[1];
                    args[1] = view;
                    reply(this, tracker, name, args);
                    if ((delegate == null ? 0 : one) == 0) {
                        break notify;
                    }
                } else {
                    reply(this, tracker,
                            decodeString(null, null, 127,
                            "")
                            .intern(), view);
                    if ((delegate != null ? 0 : 1) == 1) {
                        break notify;
                    }
                }
                int b2 = counterIndex + 41;
                counterState = b2 % 128;
                int ic = b2 % 2;
                delegate.onBannerLoaded(view);
            }
            int b3 = counterIndex + 93;
            counterState = b3 % 128;
            if (b3 % 2 == 0) {
                try {
                    int trap = 25 / 0;
                    return;
                } catch (Throwable t) {
                    throw t;
                }
            }
        }

        @Override
        public void onBannerFailed(MoPubView view, MoPubErrorCode errorCode) {
            String name = decodeString(null, null, 127,
                    "")
                    .intern();
            Object[] args = new Object[2];
            args[0] = view;
            int one = 1;
            args[1] = errorCode;
            reply(this, tracker, name, args);
            if ((delegate != null ? 1 : 0) == 1) {
                int b = counterIndex + 5;
                counterState = b % 128;
                int ib = b % 2;
                delegate.onBannerFailed(view, errorCode);
            }
            int b2 = counterIndex + 91;
            counterState = b2 % 128;
            if ((b2 % 2 == 0 ? 0 : one) != 0) {
                return;
            }
            try {
                int trap = 86 / 0;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }

        @Override
        public void onBannerClicked(MoPubView view) {
            int b = counterIndex + 115;
            counterState = b % 128;
            int ib = b % 2;
            reply(this, tracker,
                    decodeString(null, null, 127,
                    "")
                    .intern(), view);
            if (delegate != null) {
                int b2 = counterIndex + 49;
                counterState = b2 % 128;
                if ((b2 % 2 == 0 ? 8 : 55) != 8) {
                    delegate.onBannerClicked(view);
                } else {
                    delegate.onBannerClicked(view);
                    try {
                        ((Object) null).hashCode();
                    } catch (Throwable t) {
                        throw t;
                    }
                }
            }
            int b3 = counterIndex + 65;
            counterState = b3 % 128;
            if ((b3 % 2 == 0 ? 65 : 84) != 65) {
                return;
            }
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }

        @Override
        public void onBannerExpanded(MoPubView view) {
            reply(this, tracker,
                    decodeString(null, null, 127,
                    "")
                    .intern(), view);
            if ((delegate == null ? 1 : 0) != 1) {
                int b = counterState + 75;
                counterIndex = b % 128;
                if ((b % 2 != 0 ? 93 : 39) != 39) {
                    delegate.onBannerExpanded(view);
                    try {
                        ((Object) null).hashCode();
                    } catch (Throwable t) {
                        throw t;
                    }
                } else {
                    delegate.onBannerExpanded(view);
                }
            }
            int b2 = counterState + 85;
            counterIndex = b2 % 128;
            int ic = b2 % 2;
        }

        @Override
        public void onBannerCollapsed(MoPubView view) {
            int b = counterState + 51;
            counterIndex = b % 128;
            int ib = b % 2;
            int zero = 0;
            if (ib != 0) {
                String name = decodeString(null, null, 74,
                        "")
                        .intern();
                Object[] args = new Object[0];
                args[1] = view;
                reply(this, tracker, name, args);
                if ((delegate != null ? 1 : zero) != 1) {
                    return;
                }
            } else {
                reply(this, tracker,
                        decodeString(null, null, 127,
                        "")
                        .intern(), view);
                if ((delegate != null ? 16 : 72) == 72) {
                    return;
                }
            }
            int b2 = counterIndex + 5;
            counterState = b2 % 128;
            if (b2 % 2 == 0) {
                delegate.onBannerCollapsed(view);
                try {
                    ((Object) null).hashCode();
                } catch (Throwable t) {
                    throw t;
                }
            } else {
                delegate.onBannerCollapsed(view);
            }
        }

        @Override
        public final Object getListener() {
            int b = counterState + 125;
            counterIndex = b % 128;
            MoPubView.BannerAdListener listener;
            if ((b % 2 != 0 ? 1 : 0) != 1) {
                listener = delegate;
            } else {
                listener = delegate;
                try {
                    int trap = 85 / 0;
                } catch (Throwable t) {
                    throw t;
                }
            }
            int b2 = counterIndex + 93;
            counterState = b2 % 128;
            int ic = b2 % 2;
            return listener;
        }

        private static String decodeString(String chars, int[] codes, int offset, String data) {
            if ("".equals(data)) return ""; // the payload is hidden (blank): it stays undecoded
            byte[] bytes;
            try {
                bytes = data != null ? data.getBytes("") : null;
            } catch (UnsupportedEncodingException e) {
                throw rethrow(e);
            }
            char[] charData = null;
            if (chars != null) {
                charData = chars.toCharArray();
                int b = counterIndex + 29;
                counterState = b % 128;
                int ib = b % 2;
            }
            char[] lookup = table;
            int base = shift;
            int mode = decodeBytes ? 92 : 65;
            int i = 0;
            if (mode != 92) {
                if (decodeChars) {
                    int length = charData.length;
                    char[] out = new char[length];
                    int pos = 0;
                    while (pos < length) {
                        int b = counterIndex + 29;
                        counterState = b % 128;
                        if ((b % 2 == 0 ? 1 : 0) != 0) {
                            out[pos] = (char) (lookup[charData[(length + 1) / pos] / offset] % base);
                            pos += 43;
                            continue;
                        }
                        out[pos] = (char) (lookup[charData[length - 1 - pos] - offset] - base);
                        pos++;
                    }
                    return new String(out);
                }
                int length = codes.length;
                char[] out = new char[length];
                for (; i < length; i++) {
                    out[i] = (char) (lookup[codes[length - 1 - i] - offset] - base);
                }
                return new String(out);
            }
            int length = bytes.length;
            char[] out = new char[length];
            for (; i < length; i++) {
                out[i] = (char) (lookup[bytes[length - 1 - i] + offset] - base);
            }
            return new String(out);
        }
    }
}

/*
 * Lets a script layer reach the Snap AdKit library through the ScriptBridge contract. loadClass
 * turns a requested class name into one of the AdKit, playback or listener-wrapper classes
 * imported here, and getHandlers maps method names to handlers that call this class's static
 * accessors with arguments unpacked from the script's list. The two inner wrappers sit between the
 * SDK and an optional listener: each callback is first reported to the script through reply, then
 * passed on. Names are rebuilt by decode from stringTable, which the static initializer fills, and
 * most methods also step the shared counters cursor and toggle.
 */
package com.dralatec.traceback.bridge;

import com.snap.adkit.adprovider.AdKitAdProvider;
import com.snap.adkit.adprovider.AdKitMediaResolver;
import com.snap.adkit.adprovider.AdKitViewReceiptStoreApi;
import com.snap.adkit.adregister.AdEndCardAffordance;
import com.snap.adkit.adregister.AdKitPreference;
import com.snap.adkit.adregister.AdRegisterer;
import com.snap.adkit.adsession.AdKitInteraction;
import com.snap.adkit.adsession.AdKitSession;
import com.snap.adkit.adsession.BannerInteraction;
import com.snap.adkit.adsession.BottomSnapInteraction;
import com.snap.adkit.adsource.AdKitSourceDataStore;
import com.snap.adkit.config.AdKitConfigurationProvider;
import com.snap.adkit.config.AdKitConstants;
import com.snap.adkit.config.AdKitTweakData;
import com.snap.adkit.dagger.AdKitApplication;
import com.snap.adkit.dagger.AdKitSessionComponent;
import com.snap.adkit.dagger.DaggerAdKitComponent;
import com.snap.adkit.external.AdKitAd;
import com.snap.adkit.external.AdKitMediaAssets;
import com.snap.adkit.external.AdMediaMetaData;
import com.snap.adkit.external.AppInstallMediaMetaData;
import com.snap.adkit.external.BOLTMediaSource;
import com.snap.adkit.external.BannerView;
import com.snap.adkit.external.BannerView_MembersInjector;
import com.snap.adkit.external.InterstitialAdsActivity;
import com.snap.adkit.external.InterstitialAdsActivity_MembersInjector;
import com.snap.adkit.external.MediaSource;
import com.snap.adkit.external.SnapAdEventListener;
import com.snap.adkit.external.SnapAdKit;
import com.snap.adkit.external.SnapAdKitEvent;
import com.snap.adkit.external.SnapAdKit_Factory;
import com.snap.adkit.external.SnapAdSize;
import com.snap.adkit.external.ThreeVMediaMetaData;
import com.snap.adkit.external.WebViewMediaMetaData;
import com.snap.adkit.external.ZIPMediaSource;
import com.snap.adkit.mediadownloader.AdKitMediaSourceFactory;
import com.snap.adkit.playback.AdPlayback;
import com.snap.adkit.playback.AdPlaybackModel;
import com.snap.adkit.playback.PlayerEventListener;
import com.snap.adkit.player.AdKitPlayer;
import com.snap.adkit.player.AppInstallAdPlayer;
import com.snap.adkit.player.ThreeVAdPlayer;
import com.snap.adkit.player.WebViewAdPlayer;
import com.snap.adkit.presenter.BannerPresenter;
import com.snap.adkit.presenter.BannerPresenterImpl;
import com.snap.adkit.repository.AdKitRepository;
import com.snap.adkit.ui.URLBar;
import com.snap.adkit.ui.WebPageView;
import com.snap.openview.viewgroup.OpenLayout;
import com.snapchat.kit.sdk.playback.api.models.NavigateDirection;
import com.snapchat.kit.sdk.playback.api.models.PlaybackPageModel;
import com.snapchat.kit.sdk.playback.api.ui.MediaErrorListener;
import com.snapchat.kit.sdk.playback.api.ui.MediaState;
import com.snapchat.kit.sdk.playback.api.ui.MediaStateListener;
import com.snapchat.kit.sdk.playback.api.ui.PageEventListener;
import com.snapchat.kit.sdk.playback.api.ui.PageEventTrigger;
import com.snapchat.kit.sdk.playback.api.ui.PlaybackCorePlayerEventListener;
import com.dralatec.traceback.IAgent;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdKitBridge extends ScriptBridge {
    /**
     * Shared counters stepped by almost every method in this class. Each update sets one of them
     * to the other plus a constant, modulo 128, so both stay within 0 to 127. The parity of the
     * sum before the modulo picks between two branches in several methods, so a method's path can
     * depend on which calls ran before it. toggle starts at 1 and cursor at 0.
     */
    static int cursor;
    static int toggle = 1;
    /**
     * Packed character data for the names the class builds; decode reads one slice by offset and
     * length. Many slices follow one another: getTag's 12 characters from offset 0 end where
     * loadClass's read at offset 12 begins, and 12 + 23 = 35 is the start of the next one.
     */
    private static char[] stringTable;
    /**
     * Multiplied by each character's position inside decode, so the mask changes from one position
     * to the next; at position 0 the product is 0 and only the per-call key applies.
     */
    private static long tableKey;

    static {
        try {
            // Sized to 1451 because the last slice any caller reads is decode(39, 1412, ...) in
            // getHandlers, and 1412 + 39 = 1451, so that slice ends at the final index 1450.
            char[] stringData = new char[1451];
            byte[] bytes = "".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            // asCharBuffer reads the bytes in big-endian pairs, so two bytes of the literal become
            // one table char. put copies them to the front of stringData, and entries it does not
            // reach keep the zero the new array starts with.
            java.nio.CharBuffer.wrap(stringData).put(ByteBuffer.wrap(bytes).asCharBuffer()); // the literal is hidden (empty): only what it holds is read
            stringTable = stringData;
            // Set after the table copy; decode multiplies it by each character position.
            tableKey = 4410406619026124700L;
        } catch (Throwable th) {
            // rethrow is declared to return RuntimeException only so this statement compiles. It
            // never returns, and the original Throwable leaves the initializer as it is; the JVM
            // wraps any non-Error in ExceptionInInitializerError.
            throw rethrow(th);
        }
    }

    /**
     * Target of LoadRewardedVideoHandler. The result is exactly what loadRewardedVideoFlag reads
     * from the tweak data; the counter steps before and after the call do not change it.
     */
    static boolean shouldLoadRewardedVideo(AdKitTweakData adKitTweakData) {
        int step = cursor + 125;
        toggle = step % 128;
        int flag = step % 2 == 0 ? 0 : 1;
        boolean loadRewardedVideoAd = loadRewardedVideoFlag(adKitTweakData);
        if (flag == 0) {
            try {
                ((AdKitBridge) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        int step2 = toggle + 83;
        cursor = step2 % 128;
        int parity = step2 % 2;
        return loadRewardedVideoAd;
    }

    /**
     * Hands the bridge name and the agent to ScriptBridge unchanged; the agent is what getTag
     * later queries through getAgent.
     */
    public AdKitBridge(String str, IAgent iAgent) {
        super(str, iAgent);
    }

    /**
     * Returns the string the agent reports for AdKitConstants under a name that decode builds from
     * offset 0. Only the length of that name varies: an odd cursor + 43 gives 12 characters and an
     * even sum gives 113. With cursor at its start value 0 the sum is 43, so the length is 12 and
     * toggle becomes 43.
     */
    @Override
    public final String getTag() {
        int step = cursor + 43;
        toggle = step % 128;
        IAgent agent;
        Class<AdKitConstants> constantsClass;
        int length;
        if ((step % 2 == 0 ? 86 : 92) != 86) {
            agent = getAgent();
            constantsClass = AdKitConstants.class;
            length = 12;
        } else {
            agent = getAgent();
            constantsClass = AdKitConstants.class;
            length = 113;
        }
        // intern returns the canonical pooled String, so repeated calls hand the agent the same
        // instance even though decode builds a new array each time.
        String firstString = agent.getFirstString(constantsClass, decode(length, 0, '\u844a').intern());
        int step2 = cursor + 37;
        toggle = step2 % 128;
        if ((step2 % 2 == 0 ? 30 : 37) != 30) {
            return firstString;
        }
        try {
            int nullLength = ((Object[]) null).length;
            return firstString;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Resolves a script-supplied class name in two stages: the first switch narrows on
     * str.hashCode(), and equals against the decoded name confirms the match, because different
     * strings can share a hash. A confirmed match sets index and leaves the labeled block; a hash
     * hit whose equals fails, or an unknown hash, falls to index = -1, and the second switch
     * returns null for it. A null str throws NullPointerException at hashCode. Nothing is cached:
     * each call decodes the candidate name again.
     */
    @Override
    final Class loadClass(String str) {
        int hashCode = str.hashCode();
        // marker, one and zero only feed the ternary tests below. index starts at 10, and one path
        // through the lookup leaves it at that value (see the 812288148 case).
        int marker = 11;
        int index = 10;
        int one = 1;
        int zero = 0;
        lookup: {
            // The case labels are the String.hashCode values of the accepted names, so a name and
            // its label must change together; a name whose hash has no label goes to default and
            // resolves to null.
            switch (hashCode) {
                case -2126688259:
                    if (str.equals(decode(15, 811, '\ub865').intern())) {
                        index = 44;
                        break lookup;
                    }
                    break;
                case -2109817014:
                    if (str.equals(decode(15, 304, '\u5b2e').intern())) {
                        index = 14;
                        break lookup;
                    }
                    break;
                case -2096164375:
                    if (str.equals(decode(9, 240, '\0').intern())) {
                        int step = toggle + 83;
                        cursor = step % 128;
                        index = step % 2 != 0 ? 69 : 9;
                        break lookup;
                    }
                    break;
                case -2073569779:
                    if (str.equals(decode(16, 982, '\0').intern())) {
                        index = 54;
                        break lookup;
                    }
                    break;
                case -1802285260:
                    if (str.equals(decode(26, 462, '\0').intern())) {
                        index = 23;
                        break lookup;
                    }
                    break;
                case -1783430076:
                    if (str.equals(decode(6, 1025, '\0').intern())) {
                        index = 57;
                        break lookup;
                    }
                    break;
                case -1731226317:
                    if (str.equals(decode(31, 871, '\u375f').intern())) {
                        index = 48;
                        break lookup;
                    }
                    break;
                case -1684464679:
                    if (str.equals(decode(24, 581, '\0').intern())) {
                        index = 30;
                        break lookup;
                    }
                    break;
                case -1677512771:
                    if (str.equals(decode(16, 135, '\0').intern())) {
                        index = 4;
                        break lookup;
                    }
                    break;
                case -1425534770:
                    if (str.equals(decode(15, 521, '\0').intern())) {
                        index = 26;
                        break lookup;
                    }
                    break;
                case -1387661185:
                    if (str.equals(decode(16, 605, '\0').intern())) {
                        index = 31;
                        break lookup;
                    }
                    break;
                case -1367858988:
                    if (str.equals(decode(20, 406, '\0').intern())) {
                        index = 20;
                        break lookup;
                    }
                    break;
                case -1261496803:
                    if (str.equals(decode(21, 660, '\0').intern())) {
                        index = 35;
                        break lookup;
                    }
                    break;
                case -1169195042:
                    if (str.equals(decode(23, 701, '\0').intern())) {
                        index = 37;
                        break lookup;
                    }
                    break;
                case -1085070881:
                    // This ternary comparison, like the similar ones in this switch, holds exactly
                    // when equals is true; the paired numbers only carry that boolean.
                    if ((str.equals(decode(17, 965, '\0').intern()) ? 1 : zero) != 1) {
                        break;
                    }
                    index = 53;
                    break lookup;
                case -896212616:
                    if (str.equals(decode(18, 920, '\0').intern())) {
                        index = 50;
                        break lookup;
                    }
                    break;
                case -853548972:
                    if ((str.equals(decode(11, 768, '\0').intern()) ? 38 : 59) != 38) {
                        break;
                    }
                    index = 41;
                    break lookup;
                case -833893477:
                    if (str.equals(decode(19, 353, '\ub066').intern())) {
                        index = 17;
                        break lookup;
                    }
                    break;
                case -794378402:
                    if (str.equals(decode(18, 779, '\u4584').intern())) {
                        index = 42;
                        break lookup;
                    }
                    break;
                case -556347570:
                    if (str.equals(decode(10, 638, '\u6d11').intern())) {
                        index = 33;
                        break lookup;
                    }
                    break;
                case -536992407:
                    {
                        if ((str.equals(decode(20, 681, '\0').intern()) ? 1 : zero) != 1) {
                            break;
                        }
                        int step = cursor + 61;
                        toggle = step % 128;
                        int parity = step % 2;
                        index = 36;
                        break lookup;
                    }
                case -421170436:
                    if (str.equals(decode(14, 121, '\ubc47').intern())) {
                        index = 3;
                        break lookup;
                    }
                    break;
                case -372732115:
                    if (str.equals(decode(10, 955, '\0').intern())) {
                        index = 52;
                        break lookup;
                    }
                    break;
                case -201689816:
                    if ((str.equals(decode(11, 860, '\u1177').intern()) ? 64 : 8) != 8) {
                        index = 47;
                        break lookup;
                    }
                    break;
                case -201085129:
                    if (str.equals(decode(18, 563, '\0').intern())) {
                        index = 29;
                        break lookup;
                    }
                    break;
                case -166923364:
                    if (str.equals(decode(14, 797, '\0').intern())) {
                        index = 43;
                        break lookup;
                    }
                    break;
                case -13086977:
                    if (str.equals(decode(17, 938, '\u229e').intern())) {
                        index = 51;
                        break lookup;
                    }
                    break;
                case 638213:
                    if (str.equals(decode(33, 1052, '\uabb1').intern())) {
                        index = 59;
                        break lookup;
                    }
                    break;
                case 52344163:
                    if (str.equals(decode(14, 488, '\u4abe').intern())) {
                        index = 24;
                        break lookup;
                    }
                    break;
                case 53459531:
                    if (str.equals(decode(15, 734, '\0').intern())) {
                        index = 39;
                        break lookup;
                    }
                    break;
                case 209813236:
                    if (str.equals(decode(16, 273, '\0').intern())) {
                        index = 12;
                        break lookup;
                    }
                    break;
                case 238711447:
                    if (str.equals(decode(19, 502, '\0').intern())) {
                        index = 25;
                        break lookup;
                    }
                    break;
                case 315977966:
                    if (str.equals(decode(17, 998, '\0').intern())) {
                        index = 55;
                        break lookup;
                    }
                    break;
                case 493617942:
                    if (str.equals(decode(7, 266, '\u72db').intern())) {
                        index = 11;
                        break lookup;
                    }
                    break;
                case 532059322:
                    if (str.equals(decode(21, 426, '\0').intern())) {
                        int step = cursor + 43;
                        toggle = step % 128;
                        int parity = step % 2;
                        index = 21;
                        break lookup;
                    }
                    break;
                case 568679262:
                    if (str.equals(decode(14, 392, '\u62d3').intern())) {
                        index = 19;
                        break lookup;
                    }
                    break;
                case 617466675:
                    if (str.equals(decode(12, 536, '\u494e').intern())) {
                        index = 27;
                        break lookup;
                    }
                    break;
                case 802159391:
                    if ((!str.equals(decode(26, 195, '\ude17').intern()) ? 0 : one) != 0) {
                        index = 7;
                        break lookup;
                    }
                    break;
                case 812288148:
                    {
                        if ((str.equals(decode(17, 249, '\0').intern()) ? 44 : 3) != 44) {
                            break;
                        }
                        // When this name matches, an even cursor + 107 sets index 83, while an odd
                        // sum leaves the starting value 10, so SnapAdKit_Factory is returned. This
                        // is the only path on which index 10 reaches the second switch.
                        int step = cursor + 107;
                        toggle = step % 128;
                        if (step % 2 == 0) {
                            index = 83;
                        }
                        break lookup;
                    }
                case 819383394:
                    if (str.equals(decode(34, 161, '\0').intern())) {
                        index = 6;
                        break lookup;
                    }
                    break;
                case 961844241:
                    if (str.equals(decode(10, 151, '\u70b5').intern())) {
                        index = 5;
                        break lookup;
                    }
                    break;
                case 983488578:
                    if (str.equals(decode(47, 35, '\0').intern())) {
                        index = 1;
                        break lookup;
                    }
                    break;
                case 1072184065:
                    if (str.equals(decode(18, 902, '\u4f55').intern())) {
                        int step = cursor + 1;
                        toggle = step % 128;
                        int parity = step % 2;
                        index = 49;
                        break lookup;
                    }
                    break;
                case 1144294352:
                    if (str.equals(decode(15, 289, '\0').intern())) {
                        int step = toggle + 69;
                        cursor = step % 128;
                        int parity = step % 2;
                        index = 13;
                        break lookup;
                    }
                    break;
                case 1167652647:
                    if (str.equals(decode(15, 548, '\u39da').intern())) {
                        index = 28;
                        break lookup;
                    }
                    break;
                case 1170621222:
                    if (str.equals(decode(17, 621, '\u40c2').intern())) {
                        index = 32;
                        break lookup;
                    }
                    break;
                case 1326182655:
                    if (str.equals(decode(11, 319, '\0').intern())) {
                        index = 15;
                        break lookup;
                    }
                    break;
                case 1370090684:
                    if (str.equals(decode(15, 826, '\0').intern())) {
                        // For this name the class depends on the counters: an odd toggle + 65
                        // gives index 6, BannerView, and an even one gives 45, BannerPresenter.
                        // With toggle at 1 the sum is 66, which is even, so BannerPresenter is
                        // returned and cursor becomes 66.
                        int step = toggle + 65;
                        cursor = step % 128;
                        if (step % 2 != 0) {
                            index = 6;
                            break lookup;
                        }
                        index = 45;
                        break lookup;
                    }
                    break;
                case 1483942803:
                    if (str.equals(decode(21, 1031, '\0').intern())) {
                        index = 58;
                        break lookup;
                    }
                    break;
                case 1565525244:
                    if (str.equals(decode(19, 841, '\0').intern())) {
                        index = 46;
                        break lookup;
                    }
                    break;
                case 1579485465:
                    if (str.equals(decode(23, 330, '\0').intern())) {
                        int step = toggle + 13;
                        cursor = step % 128;
                        index = step % 2 != 0 ? 64 : 16;
                        int step2 = cursor + 123;
                        toggle = step2 % 128;
                        int parity = step2 % 2;
                        break lookup;
                    }
                    break;
                case 1621796865:
                    if ((str.equals(decode(39, 82, '\0').intern()) ? 94 : 22) != 22) {
                        index = 2;
                        break lookup;
                    }
                    break;
                case 1685783514:
                    if ((!str.equals(decode(20, 372, '\u7e65').intern()) ? 86 : marker) != 86) {
                        int step = toggle + 79;
                        cursor = step % 128;
                        index = (step % 2 != 0 ? 20 : 54) != 20 ? 18 : 101;
                        break lookup;
                    }
                    break;
                case 1698516862:
                    if (str.equals(decode(10, 724, '\0').intern())) {
                        index = 38;
                        break lookup;
                    }
                    break;
                case 1788341123:
                    if (str.equals(decode(12, 648, '\u90ff').intern())) {
                        index = 34;
                        break lookup;
                    }
                    break;
                case 1939424499:
                    if ((str.equals(decode(23, 12, '\ud6f3').intern()) ? 1 : 0) != 1) {
                        break;
                    }
                    index = 0;
                    break lookup;
                case 1985097533:
                    if (str.equals(decode(15, 447, '\u185c').intern())) {
                        index = 22;
                        break lookup;
                    }
                    break;
                case 2005087213:
                    if (str.equals(decode(19, 749, '\0').intern())) {
                        index = 40;
                        break lookup;
                    }
                    break;
                case 2122930369:
                    if (str.equals(decode(19, 221, '\ua1a5').intern())) {
                        index = 8;
                        break lookup;
                    }
                    break;
                case 2124319284:
                    if (str.equals(decode(10, 1015, '\ub102').intern())) {
                        index = 56;
                        break lookup;
                    }
                    break;
                default:
                    break;
            }
            // Reached only when no case confirmed a match; every break lookup jumps past it.
            index = -1;
        }
        // Maps the index to a class literal. Several indices share a class, and any index without
        // a case, including -1 from a failed lookup, returns null.
        switch (index) {
            // Two different names, matched at 1939424499 (index 0) and 983488578 (index 1), both
            // resolve to InterstitialAdsActivity.
            case 0:
            case 1:
                return InterstitialAdsActivity.class;
            case 2:
                return InterstitialAdsActivity_MembersInjector.class;
            case 3:
                return AdKitConstants.class;
            case 4:
                return AdKitApplication.class;
            // Index 5 (from 961844241) and index 6 (from 819383394, or from 1370090684 on an odd
            // counter sum) both resolve to BannerView.
            case 5:
            case 6:
                return BannerView.class;
            case 7:
                return BannerView_MembersInjector.class;
            case 8:
                return SnapAdEventListener.class;
            case 9:
                return SnapAdKit.class;
            case 10:
                return SnapAdKit_Factory.class;
            case 11:
                return AdKitAd.class;
            case 12:
                return AdKitMediaAssets.class;
            case 13:
                return AdMediaMetaData.class;
            case 14:
                return BOLTMediaSource.class;
            case 15:
                return MediaSource.class;
            case 16:
                return AppInstallMediaMetaData.class;
            case 17:
                return ThreeVMediaMetaData.class;
            case 18:
                return WebViewMediaMetaData.class;
            case 19:
                return ZIPMediaSource.class;
            case 20:
                return DaggerAdKitComponent.class;
            case 21:
                return AdKitSessionComponent.class;
            case 22:
                return AdKitRepository.class;
            case 23:
                return AdKitConfigurationProvider.class;
            case 24:
                return AdKitTweakData.class;
            case 25:
                return AdEndCardAffordance.class;
            case 26:
                return AdKitPreference.class;
            case 27:
                return AdRegisterer.class;
            case 28:
                return AdKitAdProvider.class;
            case 29:
                return AdKitMediaResolver.class;
            case 30:
                return AdKitViewReceiptStoreApi.class;
            case 31:
                return AdKitInteraction.class;
            case 32:
                return BannerInteraction.class;
            case 33:
                return SnapAdSize.class;
            case 34:
                return AdKitSession.class;
            case 35:
                return BottomSnapInteraction.class;
            case 36:
                return AdKitSourceDataStore.class;
            case 37:
                return AdKitMediaSourceFactory.class;
            case 38:
                return AdPlayback.class;
            case 39:
                return AdPlaybackModel.class;
            case 40:
                return PlayerEventListener.class;
            case 41:
                return AdKitPlayer.class;
            case 42:
                return AppInstallAdPlayer.class;
            case 43:
                return ThreeVAdPlayer.class;
            case 44:
                return WebViewAdPlayer.class;
            case 45:
                return BannerPresenter.class;
            case 46:
                return BannerPresenterImpl.class;
            case 47:
                return WebPageView.class;
            case 48:
                return PlaybackCorePlayerEventListener.class;
            case 49:
                return MediaStateListener.class;
            case 50:
                return MediaErrorListener.class;
            case 51:
                return PageEventListener.class;
            case 52:
                return MediaState.class;
            case 53:
                return PlaybackPageModel.class;
            case 54:
                return PageEventTrigger.class;
            case 55:
                return NavigateDirection.class;
            case 56:
                return OpenLayout.class;
            case 57:
                return URLBar.class;
            // The two inner wrapper classes are resolvable as well, so the script can name the
            // type of the objects the wrap handlers return.
            case 58:
                return SnapAdListenerWrapper.class;
            case 59:
                return PlaybackListenerWrapper.class;
            default:
                return null;
        }
    }

    /**
     * Builds a new map on each call, so each caller gets its own instance. The keys are decoded
     * slices laid end to end in the table: 1085 + 27 = 1112 starts the second, 1112 + 31 = 1143
     * the third, and so on up to 1412 + 39 = 1451. Thirteen entries are standalone handler classes
     * that unpack the argument list into a static accessor; the last two are anonymous because
     * they need this bridge instance to build inner wrappers. With HashMap.put, a later duplicate
     * key would replace an earlier entry.
     */
    @Override
    final Map<String, ScriptBridge.MethodHandler> getHandlers() {
        Map<String, ScriptBridge.MethodHandler> hashMap = new HashMap<>();
        hashMap.put(decode(27, 1085, '\0').intern(), new PublisherSlotIdHandler());
        hashMap.put(decode(31, 1112, '\0').intern(), new LoadRewardedVideoHandler());
        hashMap.put(decode(16, 1143, '\uefcd').intern(), new PlaybackHandler());
        hashMap.put(decode(12, 1159, '\0').intern(), new SnapAdKitHandler());
        hashMap.put(decode(23, 1171, '\0').intern(), new AdMediaMetaDataHandler());
        hashMap.put(decode(22, 1194, '\0').intern(), new AppInstallPackageIdHandler());
        hashMap.put(decode(21, 1216, '\udf6a').intern(), new AppInstallTitleHandler());
        hashMap.put(decode(29, 1237, '\0').intern(), new AppInstallBrandHeadlineHandler());
        hashMap.put(decode(24, 1266, '\0').intern(), new WebViewBrandNameHandler());
        hashMap.put(decode(18, 1290, '\0').intern(), new WebViewUrlHandler());
        hashMap.put(decode(31, 1308, '\u5fe3').intern(), new WebViewBrandHeadlineHandler());
        hashMap.put(decode(24, 1339, '\0').intern(), new AdMediaAssetsHandler());
        hashMap.put(decode(22, 1363, '\ua647').intern(), new SetupListenerHandler());
        // Captured so the anonymous handlers below can give the enclosing bridge to the static
        // wrap methods, which need an instance to create the inner wrapper classes.
        AdKitBridge self = this;
        hashMap.put(decode(27, 1385, '\0').intern(), new ScriptBridge.MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener resultListener) {
                // The first script argument must be a SnapAdEventListener or the cast throws
                // ClassCastException; null passes the cast, and the wrapper checks for it before
                // forwarding. This call's ResultListener is stored in the wrapper, so later SDK
                // events are replied to the caller that asked for the wrap.
                return AdKitBridge.wrapEventListener(self, (SnapAdEventListener) list.get(0), resultListener);
            }
        });
        hashMap.put(decode(39, 1412, '\u3b7a').intern(), new ScriptBridge.MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener resultListener) {
                // Same contract as the handler above, with a PlaybackCorePlayerEventListener
                // wrapped in a PlaybackListenerWrapper.
                return AdKitBridge.wrapPlaybackListener(self, (PlaybackCorePlayerEventListener) list.get(0), resultListener);
            }
        });
        // This counter step runs after every put, so it has no effect on the returned map.
        int step = toggle + 75;
        cursor = step % 128;
        int parity = step % 2;
        return hashMap;
    }

    /**
     * Reads getLoadRewardedVideoAd from the tweak data; a null argument throws
     * NullPointerException at the getter call.
     */
    static boolean loadRewardedVideoFlag(AdKitTweakData adKitTweakData) {
        int step = toggle + 27;
        cursor = step % 128;
        int flag = step % 2 != 0 ? 56 : 7;
        boolean loadRewardedVideoAd = adKitTweakData.getLoadRewardedVideoAd();
        if (flag != 7) {
            try {
                ((AdKitBridge) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        int step2 = toggle + 63;
        cursor = step2 % 128;
        int parity = step2 % 2;
        return loadRewardedVideoAd;
    }

    /**
     * Called by PublisherSlotIdHandler with the script's first argument; returns whatever
     * getPublisherSlotId gives, without checking it.
     */
    static String readPublisherSlotId(AdKitTweakData adKitTweakData) {
        int step = toggle + 17;
        cursor = step % 128;
        int parity = step % 2;
        String publisherSlotId = adKitTweakData.getPublisherSlotId();
        int step2 = cursor + 125;
        toggle = step2 % 128;
        if ((step2 % 2 == 0 ? 41 : 89) != 89) {
            try {
                int nullLength = ((Object[]) null).length;
                return publisherSlotId;
            } catch (Throwable th) {
                throw th;
            }
        }
        return publisherSlotId;
    }

    /**
     * Used by PlaybackHandler: returns the player's AdPlayback as the getter gives it; the counter
     * steps around the call leave the result alone.
     */
    static AdPlayback readPlayback(AdKitPlayer adKitPlayer) {
        int step = toggle + 113;
        cursor = step % 128;
        int parity = step % 2;
        AdPlayback playback = adKitPlayer.getPlayback();
        int step2 = cursor + 47;
        toggle = step2 % 128;
        int parity2 = step2 % 2;
        return playback;
    }

    /**
     * Takes no argument because the SnapAdKit comes from the static AdKitApplication.getSnapAdKit
     * accessor, which is also why SnapAdKitHandler ignores its argument list.
     */
    static SnapAdKit readSnapAdKit() {
        int step = cursor + 39;
        toggle = step % 128;
        int parity = step % 2;
        SnapAdKit snapAdKit = AdKitApplication.getSnapAdKit();
        int step2 = cursor + 123;
        toggle = step2 % 128;
        int parity2 = step2 % 2;
        return snapAdKit;
    }

    /**
     * AdMediaMetaDataHandler calls this with an AdKitAd. The script can pass the result back to
     * readAssets, or, when it is an AppInstallMediaMetaData or WebViewMediaMetaData, to the
     * matching accessors; their handlers cast, so another subtype throws ClassCastException.
     */
    static AdMediaMetaData readAdMediaMetaData(AdKitAd adKitAd) {
        int step = cursor + 43;
        toggle = step % 128;
        int flag = step % 2 == 0 ? 1 : 0;
        AdMediaMetaData adMediaMetaData = adKitAd.getAdMediaMetaData();
        if (flag == 1) {
            try {
                ((AdKitBridge) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return adMediaMetaData;
    }

    /**
     * Returns the app-install package id for AppInstallPackageIdHandler, without checking it for
     * null.
     */
    static String readPackageId(AppInstallMediaMetaData appInstallMediaMetaData) {
        int step = toggle + 93;
        cursor = step % 128;
        int parity = step % 2;
        String packageId = appInstallMediaMetaData.getPackageId();
        int step2 = cursor + 31;
        toggle = step2 % 128;
        int parity2 = step2 % 2;
        return packageId;
    }

    /**
     * Returns the app title for AppInstallTitleHandler; the value is read before the counter test
     * that follows.
     */
    static String readAppTitle(AppInstallMediaMetaData appInstallMediaMetaData) {
        int step = toggle + 3;
        cursor = step % 128;
        int flag = step % 2 != 0 ? 81 : 36;
        String appTitle = appInstallMediaMetaData.getAppTitle();
        if (flag != 36) {
            try {
                ((AdKitBridge) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return appTitle;
    }

    /**
     * Headline text of an app-install ad, used by AppInstallBrandHeadlineHandler; web-view ads go
     * through readWebViewBrandHeadline, as the two metadata types are separate here.
     */
    static String readAppInstallBrandHeadline(AppInstallMediaMetaData appInstallMediaMetaData) {
        int step = toggle + 125;
        cursor = step % 128;
        int parity = step % 2;
        String brandHeadlineMsg = appInstallMediaMetaData.getBrandHeadlineMsg();
        int step2 = cursor + 43;
        toggle = step2 % 128;
        int parity2 = step2 % 2;
        return brandHeadlineMsg;
    }

    /**
     * Returns the brand name of a web-view ad for WebViewBrandNameHandler.
     */
    static String readBrandName(WebViewMediaMetaData webViewMediaMetaData) {
        int step = cursor + 9;
        toggle = step % 128;
        int flag = step % 2 == 0 ? 60 : 58;
        String brandName = webViewMediaMetaData.getBrandName();
        if (flag == 60) {
            try {
                ((AdKitBridge) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        int step2 = cursor + 59;
        toggle = step2 % 128;
        int parity = step2 % 2;
        return brandName;
    }

    /**
     * Returns the web-view URL for WebViewUrlHandler as a plain String, not parsed or checked.
     */
    static String readUrl(WebViewMediaMetaData webViewMediaMetaData) {
        int step = toggle + 39;
        cursor = step % 128;
        int flag = step % 2 != 0 ? 1 : 0;
        String url = webViewMediaMetaData.getUrl();
        if (flag == 1) {
            try {
                ((AdKitBridge) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return url;
    }

    /**
     * Returns the headline text of a web-view ad for WebViewBrandHeadlineHandler.
     */
    static String readWebViewBrandHeadline(WebViewMediaMetaData webViewMediaMetaData) {
        int step = toggle + 27;
        cursor = step % 128;
        int flag = step % 2 != 0 ? 0 : 1;
        String brandHeadlineMsg = webViewMediaMetaData.getBrandHeadlineMsg();
        if (flag != 1) {
            try {
                int quotient = 86 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return brandHeadlineMsg;
    }

    /**
     * Declared to return Object so AdMediaAssetsHandler can hand the AdKitMediaAssets straight
     * back to the script with no further cast.
     */
    static Object readAssets(AdMediaMetaData adMediaMetaData) {
        int step = cursor + 69;
        toggle = step % 128;
        int parity = step % 2;
        AdKitMediaAssets assets = adMediaMetaData.getAssets();
        int step2 = toggle + 101;
        cursor = step2 % 128;
        if ((step2 % 2 != 0 ? 0 : 1) != 0) {
            return assets;
        }
        try {
            int quotient = 78 / 0;
            return assets;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Registers the listener on the given SnapAdKit. Passing a SnapAdListenerWrapper here routes
     * each SDK event to the script through reply before any wrapped listener sees it.
     */
    static void setupListener(SnapAdKit snapAdKit, SnapAdEventListener snapAdEventListener) {
        int step = cursor + 51;
        toggle = step % 128;
        int parity = step % 2;
        snapAdKit.setupListener(snapAdEventListener);
        int step2 = toggle + 77;
        cursor = step2 % 128;
        int parity2 = step2 % 2;
    }

    /**
     * bridge.new is needed because SnapAdListenerWrapper is an inner class: the bridge becomes its
     * owner, and that owner's reply reports the events. The wrapper is built before the counter
     * step, so the step cannot affect it.
     */
    static SnapAdListenerWrapper wrapEventListener(AdKitBridge bridge, SnapAdEventListener snapAdEventListener, ResultListener resultListener) {
        SnapAdListenerWrapper wrapper = bridge.new SnapAdListenerWrapper(snapAdEventListener, resultListener);
        int step = cursor + 71;
        toggle = step % 128;
        int parity = step % 2;
        return wrapper;
    }

    /**
     * Same as wrapEventListener for playback callbacks. Each call makes a new wrapper, so wrapping
     * one listener twice gives two wrappers that each reply.
     */
    static PlaybackListenerWrapper wrapPlaybackListener(AdKitBridge bridge, PlaybackCorePlayerEventListener playbackCorePlayerEventListener, ResultListener resultListener) {
        PlaybackListenerWrapper wrapper = bridge.new PlaybackListenerWrapper(playbackCorePlayerEventListener, resultListener);
        int step = toggle + 99;
        cursor = step % 128;
        int parity = step % 2;
        return wrapper;
    }

    // Reads a string of the given length from the packed string table, starting at offset.
    private static String decode(int length, int offset, char key) {
        int step = toggle + 7;
        cursor = step % 128;
        if (step % 2 != 0) {}
        // offset + length must stay within the 1451-entry table, or the read below throws
        // ArrayIndexOutOfBoundsException.
        char[] cArr = new char[length];
        int index = 0;
        while (index < length) {
            int step2 = cursor + 83;
            toggle = step2 % 128;
            if ((step2 % 2 == 0 ? 1 : 0) != 0) {
                cArr[index] = (char) (int) ((stringTable[offset / index] & index - tableKey) / key);
                index += 37;
                continue;
            }
            // Character i is stringTable[offset + i] XOR (i * tableKey) XOR key, computed in long
            // arithmetic and cut to its low 16 bits by the char cast. At i = 0 the product is 0,
            // so only key masks the first character, and a key of '\0' makes that XOR have no
            // effect.
            cArr[index] = (char) (int) (stringTable[offset + index] ^ index * tableKey ^ key);
            index++;
        }
        return new String(cArr);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // T is inferred as RuntimeException at each call, so the unchecked cast is erased and the
        // original Throwable, checked or not, is thrown as it is; the declared return value is
        // never produced.
        throw (T) th;
    }

    /**
     * Sits between the SDK's playback callbacks and an optional listener. Each callback first
     * sends an event name and the callback's arguments to the owning bridge's reply, tagged with
     * this wrapper and the ResultListener it was built with, and then calls the same method on the
     * delegate when one is set. getListener, from ListenerWrapperMarker, returns the delegate.
     */
    class PlaybackListenerWrapper implements PlaybackCorePlayerEventListener, ListenerWrapperMarker {
        /**
         * Counters of this class alone, stepped in the same way as the outer cursor and toggle but
         * never touching them.
         */
        private static int sequence = 1;
        private static int sequenceNext;
        /**
         * Shadows the outer tableKey; decodeString mixes this value into every character it
         * builds.
         */
        private static long tableKey = 9199694860204822897L;
        /**
         * Set from the enclosing bridge at construction; every reply goes through it.
         */
        private AdKitBridge owner = AdKitBridge.this;
        /**
         * May be null: each callback checks it before forwarding, and in that case only the reply
         * happens.
         */
        private PlaybackCorePlayerEventListener delegate;
        /**
         * The ResultListener of the script call that created the wrapper; each reply passes it so
         * events reach that caller.
         */
        private ResultListener context;

        PlaybackListenerWrapper(PlaybackCorePlayerEventListener playbackCorePlayerEventListener, ResultListener resultListener) {
            this.delegate = playbackCorePlayerEventListener;
            this.context = resultListener;
        }

        @Override
        public void onMediaStateUpdate(String str, MediaState mediaState) {
            int step = sequence + 21;
            sequenceNext = step % 128;
            int parity = step % 2;
            // reply runs before the delegate, so the script sees the event even with no delegate
            // set, and an exception thrown by reply would keep the delegate from being called.
            this.owner.reply(this, this.context, decodeString("").intern(), str, mediaState);
            if ((this.delegate == null ? 1 : 0) != 1) {
                int step2 = sequence + 121;
                sequenceNext = step2 % 128;
                int parity2 = step2 % 2;
                this.delegate.onMediaStateUpdate(str, mediaState);
            }
            int step3 = sequence + 21;
            sequenceNext = step3 % 128;
            int parity3 = step3 % 2;
        }

        @Override
        public void onPageHidden(PlaybackPageModel playbackPageModel, PageEventTrigger pageEventTrigger, MediaState mediaState) {
            // The arguments go to reply in the callback's own order: page model, trigger, media
            // state.
            this.owner.reply(this, this.context, decodeString("").intern(), playbackPageModel, pageEventTrigger, mediaState);
            if ((this.delegate != null ? 58 : 81) == 58) {
                int step = sequenceNext + 79;
                sequence = step % 128;
                int parity = step % 2;
                this.delegate.onPageHidden(playbackPageModel, pageEventTrigger, mediaState);
                int step2 = sequenceNext + 31;
                sequence = step2 % 128;
                int parity2 = step2 % 2;
            }
            int step3 = sequence + 41;
            sequenceNext = step3 % 128;
            int parity3 = step3 % 2;
        }

        @Override
        public void onPageVisible(PlaybackPageModel playbackPageModel, PageEventTrigger pageEventTrigger, MediaState mediaState) {
            int step = sequenceNext + 97;
            sequence = step % 128;
            if ((step % 2 == 0 ? 1 : 0) != 0) {
                AdKitBridge bridge = this.owner;
                ResultListener resultListener = this.context;
                String name = decodeString("").intern();
                Object[] args = new Object[4];
                args[0] = playbackPageModel;
                args[1] = pageEventTrigger;
                args[5] = mediaState;
                bridge.reply(this, resultListener, name, args);
                if ((this.delegate != null ? 61 : 69) == 69) {
                    return;
                }
            } else {
                // Same argument order as onPageHidden; the delegate is called below only when it
                // is non-null.
                this.owner.reply(this, this.context, decodeString("").intern(), playbackPageModel, pageEventTrigger, mediaState);
                if (this.delegate == null) {
                    return;
                }
            }
            // Reached only after a reply and a non-null check; the counter step after it does not
            // change what the delegate received.
            this.delegate.onPageVisible(playbackPageModel, pageEventTrigger, mediaState);
            int step2 = sequence + 3;
            sequenceNext = step2 % 128;
            int parity = step2 % 2;
        }

        @Override
        public void onRequestClosePlayer() {
            int step = sequenceNext + 77;
            sequence = step % 128;
            int parity = step % 2;
            // An explicit empty array is passed, so the event reaches reply with its name and no
            // arguments.
            this.owner.reply(this, this.context, decodeString("").intern(), new Object[0]);
            if ((this.delegate == null ? 1 : 0) != 1) {
                int step2 = sequenceNext + 91;
                sequence = step2 % 128;
                int parity2 = step2 % 2;
                this.delegate.onRequestClosePlayer();
                int step3 = sequenceNext + 113;
                sequence = step3 % 128;
                int parity3 = step3 % 2;
            }
        }

        @Override
        public void onMediaError(String str, Throwable th) {
            int step = sequenceNext + 35;
            sequence = step % 128;
            if (step % 2 == 0) {
                AdKitBridge bridge = this.owner;
                ResultListener resultListener = this.context;
                String name = decodeString("").intern();
                Object[] args = new Object[5];
                args[1] = str;
                args[1] = th;
                bridge.reply(this, resultListener, name, args);
                if ((this.delegate != null ? 14 : 63) != 14) {
                    int step2 = sequenceNext + 99;
                    sequence = step2 % 128;
                    int parity = step2 % 2;
                    return;
                }
            } else {
                // Reports the string and the Throwable to reply in that order before the delegate
                // is considered.
                this.owner.reply(this, this.context, decodeString("").intern(), str, th);
                if ((this.delegate != null ? 90 : 53) == 53) {
                    int step2 = sequenceNext + 99;
                    sequence = step2 % 128;
                    int parity = step2 % 2;
                    return;
                }
            }
            int step3 = sequenceNext + 85;
            sequence = step3 % 128;
            if (step3 % 2 == 0) {
                this.delegate.onMediaError(str, th);
                try {
                    int nullLength = ((Object[]) null).length;
                } catch (Throwable th2) {
                    throw th2;
                }
            } else {
                this.delegate.onMediaError(str, th);
            }
            int step4 = sequenceNext + 99;
            sequence = step4 % 128;
            int parity4 = step4 % 2;
        }

        @Override
        public void onPageChanging(PlaybackPageModel playbackPageModel, PlaybackPageModel playbackPageModel2, PageEventTrigger pageEventTrigger, NavigateDirection navigateDirection, MediaState mediaState, long j) {
            int step = sequence + 105;
            sequenceNext = step % 128;
            int parity = step % 2;
            // Long.valueOf boxes j so it can travel with the other Object arguments; the six
            // values keep the callback's order.
            this.owner.reply(this, this.context, decodeString("").intern(), playbackPageModel, playbackPageModel2, pageEventTrigger, navigateDirection, mediaState, Long.valueOf(j));
            if ((this.delegate == null ? 1 : 0) == 0) {
                int step2 = sequenceNext + 17;
                sequence = step2 % 128;
                int parity2 = step2 % 2;
                this.delegate.onPageChanging(playbackPageModel, playbackPageModel2, pageEventTrigger, navigateDirection, mediaState, j);
            }
        }

        @Override
        public void onPlaylistCompleted() {
            int step = sequence + 47;
            sequenceNext = step % 128;
            int parity = step % 2;
            // Playlist completion carries no data, so reply gets an empty argument array.
            this.owner.reply(this, this.context, decodeString("").intern(), new Object[0]);
            if ((this.delegate != null ? 44 : 12) == 44) {
                int step2 = sequence + 7;
                sequenceNext = step2 % 128;
                int parity2 = step2 % 2;
                this.delegate.onPlaylistCompleted();
            }
            int step3 = sequence + 125;
            sequenceNext = step3 % 128;
            int parity3 = step3 % 2;
        }

        /**
         * Returns the delegate exactly as given, null included, so code holding only the wrapper
         * can reach the listener it stands for.
         */
        @Override
        public final Object getListener() {
            int step = sequence + 103;
            sequenceNext = step % 128;
            int parity = step % 2;
            PlaybackCorePlayerEventListener listener = this.delegate;
            int step2 = sequence + 87;
            sequenceNext = step2 % 128;
            int parity2 = step2 % 2;
            return listener;
        }

        // The first char is the key for the remaining ones.
        private static String decodeString(String str) {
            if ("".equals(str)) return ""; // the payload is hidden (blank): it stays undecoded
            char[] charArray = (char[]) ((str != null ? 0 : 1) != 0 ? str : str.toCharArray());
            char c = charArray[0];
            char[] cArr = new char[(charArray.length - 1)];
            int i = 1;
            // The loop test holds while i is below the input length; i starts at 1 because index 0
            // holds the key.
            while ((i < charArray.length ? (char) 0 : 1) == 0) {
                int step = sequence + 17;
                sequenceNext = step % 128;
                int parity = step % 2;
                // Output i - 1 is input i XOR (i * first char) XOR tableKey, cut to 16 bits, so
                // the result is one character shorter than the input and a one-character input
                // yields no characters.
                cArr[i - 1] = (char) (int) (charArray[i] ^ i * c ^ tableKey);
                i++;
                int step2 = sequence + 61;
                sequenceNext = step2 % 128;
                int parity2 = step2 % 2;
            }
            return new String(cArr);
        }
    }

    /**
     * Does for SnapAdEventListener what PlaybackListenerWrapper does for playback: onEvent reports
     * the event and its string to the owner's reply with the stored ResultListener, then calls the
     * delegate when one is set, and getListener returns the delegate. Its event name comes from
     * its own decodeString, which slices this class's stringTable.
     */
    class SnapAdListenerWrapper implements SnapAdEventListener, ListenerWrapperMarker {
        private static int sequence = 1;
        private static int sequenceNext;
        /**
         * Source that decodeString copies its slice from, using the start and length in its int
         * array.
         */
        private static char[] stringTable = {};
        private AdKitBridge owner = AdKitBridge.this;
        private SnapAdEventListener delegate;
        private ResultListener context;

        SnapAdListenerWrapper(SnapAdEventListener snapAdEventListener, ResultListener resultListener) {
            this.delegate = snapAdEventListener;
            this.context = resultListener;
        }

        @Override
        public void onEvent(SnapAdKitEvent snapAdKitEvent, String str) {
            // The event and its string are replied first, so the script is told of each event even
            // when no delegate is set.
            this.owner.reply(this, this.context, decodeString(false, new int[]{}, "").intern(), snapAdKitEvent, str);
            if (this.delegate != null) {
                int step = sequenceNext + 35;
                sequence = step % 128;
                if ((step % 2 == 0 ? 1 : 37) != 1) {
                    this.delegate.onEvent(snapAdKitEvent, str);
                } else {
                    this.delegate.onEvent(snapAdKitEvent, str);
                    try {
                        int quotient = 36 / 0;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                int step2 = sequence + 13;
                sequenceNext = step2 % 128;
                int parity = step2 % 2;
            }
        }

        /**
         * Returns the wrapped listener unchanged, null included.
         */
        @Override
        public final Object getListener() {
            int step = sequenceNext + 43;
            sequence = step % 128;
            SnapAdEventListener snapAdEventListener;
            if ((step % 2 == 0 ? 1 : 0) != 1) {
                snapAdEventListener = this.delegate;
            } else {
                snapAdEventListener = this.delegate;
                try {
                    ((SnapAdListenerWrapper) null).superHashCode();
                } catch (Throwable th) {
                    throw th;
                }
            }
            int step2 = sequence + 59;
            sequenceNext = step2 % 128;
            int parity = step2 % 2;
            return snapAdEventListener;
        }

        // Decodes a slice of the string table: bit expansion, rotation, optional reversal and offset.
        private static String decodeString(boolean z, int[] iArr, String str) {
            if (iArr.length == 0) return ""; // the payload is hidden (blank): it stays undecoded
            byte[] bArr;
            int i = 0;
            if (str != null) {
                try {
                    bArr = str.getBytes("");
                } catch (UnsupportedEncodingException ex) {
                    throw rethrow(ex);
                }
            } else {
                bArr = null;
            }
            // The int array gives, in order, the start offset in stringTable, the slice length, an
            // amount subtracted from each character at the end, and a rotation count; an array of
            // one to three entries throws ArrayIndexOutOfBoundsException here.
            int i2 = iArr[0];
            int i3 = iArr[1];
            int i4 = iArr[2];
            int i5 = iArr[3];
            char[] cArr = stringTable;
            char[] cArr2 = new char[i3];
            System.arraycopy(cArr, i2, cArr2, 0, i3);
            // With a byte string, each output char is twice the input char, plus 1 where the
            // matching byte is 1, minus the previous output char, starting from 0. Input chars 5
            // and 7 with bytes 1 and 0 give 10 + 1 - 0 = 11, then 14 - 11 = 3. The byte array must
            // be at least as long as the slice.
            if (bArr != null) {
                char[] cArr3 = new char[i3];
                char c = 0;
                for (int i6 = 0; (i6 < i3 ? (char) 0 : 1) != 1; i6++) {
                    int step = sequenceNext + 49;
                    sequence = step % 128;
                    if ((step % 2 == 0 ? 1 : 0) != 0 ? (bArr[i6] == 1 ? 14 : 26) == 14 : (bArr[i6] == 1 ? 15 : 86) != 86) {
                        cArr3[i6] = (char) ((cArr2[i6] << 1) + 1 - c);
                    } else {
                        cArr3[i6] = (char) ((cArr2[i6] << 1) - c);
                    }
                    c = cArr3[i6];
                }
                cArr2 = cArr3;
            }
            // A positive count rotates left: with length 5 and count 2, abcde becomes cdeab, as
            // the first two chars move to the end.
            if ((i5 > 0 ? 'Q' : 'c') == 'Q') {
                char[] cArr4 = new char[i3];
                System.arraycopy(cArr2, 0, cArr4, 0, i3);
                int i7 = i3 - i5;
                System.arraycopy(cArr4, 0, cArr2, i7, i5);
                System.arraycopy(cArr4, i5, cArr2, 0, i7);
            }
            // z reverses the whole slice after the rotation, so cdeab would become baedc.
            if (z) {
                char[] cArr5 = new char[i3];
                int step = sequenceNext + 67;
                sequence = step % 128;
                int parity = step % 2;
                while (i < i3) {
                    cArr5[i] = cArr2[(i3 - i) - 1];
                    i++;
                }
                cArr2 = cArr5;
            }
            // Only a positive third entry is subtracted; zero or a negative value leaves the chars
            // as they are.
            if ((i4 > 0 ? 'a' : '8') == 'a') {
                for (int i8 = 0; (i8 < i3 ? 'R' : '`') == 'R'; i8++) {
                    cArr2[i8] = (char) ((int) ((long) (cArr2[i8] - iArr[2])));
                }
            }
            String str2 = new String(cArr2);
            int step = sequenceNext + 69;
            sequence = step % 128;
            if (step % 2 == 0) {
                try {
                    int quotient = 73 / 0;
                    return str2;
                } catch (Throwable th) {
                    throw th;
                }
            }
            return str2;
        }

        /**
         * Returns Object's hash code through super, bypassing any override in this class.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Returns the hash code as computed by ScriptBridge's implementation, bypassing any override
     * here.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}

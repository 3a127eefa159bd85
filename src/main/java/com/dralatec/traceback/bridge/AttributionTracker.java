/*
 * Finds out which third-party attribution libraries can be loaded, registers a report source for
 * each, and relays their events to an EventTracker while skipping parameter sets already sent for
 * an event name. The constructor sets up the ScriptEngine store and the listener. initProviders
 * must run before getProviderData has anything to report, since the provider list starts empty.
 * Each source's deliver callback hashes the params, reads the last hash stored for that event, and
 * lets an AttributionCallback compare the two and send. Subclasses supply the library classes
 * through six abstract getters, and a getter that throws marks that library as absent.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.kochava.base.Tracker;
import com.tenjin.android.TenjinSDK;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.singular.sdk.Singular;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 어트리뷰션 추적을 위한 추상 클래스
 */

public abstract class AttributionTracker {

    /**
     * Filled only by initProviders. The loops below iterate over copies, so a change to this list
     * during a loop cannot break that loop.
     */
    private List<ReportSource> providers = new ArrayList<ReportSource>();
    /**
     * Package-visible so AttributionCallback can send events through it.
     */
    EventTracker eventListener;

    /**
     * AttributionTracker 생성자
     *
     * @param context  Application Context
     * @param listener 이벤트 Listener
     */
    public AttributionTracker(final Context context, final EventTracker listener) {
        // eventSender is declared at the end of the class. AttributionCallback also writes hashes
        // through it, so it must exist before any source delivers.
        eventSender = new ScriptEngine(
                context, decodeString(27, 0, '\u3259').intern(),
                decodeString(26, 27, '\u4d41').intern());
        eventListener = listener;
    }

    /**
     * 사용 가능한 SDK별 리포트 소스를 등록하고 각 소스에 전송 콜백을 연결한다.
     *
     * @param context Application Context
     */
    public void initProviders(final Context context) {
        // Any Throwable raised during detection or registration is logged and ends the method.
        // Sources added before the failure stay in the list, but no source gets its callback,
        // because the callbacks are attached only after all checks. Calling this method twice
        // appends a second set of sources.
        try {
            // The order of these checks fixes the order of providers, which both getProviderData
            // and the callback loop follow.
            if (checkAppsFlyerSdk()) {
                providers.add(new AttributionHelper());
            }
            if (checkAdjustSdk()) {
                providers.add(new AdjustAttributionReporter());
            }
            if (checkKochavaSdk()) {
                providers.add(KochavaReportSource.create());
            }
            if (checkSingularSdk()) {
                providers.add(new SingularAttribution());
            }
            if (checkTenjinSdk()) {
                providers.add(new TenjinProvider());
            }
            if (checkYandexSdk()) {
                providers.add(new DeviceIdCollector());
            }

            // Added without a check, so after a successful call the list holds at least one
            // source.
            providers.add(new PendingReportSender());

            for (final ReportSource p : new ArrayList<ReportSource>(providers)) {
                p.sendPending(context, new ReportCallback() {
                    @Override
                    public void deliver(final String eventName, final Map<String, String> params, final String extra) {
                        // The token is read at each delivery, not once at registration, so a token
                        // the source obtains later is still attached; if getToken fails, the token
                        // is null.
                        final String token = readProviderValue(p);
                        // Deliveries with null params are dropped before any store lookup, which
                        // also keeps null away from buildEventJson's new JSONObject(params).
                        if (params != null) {
                            // The hex form of the map's hashCode stands for its contents. A map
                            // hashing to 255 gives "ff", and one hashing to -1 gives "ffffffff".
                            // Maps with equal entries give equal keys, so a resend of the same
                            // params is recognised.
                            final String eventHashKey = Integer.toHexString(params.hashCode());
                            // Argument order matters here: extra fills the callback's source slot
                            // and token fills its extra slot. buildEventJson then writes that
                            // value as the TOKEN field.
                            eventSender.getNonEncryptedAsync(decodeString(14, 112, '\u312a').intern() + eventName, new AttributionCallback(
                            AttributionTracker.this, eventHashKey, eventName, params, extra, token));
                        }
                    }
                });
            }
        } catch (final Throwable err) {
            // Reported through ErrorReporter rather than Logger, with the trailing flag set to
            // true.
            ErrorReporter.logJson(decodeString(18, 53, '\0').intern(), decodeString(30, 71, '\uae29').intern(), decodeString(11, 101, '\u5d8f').intern(), err, null, true);
        }
    }

    /**
     * 리포트 소스와 매칭 된 토큰을 JSONObject타입에 담아서 반환한다.
     *
     * @return JSONObject
     */
    public JSONObject getProviderData() {
        // Sources whose token is empty, null or unreadable are left out. The result is an empty
        // object when none has a token or initProviders has not run.
        JSONObject providerData = new JSONObject();

        for (final ReportSource p : new ArrayList<ReportSource>(providers)) {
            String token = readProviderValue(p);

            if (!TextUtils.isEmpty(token)) {
                JSONObject sourceData = new JSONObject();
                try {
                    // Each entry has the shape {name: {TOKEN: token}}. A later source with the
                    // same getName() replaces an earlier one, because put overwrites existing
                    // keys.
                    sourceData.put(ReportKeys.TOKEN, token);

                    providerData.put(p.getName(), sourceData);
                } catch (final JSONException err) {
                }
            }
        }

        return providerData;
    }

    /**
     * 지정된 리포트 소스의 토큰을 읽어서 반환한다. 읽지 못하면 null을 반환한다.
     *
     * @param source 지정된 리포트 소스
     *
     * @return String
     */
    private static String readProviderValue(final ReportSource source) {
        // Catching Throwable, not just Exception, means a source with a partly missing library
        // yields null instead of breaking the caller. Callers treat null as no token.
        try {
            return source.getToken();
        } catch (final Throwable err) {
            return null;
        }
    }

    /**
     * AppsFlyer 라이브러리가 있으면 AppsFlyer 정보를 전달된 JSON에 추가한다.
     *
     * @param context Application Context
     * @param eventData 정보를 추가할 JSON
     */
    public void trackInstall(final Context context, final JSONObject eventData) {
        // Detection runs again on every call and logs its result each time. Only AppsFlyer adds
        // data here; other detected libraries add nothing.
        try {
            if (checkAppsFlyerSdk()) {
                // On a Throwable, eventData may already hold part of the AppsFlyer data; it is not
                // rolled back.
                AttributionHelper.putAppsFlyerUid(context, eventData);
            }
        } catch (final Throwable err) {
            ErrorReporter.logJson(decodeString(18, 53, '\0').intern(), decodeString(26, 126, '\0').intern(), decodeString(9, 152, '\u10e9').intern(), err, null, true);
        }
    }

    /**
     * 입력 값을 JSON타입으로 변경하여 반환한다.
     *
     * @param name     이벤트 명
     * @param params   이벤트 매개변수
     * @param source   이벤트 부가 정보
     * @param advertId 리포트 소스의 토큰
     *
     * @return JSONObject
     */
    static JSONObject buildEventJson(final String name, final Map<String, String> params, final String source, final String advertId) {
        JSONObject eventJson = new JSONObject();

        try {
            eventJson.put(decodeString(3, 161, '\u6dbb').intern(), name);
            // params is nested as its own object under one key rather than merged into the top
            // level.
            eventJson.put(decodeString(3, 164, '\0').intern(), new JSONObject(params));
            eventJson.put(decodeString(4, 167, '\u3cb8').intern(), source);
            // When advertId is null, put leaves the TOKEN key absent instead of storing a null
            // entry.
            eventJson.put(ReportKeys.TOKEN, advertId);
        } catch (final JSONException err) {
            // On a JSONException the partly filled object is still returned, so callers always get
            // a non-null result.
            Logger.logError(decodeString(18, 53, '\0').intern(), decodeString(30, 171, '\0').intern(), err);
        }

        return eventJson;
    }

    /**
     * AppsFlyer 라이브러리 import 상태를 체크한다.
     * <p>
     * AppsFlyer 관련 라이브러리가 import가 되어있으면 true를 반환하고, 그렇지 않은 경우 false를 반환한다.
     *
     * @return boolean type
     */
    private boolean checkAppsFlyerSdk() {
        // Detection relies only on the getter throwing. Any Throwable counts as absent, so a
        // NoClassDefFoundError from a missing library also returns false.
        try {
            getAppsFlyerClass();
            Logger.logInfo(decodeString(18, 53, '\0').intern(), decodeString(23, 201, '\0').intern());
            return true;
        } catch (final Throwable err) {
            Logger.logInfo(decodeString(18, 53, '\0').intern(), decodeString(28, 224, '\0').intern());
            return false;
        }
    }

    /**
     * Implementations return the library's entry class or throw when it cannot be loaded;
     * checkAppsFlyerSdk treats any throw as absent.
     */
    protected abstract Class getAppsFlyerClass() throws ClassNotFoundException;

    /**
     * Adjust 라이브러리 import 상태를 체크한다.
     * <p>
     * Adjust 관련 라이브러리가 import가 되어있으면 true를 반환하고, 그렇지 않은 경우 false를 반환한다.
     *
     * @return boolean type
     */
    private boolean checkAdjustSdk() {
        try {
            getAdjustClass();
            Logger.logInfo(decodeString(18, 53, '\0').intern(), decodeString(20, 252, '\u2d32').intern());
            return true;
        } catch (final Throwable err) {
            Logger.logInfo(decodeString(18, 53, '\0').intern(), decodeString(25, 272, '\uf2e1').intern());
            return false;
        }
    }

    /**
     * Same contract as getAppsFlyerClass, for the library tested by checkAdjustSdk.
     */
    protected abstract Class getAdjustClass() throws ClassNotFoundException;

    /**
     * Kochava 라이브러리 import 상태를 체크한다.
     * <p>
     * Kochava 관련 라이브러리가 import가 되어있으면 true를 반환하고, 그렇지 않은 경우 false를 반환한다.
     *
     * @return boolean type
     */
    private boolean checkKochavaSdk() {
        try {
            getKochavaClass();
            Logger.logInfo(decodeString(18, 53, '\0').intern(), decodeString(21, 297, '\u0148').intern());
            return true;
        } catch (final Throwable err) {
            Logger.logInfo(decodeString(18, 53, '\0').intern(), decodeString(26, 318, '\u2a76').intern());
            return false;
        }
    }

    /**
     * Same contract as getAppsFlyerClass, for the library tested by checkKochavaSdk.
     */
    protected abstract Class getKochavaClass() throws ClassNotFoundException;

    /**
     * Singular 라이브러리 import 상태를 체크한다.
     * <p>
     * Singular 관련 라이브러리가 import가 되어있으면 true를 반환하고, 그렇지 않은 경우 false를 반환한다.
     *
     * @return boolean type
     */
    private boolean checkSingularSdk() {
        try {
            getSingularClass();
            Logger.logInfo(decodeString(18, 53, '\0').intern(), decodeString(22, 344, '\0').intern());
            return true;
        } catch (final Throwable err) {
            Logger.logInfo(decodeString(18, 53, '\0').intern(), decodeString(27, 366, '\u5061').intern());
            return false;
        }
    }

    /**
     * Same contract as getAppsFlyerClass, for the library tested by checkSingularSdk.
     */
    protected abstract Class getSingularClass() throws ClassNotFoundException;

    /**
     * Tenjin 라이브러리 import 상태를 체크한다.
     * <p>
     * Tenjin 관련 라이브러리가 import가 되어있으면 true를 반환하고, 그렇지 않은 경우 false를 반환한다.
     *
     * @return boolean type
     */
    private boolean checkTenjinSdk() {
        try {
            getTenjinClass();
            Logger.logInfo(decodeString(18, 53, '\0').intern(), decodeString(20, 393, '\u215d').intern());
            return true;
        } catch (final Throwable err) {
            Logger.logInfo(decodeString(18, 53, '\0').intern(), decodeString(25, 413, '\0').intern());
            return false;
        }
    }

    /**
     * Same contract as getAppsFlyerClass, for the library tested by checkTenjinSdk.
     */
    protected abstract Class getTenjinClass() throws ClassNotFoundException;

    /**
     * YandexMetrica 라이브러리 import 상태를 체크한다.
     * <p>
     * YandexMetrica 관련 라이브러리가 import가 되어있으면 true를 반환하고, 그렇지 않은 경우 false를 반환한다.
     *
     * @return boolean type
     */
    private boolean checkYandexSdk() {
        try {
            getYandexClass();
            Logger.logInfo(decodeString(18, 53, '\0').intern(), decodeString(24, 438, '\0').intern());
            return true;
        } catch (final Throwable err) {
            Logger.logInfo(decodeString(18, 53, '\0').intern(), decodeString(29, 462, '\0').intern());
            return false;
        }
    }

    /**
     * Same contract as getAppsFlyerClass, for the library tested by checkYandexSdk.
     */
    protected abstract Class getYandexClass() throws ClassNotFoundException;

    /**
     * 문자 테이블의 값을 XOR 연산하여 문자열로 복원한다.
     *
     * @param length 문자열 길이(사이즈)
     * @param offset char배열 중 읽기 시작 위치
     * @param mask XOR 마스크 값
     * @return 변환되고 난 후의 특정 문자열
     */

    /* ... 이하 스트링 디코딩 함수 ... */
    private static long salt = -628156457250664520L;
    private static char[] ASCII = {};
    static int flowCounter;
    static int flowIndex = 1;
    /**
     * Beyond the plain mask, each char is also XORed with i * salt. At i = 0 that term is zero, so
     * the first char is just ASCII[offset] ^ mask. offset + length must stay within the table. The
     * flowCounter updates do not affect the returned string.
     */
    private static String decodeString(int length, int offset, char mask)  {
        if (ASCII.length == 0) return "";
        char temp[] = new char[length];
        for (int i = 0; i < length; i++) {
            flowCounter = flowIndex + 47;
            flowCounter %= 128;
            // The XOR with i * salt is done in long arithmetic, then masked and cast to char,
            // which keeps only the low 16 bits.
            temp[i] = (char) ((ASCII[offset + i] ^ (i * salt)) ^ mask);
        }
        String return_str = new String(temp);
        flowCounter = flowIndex + 69;
        flowCounter %= 128;
        return return_str;
    }

    /**
     * SDK 클래스를 인코딩된 이름으로 찾는 기본 구현이다.
     */
    static class SdkClassLocator extends AttributionTracker {

        public SdkClassLocator(Context context, EventTracker listener) {
            super(context, listener);
        }

        @Override
        protected Class getAppsFlyerClass() throws ClassNotFoundException{
            // stateIndex and stateCounter are static and shared by all six getters and
            // decodeTable, which also changes them. Which branch runs therefore depends on earlier
            // calls, across instances. From the initial state (stateCounter 0), this gives 67,
            // which is odd, so checkFlag is false and the first branch runs.
            stateIndex = stateCounter + 67;
            stateIndex = stateIndex % 128;
            boolean checkFlag = stateIndex % 2 == 0;
            Class use_class;
            if(!checkFlag){
                use_class = Class.forName(decodeTable((byte)-78, -32, 2114339604, (short)0,  1752014863).intern());
            } else{
                use_class = Class.forName(decodeTable((byte)61, 108, 2114339604, (short)1,  1752014863).intern());
            }
            stateCounter = stateIndex + 53;
            stateCounter = stateCounter % 128;
            return use_class;
        }

        @Override
        protected Class getAdjustClass() throws ClassNotFoundException{
            // Same counter scheme as getAppsFlyerClass, but here an odd value picks the first
            // branch. From initial values, stateIndex 1 gives 78, which is even, so the second
            // branch runs.
            stateCounter = stateIndex + 77;
            stateCounter = stateCounter % 128;
            boolean checkFlag = stateCounter % 2 != 0;
            Class use_class;
            if(checkFlag){
                use_class = Class.forName(decodeTable((byte)54, 94, 2114339604, (short)0,  1752014889).intern());
            }else{
                use_class = Class.forName(decodeTable((byte)-50, -32, 2114339604, (short)0,  1752014889).intern());
            }
            stateIndex = stateCounter + 87;
            stateIndex = stateIndex % 128;
            return use_class;
        }

        @Override
        protected Class getKochavaClass() throws ClassNotFoundException{
            stateIndex = stateCounter + 61;
            stateIndex = stateIndex % 128;
            // Only one call path; the counter updates around it choose nothing here.
            Class use_class = Class.forName(decodeTable((byte)47, -32, 2114339604, (short)0,  1752014910).intern());
            stateIndex = stateCounter + 33;
            stateIndex = stateIndex % 128;
            return use_class;
        }

        @Override
        protected Class getSingularClass() throws ClassNotFoundException{
            stateCounter = stateIndex + 21;
            stateCounter = stateCounter % 128;
            boolean checkFlag = stateCounter % 2 != 0;
            Class use_class;
            if(checkFlag){
                use_class = Class.forName(decodeTable((byte)71, 87, 2114339615, (short)1,  1752014934).intern());
            } else{
                use_class = Class.forName(decodeTable((byte)68, -32, 2114339615, (short)0,  1752014934).intern());
            }
            // Unlike most getters, this one leaves stateIndex as it stands after decodeTable
            // returns.
            return use_class;
        }

        @Override
        protected Class getTenjinClass() throws ClassNotFoundException{
            stateIndex = stateCounter + 51;
            stateIndex = stateIndex % 128;
            boolean checkFlag = stateIndex % 2 == 0;
            Class use_class;
            if(checkFlag){
                use_class = Class.forName(decodeTable((byte)30, 25, 2114339604, (short)1,  1752014959).intern());
            } else{

                use_class = Class.forName(decodeTable((byte)20, -32, 2114339604, (short)0,  1752014959).intern());
            }
            stateIndex = stateCounter + 31;
            stateIndex = stateIndex % 128;
            return use_class;
        }

        @Override
        protected Class getYandexClass() throws ClassNotFoundException {
            stateCounter = stateIndex + 51;
            stateCounter = stateCounter % 128;
            boolean checkFlag = stateCounter % 2 != 0;
            Class use_class;
            if(checkFlag){
                use_class = Class.forName(decodeTable((byte)36, 42, 2114339604, (short)0,  1752014987).intern());
            } else{
                use_class = Class.forName(decodeTable((byte)-92, -32, 2114339604, (short)0,  1752014987).intern());
            }
            return use_class;
        }

        /**
         * 키 테이블의 값을 누적 XOR 연산하여 문자열을 만드는 함수
         *
         * @param key_1 XOR 키값
         * @param key_2 문자열 길이 보정값 (-1이 되면 길이를 테이블에서 읽는다)
         * @param payloadLength 첫 문자의 기준값
         * @param obj_len 테이블 값에 더하는 보정값
         * @param obj 테이블 인덱스 오프셋
         * @return 복원된 문자열
         */
        /* ... 이하 테이블 디코딩 함수 ... */
        private static int stateIndex = 1;
        private static int stateCounter = 0;
        private static short[] shortKey;
        private static int offset_key = 31;
        private static byte[] byteKey = {};
        private static int shift_key = -2114339505;
        private static int obj_key = -1752014863;
        /**
         * Builds a string of x chars, where x = key_2 + offset_key. The first char is
         * payloadLength + shift_key, and each next char adds (table value + obj_len) ^ key_1 to
         * the one before it. A non-positive x gives an empty string.
         */
        private static String decodeTable(byte key_1, int key_2, int payloadLength, short obj_len, int obj)  {
            StringBuilder returnVal = new StringBuilder();
            int x = key_2 + offset_key;
            byte num=0;
            // With offset_key at 31, key_2 of -32 gives x = -1, the case where the length is read
            // from the key table. The getters pass -32 on one branch each, and Kochava on its only
            // path.
            if(x == -1){
                stateCounter = stateIndex + 75;
                stateCounter = stateCounter % 128;
                num = 1;
            }
            else{
                stateCounter = stateIndex + 53;
                stateCounter = stateCounter % 128;
            }
            if(num !=0){
                // byteKey is used whenever it is non-null; shortKey is read only when byteKey is
                // null. The same rule applies inside the loop.
                if(byteKey != null){
                    x = (byte)(byteKey[obj_key+obj]+offset_key);
                }
                else{
                    x = (short)(shortKey[obj_key+obj]+offset_key);
                }
            }
            if(x > 0){
                // Taking base = obj + obj_key, the x - 1 step values sit in slots base + num
                // through base + num + x - 2 and are read from the top down. When the length
                // itself came from the table it occupies slot base, hence the +1.
                int idx = obj + x - 2 + obj_key + (num != 0 ? 1 : 0);
                char pivot = (char)(payloadLength + shift_key);
                returnVal.append(pivot);
                int counter = 1;
                while(counter < x){
                    stateIndex = stateCounter + 123;
                    stateIndex = stateIndex % 128;
                    short step;
                    if(byteKey == null){
                        step = (short)(shortKey[idx] + obj_len);
                    }
                    else{
                        step = (byte)(byteKey[idx] + obj_len);
                    }
                    idx--;
                    // The compound assignment casts back to char, so pivot wraps within 16 bits as
                    // it accumulates.
                    pivot += step ^ key_1;
                    returnVal.append(pivot);
                    counter++;
                }
            }
            return returnVal.toString();
        }

    }

    /**
     * Returns the classes directly instead of looking them up by name. If a library is missing,
     * these methods throw a linkage error, which the check methods catch as Throwable and report
     * as absent.
     */
    static final class DefaultSdkClassLocator extends SdkClassLocator {

        public DefaultSdkClassLocator(Context context, EventTracker listener) {
            super(context, listener);
        }

        @Override
        protected final Class getAppsFlyerClass() throws ClassNotFoundException{
            return AppsFlyerLib.class;
        }

        @Override
        protected final Class getAdjustClass() throws ClassNotFoundException {
            return Adjust.class;
        }

        @Override
        protected final Class getKochavaClass() throws ClassNotFoundException {
            return Tracker.class;
        }

        @Override
        protected final Class getSingularClass() throws ClassNotFoundException {
            return Singular.class;
        }

        @Override
        protected final Class getTenjinClass() throws ClassNotFoundException {
            return TenjinSDK.class;
        }

        @Override
        protected final Class getYandexClass() throws ClassNotFoundException {
            return YandexMetrica.class;
        }
    }

    // 이벤트별 마지막 전송 해시를 저장하는 저장소
    ScriptEngine eventSender;
}

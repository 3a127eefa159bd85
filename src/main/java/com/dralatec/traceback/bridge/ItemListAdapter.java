/*
 * Binds a list of TraceRecord items to ItemLayout rows. getView reuses a recycled row when one is
 * passed in and reaches its labels through a ViewHolder stored as the view's tag. Otherwise it
 * builds a new ItemLayout and attaches a holder to it. For each record, the key fills the status
 * label and the value fills the detail label, both passed through replaceSeparators and then
 * capitalizeWords. The label goes unchanged into the title, and the timestamp is shown as a time
 * and a short date joined by a separator from decryptText.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * An adapter that attaches data that's related to a visible item.
 */
public final class ItemListAdapter extends ArrayAdapter<TraceRecord> {

    /**
     * Initializes a new instance
     *
     * @param items The items to adapt
     */
    public ItemListAdapter(final Context context, final List<TraceRecord> items) {
        // Resource id 0 is passed because getView is overridden and builds rows in code, so
        // ArrayAdapter never inflates a layout.
        super(context, 0, items);
    }


    @Override
    public final View getView(int position, final View convertView, final ViewGroup parent) {
        View view;
        ViewHolder holder;

        TraceRecord item = getItem(position);

        // Only rows created here carry a ViewHolder tag, so the cast in the else branch relies on
        // every convertView having come from this adapter.
        if (convertView == null) {
            ItemLayout itemLayout = new ItemLayout(getContext());
            holder = new ViewHolder();

            view = itemLayout;
            holder.statusView = itemLayout.statusView;
            holder.detailView = itemLayout.detailView;
            holder.titleView = itemLayout.titleView;
            holder.extraView = itemLayout.extraView;

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // For a null item the row is returned as is, so a recycled row keeps the text it already
        // held.
        if (item != null) {
            String detail = capitalizeWords(replaceSeparators(item.getValue()));
            String status = capitalizeWords(replaceSeparators(item.getKey()));
            String title = item.getLabel();
            long timestamp = item.getTimestamp();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            // DateFormat uses the default locale and time zone, so the date and time follow the
            // device settings.
            String date = DateFormat.getDateInstance(DateFormat.SHORT).format(calendar.getTime());
            String time = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(calendar.getTime());

            // Puts the time first, then the same separator string that replaceSeparators
            // substitutes in, then the date.
            String dateTime = time
                    + decryptText(1389044585, "", "\0\0\0\0", '\u5672', "").intern()
                    + date;

            holder.statusView.setText(status);
            holder.detailView.setText(detail);
            holder.titleView.setText(title);
            holder.extraView.setText(dateTime);
        }

        return view;
    }

    /**
     * Null or empty text gives decryptText's result for that case instead of null. Otherwise each
     * occurrence of one decryptText string is replaced by another.
     */
    private static String replaceSeparators(final String text) {
        return (TextUtils.isEmpty(text))
                ? decryptText(0, "", "\0\0\0\0", '\ue567', "").intern()
                : text.replace(
                        decryptText(873468496, "", "\0\0\0\0", '\u3f33', "").intern(),
                        decryptText(1389044585, "", "\0\0\0\0", '\u5672', "").intern());
    }

    /**
     * Upper-cases the first character and every character right after a space, leaving the rest
     * unchanged, so "hello WORLD" becomes "Hello WORLD". Only ' ' counts as a separator, not tabs
     * or other whitespace, and null or empty input is returned unchanged.
     */
    private static String capitalizeWords(final String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        for (int i = 0; i < arr.length; i++) {
            if (capitalizeNext) {
                arr[i] = Character.toUpperCase(arr[i]);
            }

            // Runs of spaces keep the flag set until the next non-space character, which is then
            // capitalized.
            capitalizeNext = arr[i] == ' ';
        }

        return new String(arr);
    }


    /**
     * These static values are XORed into every output character together with the current state
     * slot.
     */
    private static char mask = '\u36dd';
    private static int key;
    private static long seed;

    // Decodes an obfuscated string from its encoded characters, a starting state and a key.
    private static String decryptText(int keyStep, String stateText, String keyText, char stateMask, String text) {
        if ("".equals(text)) return "";
        char[] originPattern = (text == null) ? null : text.toCharArray();
        char[] attachment = (keyText == null) ? null : keyText.toCharArray();
        char[] extra = (stateText == null) ? null : stateText.toCharArray();
        // Returns early on an empty state string. Past that point, the state must have at least
        // four characters and keyText at least three, because indices 0 to 3 and 2 are read.
        if (extra.length == 0) return "";
        char[] availableElements = extra.clone();
        char[] keyElements = attachment.clone();
        availableElements[0] = (char) (stateMask ^ availableElements[0]);
        keyElements[2] += (char) keyStep;

        int length = originPattern.length;
        char[] decryptedText = new char[length];

        for (int i = 0; i < length; i++) {
            // mixPair gets both arrays and the index before each character is produced; the
            // character is then XORed with state slot (i+3)%4, which cycles 3, 0, 1, 2.
            SwapMixer.mixPair(availableElements, keyElements, i);
            decryptedText[i] = (char) (originPattern[i] ^ availableElements[(i + 3) % 4] ^ seed ^ key ^ mask);
        }

        return new String(decryptedText);
    }

    /**
     * Holds the relevant data fields for a given row
     */
    public final class ViewHolder {

        private TextView statusView;

        private TextView detailView;

        private TextView extraView;

        private TextView titleView;

    }

}

package fenronor.pd.service;

import fenronor.positioning.internal.CharMixer;
import fenronor.positioning.internal.DeviceId;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Calendar;

public class NavigateActivity extends ListActivity {
    private static int flowState = 0;
    private static int flowSeed = 1;

    Context context;
    private static long decodeKey = 2817545856067259896L;
    private static char[] encodedChars = { };
    private Thread workerThread = null;
    private String[] uris = null;
    String[] titles = null;
    private String[] actions = null;
    String[] messages = null;
    private ArrayAdapter<String> adapter = null;

    private DeviceId helper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        char c;
        super.onCreate(savedInstanceState);

        this.context = this;

        this.helper = new DeviceId(this.context);

        Resources res = getResources();
        String str = getApplicationContext().getPackageName();
        StringBuilder sb = new StringBuilder();

        c = '%';
        int start1 = 6;
        int prefixLength = 0x2;
        String str1 = decodeSegment(c, start1, prefixLength).intern();

        c = '\u12C6';
        int start2 = 18;
        prefixLength = 0x8;
        String str2 = decodeSegment(c, start2, prefixLength).intern();

        c = '\u0000';
        start1 = 0x1;
        prefixLength = 0x0;
        String str3 = decodeSegment(c, start1, prefixLength).intern();

        c = '\uFFB2';
        start1 = 0x1;
        prefixLength = 0x1;
        String str4 = decodeSegment(c, start1, prefixLength).intern();
        sb.append(str).append(str3).append(str1).append(str4).append(str2);
        setTitle(res.getString(getApplicationContext().getResources().getIdentifier(sb.toString(), null, null)));

        setTitleColor(Color.GRAY);
        if (getIntent().getExtras() != null) {
            this.uris = getIntent().getExtras().getStringArray(decodeSegment('\u0000', 8, 26).intern());
            this.titles = getIntent().getExtras().getStringArray(decodeSegment('\u5acd', 7, 34).intern());
            this.actions = getIntent().getExtras().getStringArray(decodeSegment('\u4683', 7, 41).intern());
            this.messages = getIntent().getExtras().getStringArray(decodeSegment('\u0000', 5, 48).intern());

            long timestamp = getIntent().getExtras().getLong(decodeSegment('\ufdf2', 4, 53).intern());
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timestamp);
            int hours = cal.get(11);
            int mins = cal.get(12);
            int dayOfWeek = cal.get(7);
            String[] weekDays = {decodeSegment('\u3355', 6, 57).intern(), decodeSegment('\u3355', 6, 57).intern(), decodeSegment('\ucbd6', 6, 63).intern(),
                decodeSegment('\u0000', 7, 69).intern(), decodeSegment('\u6f76', 9, 76).intern(), decodeSegment('\u0000', 8, 85).intern(), decodeSegment('\u0aac', 6, 93).intern(),
                decodeSegment('\u0000', 8, 99).intern()};
            setTitle(weekDays[dayOfWeek] + decodeSegment('\ub195', 1, 107).intern() + hours + decodeSegment('\u0000', 1, 0).intern() + mins);
            if(this.uris != null) {
                flowSeed = (flowState + 37) % 128;
                if(this.titles != null) {
                    flowSeed = (flowState + 73) % 128;
                    if (this.actions != null) {
                        str1 = decodeSegment('\ua1ac', 35, 108).intern();
                        this.adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, this.titles);
                        setListAdapter(this.adapter);
                    }
                }
            }
            AdapterView.OnItemLongClickListener listener;
            listener = new AdapterView.OnItemLongClickListener() {
                private static int clickFlowState = 0;
                private static int clickFlowSeed = 1;
                private static char clickKey = '\u9167';

                @Override
                public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    clickFlowSeed = (clickFlowState + 111) % 128;

                    String str1 = decodeWithKey("", 0, '\u0000', "", "").intern();
                    if(messages != null) {
                        String shortDesc = messages[position];
                        String longDesc = titles[position];
                        AlertDialog dialog = new AlertDialog.Builder(context).create();
                        dialog.setTitle(longDesc);
                        dialog.setMessage(shortDesc);
                        dialog.setCancelable(false);
                        String str2 = decodeWithKey("", 0, '\u0adc', "", "").intern();
                        dialog.setButton(str2, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {}
                        });
                        dialog.show();
                    }

                    clickFlowState = (clickFlowSeed + 9) % 128;
                    return true;
                }

                /** decode string using a mixed key */
                private static String decodeWithKey(String seed, int shift, char mask, String keyText, String encoded) {
                    char[] input = (encoded != null) ? encoded.toCharArray() : null;
                    char[] keyChars;
                    if (keyText != null) {
                        clickFlowSeed = (clickFlowState + 89) % 128;
                        keyChars = keyText.toCharArray();
                    } else {
                        keyChars = null;
                    }
                    char[] seedChars;
                    if (seed != null) {
                        clickFlowSeed = (clickFlowState + 3) % 128;
                        seedChars = seed.toCharArray();
                    } else {
                        seedChars = null;
                    }
                    char[] state = seedChars.clone();
                    char[] mixKey = keyChars.clone();
                    state[0] ^= mask;
                    mixKey[2] += (char) shift;
                    int length = input.length;
                    char[] output = new char[length];
                    for (int index = 0; index < length; index++) {
                        clickFlowState = (clickFlowSeed + 3) % 128;
                        CharMixer.mixChars(state, mixKey, index);
                        output[index] = (char)(int)((long)(input[index] ^ state[(index + 3) % 4]) ^ clickKey);
                    }
                    return new String(output);
                }
            };
            getListView().setOnItemLongClickListener(listener);
        }

        int next = flowSeed + 15;
        flowState = next % 128;
        switch (next % 2) {
            case 1:
                int unused = 22 / 0;
        }
    }


    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        flowState = (flowSeed + 79) % 128;
        super.onListItemClick(l, v, position, id);
        String uri = this.uris[position];
        String action = this.actions[position];

        String str = decodeSegment('\u0000', 40, 143).intern();
        if (uri != null) {
            if (action != null) {
                Intent intent = new Intent(action, Uri.parse(uri));
                intent.addFlags(67108864);
                intent.addFlags(268435456);
                startActivity(intent);
                flowSeed = (flowState + 105) % 128;
            }
        }
        finish();
    }

    /** decode string segment */
    private static String decodeSegment(char ch, int length, int offset) {
        char[] result = new char[length];
        for (int index = 0; index < length;) {
            flowState = (flowSeed + 81) % 128;
            int c1 = encodedChars[offset + index];
            long c2 = index * decodeKey;
            char c3 = (char)(int)((c1 ^ c2) ^ ch);

            result[index] = c3;
            index++;
            flowState = (flowSeed + 41) % 128;
        }
        return new String(result);
    }
}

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
    private static char[] encodedChars = {
        '\u003a', '\uff9d', '\u0056', '\u4da9', '\u9ba7', '\ue9a4', '\u37ab', '\u859a', '\u12a7',
        '\u5f4e', '\u8946', '\ufb71', '\u2548', '\u977f', '\uc17b', '\u336b', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0075',
        '\u4d8a', '\u9b99', '\ue9b7', '\u378c', '\u85b1', '\ud3a3', '\u21bc', '\u5aa8', '\u175b',
        '\uc149', '\ub357', '\u6d44', '\udf70', '\u896e', '\u46e2', '\u0b18', '\udd07', '\uaf02',
        '\u710c', '\uc335', '\u9520', '\u006e', '\u4d97', '\u9b84', '\ue98d', '\u3793', '\ufd86',
        '\ub063', '\u666f', '\u147f', '\u3306', '\u7ed8', '\ua8cb', '\udad9', '\u04d4', '\ub6f4',
        '\ucb9b', '\u8641', '\u5048', '\u225a', '\ufc57', '\u4e77', '\u0054', '\u4d8d', '\u9b95',
        '\ue99b', '\u3784', '\u85b9', '\ud3a9', '\u6f21', '\u22eb', '\uf4e2', '\u86f0', '\u58f3',
        '\ueadd', '\ubcc2', '\u4edf', '\u00cf', '\u0054', '\u4d90', '\u9b85', '\ue99a', '\u3793',
        '\u85bc', '\ud3b1', '\u21b1', '\u0aea', '\u4726', '\u9135', '\ue320', '\u3d2d', '\u8f0d',
        '\u0053', '\u4d99', '\u9b84', '\ue99d', '\u3792', '\u85bc', '\ud3b1', '\u21b1', '\ub1b5',
        '\ua1e2', '\uec35', '\u3a2a', '\u482d', '\u962b', '\u2415', '\u7208', '\u800d', '\uce03',
        '\u1c7a', '\uaa3c', '\uf86b', '\u067c', '\u5440', '\ue255', '\u304b', '\u7e42', '\u8ca7',
        '\udafc', '\u68a8', '\ub6a5', '\uc487', '\u1288', '\ua081', '\uee88', '\u3cb4', '\u4afa',
        '\u98eb', '\u26fe', '\u7494', '\u82dd', '\ud084', '\u1ecf', '\uad35', '\ufb2e', '\u004e',
        '\u4d99', '\u9b86', '\ue981', '\u3787', '\u85b9', '\ud3a4', '\u21a1', '\u6faf', '\ubdd6',
        '\u0b90', '\u59c7', '\ua7d0', '\uf5ec', '\u43f9', '\u91e7', '\udfee', '\u2d58', '\u7b00',
        '\uc901', '\u1703', '\u6533', '\ub335', '\u012c', '\u4f7a', '\u9d18', '\ueb43', '\u395c',
        '\u8741', '\ud56a', '\u2364', '\u7128', '\ubf74', '\u0c90', '\u5a95', '\ua8c8', '\uf681',
        '\u44a8', '\u92a0', '\ue0e6'
    };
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
        int start2 = 8;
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

                    String str1 = "Navigation option";
                    if(messages != null) {
                        String shortDesc = messages[position];
                        String longDesc = titles[position];
                        AlertDialog dialog = new AlertDialog.Builder(context).create();
                        dialog.setTitle(longDesc);
                        dialog.setMessage(shortDesc);
                        dialog.setCancelable(false);
                        String str2 = "OK";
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
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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

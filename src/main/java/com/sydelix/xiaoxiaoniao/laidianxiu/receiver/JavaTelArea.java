package com.sydelix.xiaoxiaoniao.laidianxiu.receiver;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Number-to-area lookup from the asset tel_area.txt, one "prefix<TAB>area" a line: mobile numbers
 * by their first seven digits, fixed lines by their area code (3 or 4 digits starting with 0).
 */
public class JavaTelArea {

    private static JavaTelArea INSTANCE;

    private HashMap<String, String> areas = new HashMap<String, String>();

    public static synchronized JavaTelArea getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new JavaTelArea();
        }
        return INSTANCE;
    }

    public void init(Context context) {
        if (!areas.isEmpty()) {
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("tel_area.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\t");
                if (parts.length == 2) {
                    areas.put(parts[0].trim(), parts[1].trim());
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the area of the number, or null when the table has none.
     */
    public String searchTel(String number) {
        if (number == null) {
            return null;
        }
        if (number.startsWith("1") && number.length() >= 7) {
            return areas.get(number.substring(0, 7));
        }
        if (number.startsWith("0")) {
            for (int len = 3; len <= 4 && len <= number.length(); len++) {
                String area = areas.get(number.substring(0, len));
                if (area != null) {
                    return area;
                }
            }
        }
        return null;
    }
}

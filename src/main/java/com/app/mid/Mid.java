/*
 * Hands out a persistent mid string. If a MidProvider has been installed, that provider answers;
 * otherwise the value comes from the "mid" SharedPreferences entry. When that entry is empty, a
 * hidden file on external storage is tried, and if that is empty too, a new value is generated.
 * The preferences entry is written at once; the file copy is refreshed on a later call whenever it
 * differs from the stored value.
 */
package com.app.mid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Mid {

    /**
     * Installed through setMid and read under the class lock in getMid; the write in setMid takes
     * no lock.
     */
    public static MidProvider provider = null;
    public final static String VERSION_NAME = "3.0.0";

    private static String generateNewMid() {
        Random mRandom = new Random();
        // nextInt(90000) + 10000 spans 10000 to 99999, so this part is always five digits.
        String randomNum = "" + (mRandom.nextInt(90000) + 10000);
        // This pattern yields 15 digits, so every generated mid is 20 characters long.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyMMddHHmmssSSS", Locale.US);
        String date = mSimpleDateFormat.format(new Date());
        return date + randomNum;
    }

    public static String getMid(Context context) {
        // The class lock serializes calls, so two threads cannot each generate and store a
        // different new value at the same time.
        synchronized (Mid.class) {
            return provider != null ? provider.provideMid(context) : getSelfMid(context);
        }
    }

    private static String getMidFromSdcard(Context context) {
        try {
            if (isSdcardExist()) {
                // The file path is the storage root plus "/Android/." plus the package name plus
                // ".dat"; for package a.b that is <root>/Android/.a.b.dat.
                String sdcardPath = getSdCardPath() + "/Android/";
                String fileName = "." + context.getPackageName() + ".dat";
                return read(sdcardPath + fileName);
            }
        } catch (Exception e1) {
        }
        // Returns null when storage is not mounted or on any exception; read itself returns "" on
        // failure, and callers treat both as empty.
        return null;
    }

    private static String getSdCardPath() {
        File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        return sdDir.toString();
    }

    private static String getSelfMid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mid", Context.MODE_PRIVATE);
        // The "" default makes a missing key count as empty.
        String mid = sp.getString("mid", "");
        if (TextUtils.isEmpty(mid)) {
            // A value restored from the file, or a newly generated one, is stored in preferences
            // but not written to the file here; the next call finds the file out of step and
            // writes it.
            mid = getMidFromSdcard(context);
            if (TextUtils.isEmpty(mid)) {
                mid = generateNewMid();
            }
            // commit() writes synchronously, so the value is on disk before it is returned.
            sp.edit().putString("mid", mid).commit();

        } else {
            String midSdcard = getMidFromSdcard(context);
            // midSdcard may be null or "" when the file is missing or unreadable; either differs
            // from mid and causes the file to be rewritten.
            if (!mid.equals(midSdcard)) {
                save2Sdcard(context, mid);
            }
        }
        return mid;
    }

    private static boolean isSdcardExist() {
        // Only the MEDIA_MOUNTED state counts as usable storage; read-only and other states return
        // false.
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
                .getExternalStorageState()))
            // 有存储的SDCard
            return true;
        else {
            return false;
        }
    }

    private static String read(String fileName) {
        FileInputStream inputStream;
        String str = "";
        try {
            inputStream = new FileInputStream(fileName);
            // The whole file is read into one buffer sized by available(); any exception leaves
            // the result as "".
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            str = new String(buffer, "UTF-8");
            inputStream.close();
        } catch (Exception e) {
        }
        return str;
    }

    private static void save2Sdcard(Context context, String mid) {
        try {
            if (isSdcardExist()) {
                String sdcardPath = getSdCardPath() + "/Android/";
                String fileName = "." + context.getPackageName() + ".dat";
                write(sdcardPath + fileName, mid);
            }
        } catch (Exception e1) {
        }
    }

    public static void setMid(MidProvider provider) {
        // Passing null brings back the preferences-and-file behavior in getMid.
        Mid.provider = provider;
    }

    private static void write(String fileName, String content) {
        try {
            File file = new File(fileName);
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                outputStream.write(content.getBytes());
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {
        }
    }
}

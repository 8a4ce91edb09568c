/*
 * Finds the foreground app by the method that suits the platform. Below Lollipop it asks
 * ActivityManager for the first process marked as foreground or visible. On Lollipop and later it
 * scans numbered directories, reads per-process text files, filters them, and keeps the process
 * with the lowest score; one of two scan variants is chosen by a prefix of the device model. Any
 * exception during a poll turns that poll's result into an empty string.
 */
package advanced.applock.applocker.task;

import advanced.applock.applocker.callback.PackageCallback;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Foreground package monitor that inspects the running processes.
 */
public class ProcessMonitor extends AppMonitor {
    
    /**
     * A device model starting with this prefix uses findForegroundPackageAlt instead of
     * findForegroundPackage.
     */
    private static final String modelPrefix = new String(new char[]{'M', 'I'});

    /**
     * Set on every queryForegroundPackage call, before getForegroundProcessName can use it.
     */
    private ActivityManager activityManager;
    
    public ProcessMonitor(Context context, PackageCallback listener) {
        super(context, listener);
    }

    /**
     * Joins all lines with '\n' and drops the final line ending. An empty file yields the text
     * "null", because the first readLine result is appended as it is.
     */
    private String readFile(String path) throws IOException {
        StringBuilder output = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            output.append(reader.readLine());
            for (String line = reader.readLine(); line != null; line = reader.readLine())
                output.append('\n').append(line);
        } finally {
            reader.close();
        }
        return output.toString();
    }

    /**
     * Returns the first process in ActivityManager's order that is foreground or visible, or null
     * when there is none or the list is null.
     */
    private String getForegroundProcessName() {
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (null != appProcesses) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    return appProcess.processName;
                }
            }
        }

        return null;
    }
    
    /**
     * Scans every directory whose name parses as an int. A directory survives the filters below
     * only if its two-line file ends with its own number and its parsed id passes the range
     * checks. Among the survivors, the one with the smallest score wins. A non-numeric directory
     * name is skipped. Any other parse or index failure escapes this method, and the whole poll
     * then returns "".
     */
    private String findForegroundPackage() {
        File[] files = new File(String.valueOf(new char[]{})).listFiles();
        // Starts at Integer.MAX_VALUE, so the first score read always replaces it.
        int minScore = Integer.MAX_VALUE;
        String foregroundProcess = "";
        // If listFiles returns null, this loop throws, and queryForegroundPackage reports "".
        for (File file : files) {
            if (file.isDirectory()) {
                int dirId;
                try {
                    dirId = Integer.parseInt(file.getName());
                } catch (NumberFormatException e) {
                    continue;
                }

                try {
                    String content = readFile(String.format(String.valueOf(new char[]{}), dirId));

                    String[] lines = content.split("\n");

                    // Only files with exactly two lines are considered. Any other count skips the
                    // directory without an error.
                    if (lines.length == 2) {
                        String firstLine = lines[0];
                        String idLine = lines[1];

                        // The second line must end with the directory's own number, so a line that
                        // belongs to a different entry is ignored.
                        if (idLine.endsWith(Integer.toString(dirId))) {
                            if (firstLine.endsWith(String.valueOf(new char[]{}))) {
                                continue;
                            }

                            // The process name is read from another file for the same directory,
                            // and a name containing the filtered text is skipped.
                            String processName = readFile(String.format(String.valueOf(new char[]{}), dirId));
                            if (processName.contains(String.valueOf(new char[]{}))) {
                                continue;
                            }

                            // Takes the third ':' field, then the second '/' part of it, and
                            // strips the filtered text. For example, "a:b:x/57" yields "57". Fewer
                            // fields throw ArrayIndexOutOfBoundsException, which ends the whole
                            // scan.
                            String idText = idLine.split(new String(new char[]{':'}))[2].split(new String(new char[]{'/'}))[1].replace(String.valueOf(new char[]{}), "");
                            int idNumber = Integer.parseInt(idText);
                            // Ids from 1000 to 1038, inclusive, are skipped entirely.
                            if (idNumber < 1000 || idNumber > 1038) {
                                // Example: 1010123 becomes 1000123. The loop then subtracts 100000
                                // ten times, which leaves 123 with rangeCount 10. An id of 500
                                // becomes -9500 and fails the check below.
                                idNumber -= 10000;
                                int rangeCount = 0;
                                while (idNumber > 100000) {
                                    idNumber -= 100000;
                                    rangeCount++;
                                }

                                if (idNumber >= 0) {
                                    File checkFile = new File(String.format(String.valueOf(new char[]{}), dirId));
                                    // When this file can be read and parses to a non-zero value,
                                    // the process is skipped. When it cannot be read, the check is
                                    // passed.
                                    if (checkFile.canRead()) {
                                        int checkValue = Integer.parseInt(readFile(checkFile.getAbsolutePath()));
                                        if (checkValue != 0) continue;
                                    }

                                    // Strict less-than, so when two scores tie, the directory
                                    // listed first keeps the win.
                                    int score = Integer.parseInt(readFile(String.format(String.valueOf(new char[]{}), dirId)));
                                    if (score < minScore) {
                                        minScore = score;
                                        foregroundProcess = processName;
                                    }

                                    if (!TextUtils.isEmpty(foregroundProcess)) {
                                        foregroundProcess.trim();
                                    }
                                }
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns "" when no directory passed every filter.
        return foregroundProcess;
    }

    private String findForegroundPackageAlt() {
        File[] files = new File(String.valueOf(new char[]{})).listFiles();
        int minScore = Integer.MAX_VALUE;
        String foregroundProcess = "";
        System.currentTimeMillis();
        for (File file : files) {
            if (file.isDirectory()) {
                int dirId;
                try {
                    dirId = Integer.parseInt(file.getName());
                } catch (NumberFormatException e) {
                    continue;
                }

                try {
                    String content = readFile(String.format(String.valueOf(new char[]{}), dirId));

                    String[] lines = content.split("\n");

                    if (lines.length == 4) {
                        String firstLine = lines[1];
                        String idLine = lines[3];

                        if (idLine.endsWith(Integer.toString(dirId))) {
                            if (firstLine.endsWith(String.valueOf(new char[]{}))) {
                                continue;
                            }

                            String processName = readFile(String.format(String.valueOf(new char[]{}), dirId));
                            if (processName.contains(String.valueOf(new char[]{}))) {
                                continue;
                            }

                            String idText = idLine.split(new String(new char[]{':'}))[2].split(new String(new char[]{'/'}))[1].replace(String.valueOf(new char[]{}), "");
                            int idNumber = Integer.parseInt(idText);
                            if (idNumber < 1000 || idNumber > 1038) {
                                idNumber -= 10000;
                                int rangeCount = 0;
                                while (idNumber > 100000) {
                                    idNumber -= 100000;
                                    rangeCount++;
                                }

                                if (idNumber >= 0) {
                                    File checkFile = new File(String.format(String.valueOf(new char[]{}), dirId));
                                    if (checkFile.canRead()) {
                                        int checkValue = Integer.parseInt(readFile(checkFile.getAbsolutePath()));
                                        if (checkValue != 0) continue;
                                    }

                                    int score = Integer.parseInt(readFile(String.format(String.valueOf(new char[]{}), dirId)));
                                    if (score < minScore) {
                                        minScore = score;
                                        foregroundProcess = processName;
                                    }

                                    if (!TextUtils.isEmpty(foregroundProcess)) {
                                        foregroundProcess.trim();
                                    }
                                }
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return foregroundProcess;
    }

    @Override
    protected String queryForegroundPackage(Context context) {
        // The ActivityManager is looked up again on every poll, using the context passed in rather
        // than the field.
        activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        String pkg;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.MODEL.startsWith(modelPrefix)) {
                    // Both scan results are trimmed here. The pre-Lollipop result is not trimmed
                    // and can be null.
                    pkg = findForegroundPackageAlt().trim();
                } else {
                    pkg = findForegroundPackage().trim();
                }
            } else {
                pkg = getForegroundProcessName();
            }
        } catch (Exception e) {
            e.printStackTrace();
            pkg = "";
        }

        return pkg;
    }
}

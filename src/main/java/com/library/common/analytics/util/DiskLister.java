package com.library.common.analytics.util;

import android.os.Environment;

import com.library.common.analytics.beans.DiskInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class DiskLister {

    /**
     * Lists the mount points of /dev devices in /proc/mounts; the one at the data directory is
     * marked isData. Returns an empty list on failure.
     */
    public static List<DiskInfo> listDisks() {
        List<DiskInfo> disks = new ArrayList<DiskInfo>();
        String dataPath = Environment.getDataDirectory().getPath();
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"), 8192);
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is "device mountpoint type options dump pass".
                String[] parts = line.split("\\s+");
                if (parts.length < 2 || !parts[0].startsWith("/dev/")) {
                    continue;
                }
                DiskInfo disk = new DiskInfo();
                disk.path = parts[1];
                disk.isData = parts[1].equals(dataPath);
                disks.add(disk);
            }
            reader.close();
        } catch (Exception e) {
            ErrorLogger.log(e);
            disks.clear();
        }
        return disks;
    }
}

/*
 * Keeps the LinkedHashMap, ArrayList and start and end longs of a suspended
 * BackupDownloader.buildMap call, so what was built before the suspension stays reachable, and
 * re-enters buildMap with itself when resumed.
 */
package app.backup2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class MapBuildContinuation extends M3.c_2 {
    public Object argument;
    public Object value;
    public LinkedHashMap map;
    public ArrayList list;
    public long start;
    public long end;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public MapBuildContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.buildMap(this);
    }
}

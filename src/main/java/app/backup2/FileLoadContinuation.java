/*
 * Keeps the FileDescriptorInfo, File and size of a suspended BackupDownloader.loadFile call, and
 * resumes it by storing the incoming result, setting the sign bit of label and calling loadFile
 * with null and this object.
 */
package app.backup2;

import java.io.File;

import storage.FileDescriptorInfo;

public final class FileLoadContinuation extends M3.c_2 {
    public Object argument;
    public Object value;
    public FileDescriptorInfo descriptorInfo;
    public File file;
    public long size;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public FileLoadContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.loadFile(null, this);
    }
}

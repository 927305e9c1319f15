/*
 * Mutable data holder used for two purposes. It carries the release description as strings (name,
 * platform, version, notes, download URL, notice and force flags) and the download state (current
 * size, percentage, speed, total size and file). It implements Parcelable, and the parcel carries
 * every field except file.
 */
package com.soldevik.android.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * 版本信息
 */

public class VersionInfo implements Parcelable {
    private String verName;
    private String plat;
    private String version;
    private String verContent;
    private String downloadUrl;
    /**
     * isNotice and isForce are held only as strings, and nothing in this class gives them a
     * meaning.
     */
    private String isNotice;
    private String isForce;
    private long currentSize;
    /**
     * FileDownloader sets this as sum*100/total with integer division.
     */
    private int progress;
    /**
     * Bytes per whole second, as FileDownloader computes it.
     */
    private long speed;
    /**
     * Taken from the response's contentLength, which is -1 when the length is unknown.
     */
    private long fileSize;
    /**
     * Not written to the parcel, so a copy rebuilt through CREATOR has a null file.
     */
    private File file;


    public VersionInfo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. A new field must be added at
     * the same position in both methods, or every later value is read into the wrong field.
     */
    protected VersionInfo(Parcel in) {
        verName = in.readString();
        plat = in.readString();
        version = in.readString();
        verContent = in.readString();
        downloadUrl = in.readString();
        isNotice = in.readString();
        isForce = in.readString();
        currentSize = in.readLong();
        progress = in.readInt();
        speed = in.readLong();
        fileSize = in.readLong();
    }

    /**
     * Parcelable requires this static field, and the system uses it to rebuild single instances
     * and arrays.
     */
    public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel in) {
            return new VersionInfo(in);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVerContent() {
        return verContent;
    }

    public void setVerContent(String verContent) {
        this.verContent = verContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(String isNotice) {
        this.isNotice = isNotice;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(verName);
        dest.writeString(plat);
        dest.writeString(version);
        dest.writeString(verContent);
        dest.writeString(downloadUrl);
        dest.writeString(isNotice);
        dest.writeString(isForce);
        dest.writeLong(currentSize);
        dest.writeInt(progress);
        dest.writeLong(speed);
        dest.writeLong(fileSize);
    }
}

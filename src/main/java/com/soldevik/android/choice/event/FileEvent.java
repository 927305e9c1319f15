/*
 * Event object that carries one File, which setFile can replace after construction.
 */
package com.soldevik.android.choice.event;

import java.io.File;

public class FileEvent {

    private File file;

    public FileEvent(File file) {
        this.file = file;
    }

    public File getFile() {
        return this.file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}

/*
 * Loads the system partition's build.prop file into a Properties table when an instance is built,
 * and answers key lookups from that snapshot. load throws IOException when the file cannot be
 * opened or read.
 */
package com.dorlelor.adsdk.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

class BuildPropReader {

    private final Properties mProperties;

    private BuildPropReader() throws IOException {
        mProperties = new Properties();
        FileInputStream fs = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        mProperties.load(fs);
    }

    static BuildPropReader load() throws IOException {
        return new BuildPropReader();
    }

    /**
     * Returns defaultValue when the key is absent from the file.
     */
    String getProperty(String key, String defaultValue) {
        return this.mProperties.getProperty(key, defaultValue);
    }
}

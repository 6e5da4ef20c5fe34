/*
 * Plain mutable holder for three strings: a version name, its content text and a url. Each is read
 * and written through a matching getter and setter with no checks, and each reads null until set.
 */
package com.belvodex.syh.entites;

public class VersionInfo {
    private String versionName;
    private String versionConent;
    private String url;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionConent() {
        return versionConent;
    }

    public void setVersionConent(String versionConent) {
        this.versionConent = versionConent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}

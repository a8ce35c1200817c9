/*
 * Pairs an ident with an updateTime string, and bases equality and hashing on the two joined into
 * one string, so beans with the same pair count as duplicates in hash-based collections.
 */
package com.jalnoren.plugin.googlead.bean;

public class BlackAppBean {

    private String ident;
    private String updateTime;

    public BlackAppBean(String ident, String updateTime) {
        this.ident = ident;
        this.updateTime = updateTime;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BlackAppBean) {
            // Compares the joined text, so null fields become the text "null" and two beans whose
            // fields are both null are equal.
            if ((this.ident + "" + this.updateTime).equals(((BlackAppBean) obj).getIdent() + "" + ((BlackAppBean) obj).getUpdateTime())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same joined text that equals compares, so equal beans always share a hash.
        return (this.ident + "" + this.updateTime).hashCode();
    }
}

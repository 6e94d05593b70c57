/*
 * Holds one author record as plain mutable state: eight fields, each with a getter that returns
 * the stored value and a setter that stores its argument unchanged. Unlike the nested author
 * holders in ArticleDetailBean and InfoListBean, deleted_at is a String here, so a value of any
 * other type cannot be stored in it.
 */
package com.galrezo.finance.bean;

public final class AuthorDetailBean {
    private String avatar;
    private String created_at;
    private String deleted_at;
    /**
     * Ints read 0 until set, so an unset count and a stored zero look the same.
     */
    private int follower;
    private int has_article;
    private int id;
    private String name;
    private String updated_at;

    public AuthorDetailBean() {
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getCreated_at() {
        return this.created_at;
    }

    public final String getDeleted_at() {
        return this.deleted_at;
    }

    public final int getFollower() {
        return this.follower;
    }

    public final int getHas_article() {
        return this.has_article;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUpdated_at() {
        return this.updated_at;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public final void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public final void setFollower(int follower) {
        this.follower = follower;
    }

    public final void setHas_article(int has_article) {
        this.has_article = has_article;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}

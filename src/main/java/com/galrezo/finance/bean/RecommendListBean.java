/*
 * Holds one recommended list item: author details, text fields such as title, summary and content,
 * a cover, counters and a type code, with a getter and setter per field and no other behaviour.
 * Strings start null and ints start 0 until set, and nothing checks or links the values.
 */
package com.galrezo.finance.bean;

public final class RecommendListBean {
  /**
   * The field keeps the spelling author_avator, and its getter and setter use the same spelling.
   */
  private String author_avator;

  /**
   * author_has_article and author_has_follower are ints, so they read 0 when never set.
   */
  private int author_has_article;

  private int author_has_follower;

  private String author_name;

  private String category;

  private String content;

  private String cover;

  private int id;

  /**
   * push_at is stored as raw text; no date parsing or time-zone handling happens in this class.
   */
  private String push_at;

  /**
   * read_count and read_number are two independent counters; no code here keeps them equal or
   * derives one from the other.
   */
  private int read_count;

  private int read_number;

  private String source_name;

  private String summary;

  private String title;

  /**
   * type is a bare int with no named constants here; an unset value reads as 0.
   */
  private int type;

  private String video_info;

  public final String getAuthor_avator() {
    return this.author_avator;
  }

  public final int getAuthor_has_article() {
    return this.author_has_article;
  }

  public final int getAuthor_has_follower() {
    return this.author_has_follower;
  }

  public final String getAuthor_name() {
    return this.author_name;
  }

  public final String getCategory() {
    return this.category;
  }

  public final String getContent() {
    return this.content;
  }

  public final String getCover() {
    return this.cover;
  }

  public final int getId() {
    return this.id;
  }

  public final String getPush_at() {
    return this.push_at;
  }

  public final int getRead_count() {
    return this.read_count;
  }

  public final int getRead_number() {
    return this.read_number;
  }

  public final String getSource_name() {
    return this.source_name;
  }

  public final String getSummary() {
    return this.summary;
  }

  public final String getTitle() {
    return this.title;
  }

  public final int getType() {
    return this.type;
  }

  public final String getVideo_info() {
    return this.video_info;
  }

  public final void setAuthor_avator(String author_avator) {
    this.author_avator = author_avator;
  }

  public final void setAuthor_has_article(int author_has_article) {
    this.author_has_article = author_has_article;
  }

  public final void setAuthor_has_follower(int author_has_follower) {
    this.author_has_follower = author_has_follower;
  }

  public final void setAuthor_name(String author_name) {
    this.author_name = author_name;
  }

  public final void setCategory(String category) {
    this.category = category;
  }

  public final void setContent(String content) {
    this.content = content;
  }

  public final void setCover(String cover) {
    this.cover = cover;
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final void setPush_at(String push_at) {
    this.push_at = push_at;
  }

  public final void setRead_count(int read_count) {
    this.read_count = read_count;
  }

  public final void setRead_number(int read_number) {
    this.read_number = read_number;
  }

  public final void setSource_name(String source_name) {
    this.source_name = source_name;
  }

  public final void setSummary(String summary) {
    this.summary = summary;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setType(int type) {
    this.type = type;
  }

  public final void setVideo_info(String video_info) {
    this.video_info = video_info;
  }
}

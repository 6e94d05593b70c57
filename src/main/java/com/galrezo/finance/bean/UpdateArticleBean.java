/*
 * Holds id and readNum as boxed Integer, so each can be null, unlike int fields that default to 0.
 */
package com.galrezo.finance.bean;

public final class UpdateArticleBean {
  private Integer id;

  private Integer readNum;

  public final Integer getId() {
    return this.id;
  }

  public final Integer getReadNum() {
    return this.readNum;
  }

  public final void setId(Integer id) {
    this.id = id;
  }

  public final void setReadNum(Integer readNum) {
    this.readNum = readNum;
  }
}

/*
 * Same shape as ResourceBean, with the payload in result and the code in status; all three start
 * null or 0 until set.
 */
package com.galrezo.finance.bean;

public final class ResultBean<T> {
  private String msg;

  private T result;

  private int status;

  public final String getMsg() {
    return this.msg;
  }

  public final T getResult() {
    return this.result;
  }

  public final int getStatus() {
    return this.status;
  }

  public final void setMsg(String msg) {
    this.msg = msg;
  }

  public final void setResult(T result) {
    this.result = result;
  }

  public final void setStatus(int status) {
    this.status = status;
  }
}

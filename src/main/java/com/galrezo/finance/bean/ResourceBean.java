/*
 * Generic wrapper that pairs a payload of type T in resource with an int result code and a msg
 * text; nothing here checks the code before resource is read.
 */
package com.galrezo.finance.bean;

public final class ResourceBean<T> {
  private String msg;

  private T resource;

  private int result;

  public final String getMsg() {
    return this.msg;
  }

  public final T getResource() {
    return this.resource;
  }

  public final int getResult() {
    return this.result;
  }

  public final void setMsg(String msg) {
    this.msg = msg;
  }

  public final void setResource(T resource) {
    this.resource = resource;
  }

  public final void setResult(int result) {
    this.result = result;
  }
}

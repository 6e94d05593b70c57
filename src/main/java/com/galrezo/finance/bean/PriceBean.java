/*
 * Holds one price payload as two lists, company_info_list of CompanyInfoListBean records and
 * market_top_list of MarketDetailListBean records, behind plain getters and setters with no logic
 * or validation. Both lists stay null until set, and each nested record keeps most of its values
 * as text, so any parsing, formatting or defaulting is left to whatever reads the bean.
 */
package com.galrezo.finance.bean;

import java.util.List;

public final class PriceBean {
  /**
   * Null until setCompany_info_list runs; nothing here swaps a null list for an empty one, so
   * readers must check before iterating.
   */
  private List<CompanyInfoListBean> company_info_list;

  /**
   * Same rule as company_info_list: null until set.
   */
  private List<MarketDetailListBean> market_top_list;

  /**
   * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
   * this bean.
   */
  public final List<CompanyInfoListBean> getCompany_info_list() {
    return this.company_info_list;
  }

  public final List<MarketDetailListBean> getMarket_top_list() {
    return this.market_top_list;
  }

  public final void setCompany_info_list(List<CompanyInfoListBean> company_info_list) {
    this.company_info_list = company_info_list;
  }

  public final void setMarket_top_list(List<MarketDetailListBean> market_top_list) {
    this.market_top_list = market_top_list;
  }

  /**
   * One entry of company_info_list with sixteen fields: thirteen Strings and three ints
   * (price_type, top_id, top_state). Unset Strings read as null and unset ints as 0, so a missing
   * int cannot be told apart from a real 0.
   */
  public static final class CompanyInfoListBean {
    private String bit_code;

    private String bit_logo;

    private String bit_name;

    /**
     * change_percent, both prices and both volumes are kept as Strings; no numeric conversion
     * happens here, so callers must parse them before any arithmetic or sorting.
     */
    private String change_percent;

    private String create_time;

    private String market_from;

    private String market_name;

    private String market_type;

    private String price_rmb;

    private String price_time;

    /**
     * Plain int, so a record whose price_type was never set reports 0.
     */
    private int price_type;

    private String price_usd;

    private int top_id;

    private int top_state;

    private String vol_rmb;

    private String vol_usd;

    public final String getBit_code() {
      return this.bit_code;
    }

    public final String getBit_logo() {
      return this.bit_logo;
    }

    public final String getBit_name() {
      return this.bit_name;
    }

    public final String getChange_percent() {
      return this.change_percent;
    }

    public final String getCreate_time() {
      return this.create_time;
    }

    public final String getMarket_from() {
      return this.market_from;
    }

    public final String getMarket_name() {
      return this.market_name;
    }

    public final String getMarket_type() {
      return this.market_type;
    }

    public final String getPrice_rmb() {
      return this.price_rmb;
    }

    public final String getPrice_time() {
      return this.price_time;
    }

    public final int getPrice_type() {
      return this.price_type;
    }

    public final String getPrice_usd() {
      return this.price_usd;
    }

    public final int getTop_id() {
      return this.top_id;
    }

    public final int getTop_state() {
      return this.top_state;
    }

    public final String getVol_rmb() {
      return this.vol_rmb;
    }

    public final String getVol_usd() {
      return this.vol_usd;
    }

    public final void setBit_code(String bit_code) {
      this.bit_code = bit_code;
    }

    public final void setBit_logo(String bit_logo) {
      this.bit_logo = bit_logo;
    }

    public final void setBit_name(String bit_name) {
      this.bit_name = bit_name;
    }

    public final void setChange_percent(String change_percent) {
      this.change_percent = change_percent;
    }

    public final void setCreate_time(String create_time) {
      this.create_time = create_time;
    }

    public final void setMarket_from(String market_from) {
      this.market_from = market_from;
    }

    public final void setMarket_name(String market_name) {
      this.market_name = market_name;
    }

    public final void setMarket_type(String market_type) {
      this.market_type = market_type;
    }

    public final void setPrice_rmb(String price_rmb) {
      this.price_rmb = price_rmb;
    }

    public final void setPrice_time(String price_time) {
      this.price_time = price_time;
    }

    public final void setPrice_type(int price_type) {
      this.price_type = price_type;
    }

    public final void setPrice_usd(String price_usd) {
      this.price_usd = price_usd;
    }

    public final void setTop_id(int top_id) {
      this.top_id = top_id;
    }

    public final void setTop_state(int top_state) {
      this.top_state = top_state;
    }

    public final void setVol_rmb(String vol_rmb) {
      this.vol_rmb = vol_rmb;
    }

    public final void setVol_usd(String vol_usd) {
      this.vol_usd = vol_usd;
    }
  }
}

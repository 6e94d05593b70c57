/*
 * Groups one coin's market data: a chart holder (MarketBitCharBean) with a series of number lists,
 * one MarketDetailListBean for the coin itself and a list of further MarketDetailListBean entries.
 * All three are set and read independently through plain setters and getters, which store and
 * return the given references without copying or checking them. The chart's getter hands back the
 * stored series under a narrower generic type without converting anything.
 */
package com.galrezo.finance.bean;

import java.util.ArrayList;
import java.util.List;

public final class CoinDetailBean {
    private MarketBitCharBean market_bit_char;
    /**
     * Same type as the list elements below but held as a single entry; nothing links it to any
     * element of market_detail_list.
     */
    private MarketDetailListBean market_bit_detail;
    private ArrayList<MarketDetailListBean> market_detail_list;

    public CoinDetailBean() {
    }

    public final MarketBitCharBean getMarket_bit_char() {
        return this.market_bit_char;
    }

    public final MarketDetailListBean getMarket_bit_detail() {
        return this.market_bit_detail;
    }

    /**
     * Returns the stored ArrayList itself, so callers that add or remove entries change this
     * bean's list; null until set.
     */
    public final ArrayList<MarketDetailListBean> getMarket_detail_list() {
        return this.market_detail_list;
    }

    public final void setMarket_bit_char(MarketBitCharBean market_bit_char) {
        this.market_bit_char = market_bit_char;
    }

    public final void setMarket_bit_detail(MarketDetailListBean market_bit_detail) {
        this.market_bit_detail = market_bit_detail;
    }

    public final void setMarket_detail_list(ArrayList<MarketDetailListBean> market_detail_list) {
        this.market_detail_list = market_detail_list;
    }

    public static final class MarketBitCharBean {
        private String bit_code;
        private String bit_name;
        /**
         * Declared with a wildcard so that setChart_data accepts a list of any List<Double>
         * subtype.
         */
        private List<? extends List<Double>> chart_data;
        private int chart_id;
        /**
         * chart_state and price_type are raw ints and read 0 until set.
         */
        private int chart_state;
        private String chart_step;
        private String create_time;
        private String market_from;
        private String price_time;
        private int price_type;

        public MarketBitCharBean() {
        }

        public final String getBit_code() {
            return this.bit_code;
        }

        public final String getBit_name() {
            return this.bit_name;
        }

        /**
         * The cast is unchecked and erased at runtime: it returns the same object passed to
         * setChart_data, or null, without copying or inspecting the inner lists.
         */
        public final List<List<Double>> getChart_data() {
            return (List<List<Double>>) this.chart_data;
        }

        public final int getChart_id() {
            return this.chart_id;
        }

        public final int getChart_state() {
            return this.chart_state;
        }

        public final String getChart_step() {
            return this.chart_step;
        }

        public final String getCreate_time() {
            return this.create_time;
        }

        public final String getMarket_from() {
            return this.market_from;
        }

        public final String getPrice_time() {
            return this.price_time;
        }

        public final int getPrice_type() {
            return this.price_type;
        }

        public final void setBit_code(String bit_code) {
            this.bit_code = bit_code;
        }

        public final void setBit_name(String bit_name) {
            this.bit_name = bit_name;
        }

        public final void setChart_data(List<? extends List<Double>> chart_data) {
            this.chart_data = chart_data;
        }

        public final void setChart_id(int chart_id) {
            this.chart_id = chart_id;
        }

        public final void setChart_state(int chart_state) {
            this.chart_state = chart_state;
        }

        public final void setChart_step(String chart_step) {
            this.chart_step = chart_step;
        }

        public final void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public final void setMarket_from(String market_from) {
            this.market_from = market_from;
        }

        public final void setPrice_time(String price_time) {
            this.price_time = price_time;
        }

        public final void setPrice_type(int price_type) {
            this.price_type = price_type;
        }
    }
}

/*
 * Holds one market quote row: 17 string fields and 3 int fields, readable and writable through
 * plain getters and setters and passable between Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order, and the CREATOR rebuilds an instance through the Parcel
 * constructor, which reads them back in that same order. Prices, volumes, percentages and rank are
 * all strings, so any arithmetic on them needs parsing by the caller. CoinDetailBean uses this
 * type both for a single entry and for its list of entries.
 */
package com.galrezo.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class MarketDetailListBean implements Parcelable {

    /**
     * Android finds this public static CREATOR field by name when unparcelling; the private
     * constructor of CREATOR keeps this field as its single instance.
     */
    public static final CREATOR CREATOR = new CREATOR();
    /**
     * Declared first but parcelled last. Declaration order has no effect on the parcel layout;
     * only the order of calls in writeToParcel and the Parcel constructor does.
     */
    private String market_alias;
    private String bit_code;
    private String bit_logo;
    private String bit_name;
    private String change_percent;
    private String create_time;
    private String market_from;
    private String market_name;
    private String market_pair;
    private String market_type;
    private String market_value;
    private String price_rmb;
    private String price_time;
    /**
     * Parcelled with writeInt and readInt rather than as a string, so changing its type means
     * changing both parcel calls.
     */
    private int price_type;
    /**
     * The two prices are separate strings; nothing converts one into the other, so each must be
     * set on its own.
     */
    private String price_usd;
    /**
     * Held as a String, so sorting by it compares text: "10" sorts before "9" unless the caller
     * parses it first.
     */
    private String rank;
    private int top_id;
    private int top_state;
    private String vol_rmb;
    private String vol_usd;

    public MarketDetailListBean() {
    }

    /**
     * Must read the same 20 values, in the same order and types, that writeToParcel writes: 17
     * strings and 3 ints, with the ints at positions 13, 16 and 17. Changing one side alone
     * misreads every later value.
     */
    public MarketDetailListBean(Parcel parcel) {
        this.bit_code = parcel.readString();
        this.bit_logo = parcel.readString();
        this.bit_name = parcel.readString();
        this.change_percent = parcel.readString();
        this.create_time = parcel.readString();
        this.market_from = parcel.readString();
        this.market_name = parcel.readString();
        this.market_pair = parcel.readString();
        this.market_type = parcel.readString();
        this.market_value = parcel.readString();
        this.price_rmb = parcel.readString();
        this.price_time = parcel.readString();
        this.price_type = parcel.readInt();
        this.price_usd = parcel.readString();
        this.rank = parcel.readString();
        this.top_id = parcel.readInt();
        this.top_state = parcel.readInt();
        this.vol_rmb = parcel.readString();
        this.vol_usd = parcel.readString();
        this.market_alias = parcel.readString();
    }

 
    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override 
    public int describeContents() {
        return 0;
    }

    public final String getBit_code() {
        return this.bit_code;
    }

    public final String getBit_logo() {
        return this.bit_logo;
    }

    public final String getBit_name() {
        return this.bit_name;
    }

    /**
     * Returned as stored text; no number formatting or sign handling is applied.
     */
    public final String getChange_percent() {
        return this.change_percent;
    }

    public final String getCreate_time() {
        return this.create_time;
    }

    public final String getMarket_alias() {
        return this.market_alias;
    }

    public final String getMarket_from() {
        return this.market_from;
    }

    public final String getMarket_name() {
        return this.market_name;
    }

    public final String getMarket_pair() {
        return this.market_pair;
    }

    public final String getMarket_type() {
        return this.market_type;
    }

    public final String getMarket_value() {
        return this.market_value;
    }

    public final String getPrice_rmb() {
        return this.price_rmb;
    }

    public final String getPrice_time() {
        return this.price_time;
    }

    /**
     * Reads 0 when never set, the same as an explicit 0.
     */
    public final int getPrice_type() {
        return this.price_type;
    }

    public final String getPrice_usd() {
        return this.price_usd;
    }

    public final String getRank() {
        return this.rank;
    }

    public final int getTop_id() {
        return this.top_id;
    }

    /**
     * Returns the raw int as parcelled; no range is enforced, so any int value that is set
     * survives a parcel round trip unchanged.
     */
    public final int getTop_state() {
        return this.top_state;
    }

    public final String getVol_rmb() {
        return this.vol_rmb;
    }

    public final String getVol_usd() {
        return this.vol_usd;
    }

    /**
     * Stores the argument as given, null included; a null string is written to the parcel and read
     * back as null.
     */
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

    public final void setMarket_alias(String market_alias) {
        this.market_alias = market_alias;
    }

    public final void setMarket_from(String market_from) {
        this.market_from = market_from;
    }

    public final void setMarket_name(String market_name) {
        this.market_name = market_name;
    }

    public final void setMarket_pair(String market_pair) {
        this.market_pair = market_pair;
    }

    public final void setMarket_type(String market_type) {
        this.market_type = market_type;
    }

    public final void setMarket_value(String market_value) {
        this.market_value = market_value;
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

    public final void setRank(String rank) {
        this.rank = rank;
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

    /**
     * Write order is the contract with the Parcel constructor above, so new fields go at matching
     * positions on both sides. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.bit_code);
        parcel.writeString(this.bit_logo);
        parcel.writeString(this.bit_name);
        parcel.writeString(this.change_percent);
        parcel.writeString(this.create_time);
        parcel.writeString(this.market_from);
        parcel.writeString(this.market_name);
        parcel.writeString(this.market_pair);
        parcel.writeString(this.market_type);
        parcel.writeString(this.market_value);
        parcel.writeString(this.price_rmb);
        parcel.writeString(this.price_time);
        parcel.writeInt(this.price_type);
        parcel.writeString(this.price_usd);
        parcel.writeString(this.rank);
        parcel.writeInt(this.top_id);
        parcel.writeInt(this.top_state);
        parcel.writeString(this.vol_rmb);
        parcel.writeString(this.vol_usd);
        parcel.writeString(this.market_alias);
    }

    public static final class CREATOR implements Creator<MarketDetailListBean> {
        private CREATOR() {
        }

        @Override 
        public MarketDetailListBean createFromParcel(Parcel parcel) {
            // Hands all reading to the Parcel constructor, so the read-side field order is kept in
            // one place.
            return new MarketDetailListBean(parcel);
        }

        @Override 
        public MarketDetailListBean[] newArray(int size) {
            // Returns an array of size nulls for the framework to fill.
            return new MarketDetailListBean[size];
        }
    }
}

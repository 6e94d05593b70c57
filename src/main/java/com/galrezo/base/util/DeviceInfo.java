/*
 * Supplies a per-install id, the current IPv4 address and an MD5 helper, all through the single
 * INSTANCE. getUuid reads and writes SharedPrefs under KEY_UUID and caches the result in uuid, so
 * later calls skip storage. getIpAddress walks the live network interfaces on every call, and md5
 * keeps no state.
 */
package com.galrezo.base.util;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.UUID;

/**
 * Device facts sent with requests: a random id made once per install and kept in SharedPrefs,
 * the device's IPv4 address, and an MD5 helper for request signatures.
 */
public final class DeviceInfo {
    public static final DeviceInfo INSTANCE = new DeviceInfo();
    private static final String KEY_UUID = "device_uuid";
    /**
     * Stays null until the first getUuid call, then holds the same id for the rest of the process.
     */
    private String uuid;

    private DeviceInfo() {
    }

    /**
     * The method is synchronized so that two threads making the first call together cannot each
     * create and store a different id. An empty stored value counts as missing, so a new random
     * UUID is made and saved in its place.
     */
    public final synchronized String getUuid() {
        if (uuid == null) {
            uuid = SharedPrefs.getString(KEY_UUID);
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                SharedPrefs.putString(KEY_UUID, uuid);
            }
        }
        return uuid;
    }

    /** The first non-loopback IPv4 address of an interface that is up, or "" when there is none. */
    public final String getIpAddress() {
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            if (all == null) return "";
            for (NetworkInterface ni : Collections.list(all)) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Interfaces are checked in the order the system lists them, and IPv6
                    // addresses on an interface are skipped. Only the first IPv4 address found is
                    // returned.
                    if (address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (SocketException e) {
            // No interfaces can be listed: report none.
        }
        return "";
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of text. */
    public final String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first. Masking with 0xf drops the
                // sign bits that >> copies in for negative bytes, so the byte 0xAB gives "ab".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // If the platform has no MD5 digest, callers get null instead of a hash.
            return null;
        }
    }
}

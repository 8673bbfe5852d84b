package com.example.spravochnick.spravochnick;

/**
 * What is measured anew for each request.
 */
public final class DynamicInfo {
    /** DensityUtils.getConnectionClass. */
    public int connectionClass;
}

/*
 * Declares two constants, H5 first and NATIVE second, so their ordinals are 0 and 1.
 */
package com.melritix.health.ad.soumi.bean;

public enum SouMiTypeAdInfo {
    H5, NATIVE
}
